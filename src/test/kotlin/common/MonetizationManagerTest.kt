/*
 * Checks under Robolectric where MonetizationManager.setupAds puts a screen's ad. The ad is the
 * ScreenAd whose first argument equals the screen name. An html ad is loaded into a WebView in the
 * top container, and an ad unit id becomes an AdView in the bottom container. A screen with no
 * matching entry leaves both containers empty.
 */
package common

import android.os.Looper
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.probooster360.android.network.models.defaultData.AppMonetization
import app.probooster360.android.network.models.defaultData.DefaultData
import app.probooster360.android.network.models.defaultData.MonetizationSettings
import app.probooster360.android.network.models.defaultData.ScreenAd
import app.probooster360.android.network.models.defaultData.Theme
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MonetizationManagerTest {
    @Test fun screenAdIsHtmlOrABannerInItsContainerOrNothing() {
        val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val data = DefaultData(Theme(app_monetization = AppMonetization(android = MonetizationSettings(screen_ads = listOf(
            ScreenAd("html", ad_code = "<b>ad</b>", ad_position = "top"),
            ScreenAd("unit", ad_unit_id = "u", ad_position = "bottom"))))))
        // Each call gets new top and bottom containers, which the destructuring reads as (top,
        // bottom). It idles the main looper so posted work has run before the asserts, such as the
        // stub AdView's posted load.
        fun show(screen: String) = List(2) { LinearLayout(a) }.also { (t, b) ->
            MonetizationManager(a).setupAds(a, data, screen, t, b)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val (t1, b1) = show("html")
        // The WebView shadow records the data last passed to loadDataWithBaseURL, so the ad html
        // can be checked without rendering it.
        assertTrue(shadowOf(t1.getChildAt(0) as WebView).lastLoadDataWithBaseURL.data.contains("<b>ad</b>"))
        assertEquals(0, b1.childCount)
        val (t2, b2) = show("unit")
        assertTrue(b2.getChildAt(0) is AdView)
        assertEquals(0, t2.childCount)
        // No ScreenAd is named post_list, so neither container may get a child.
        val (t3, b3) = show("post_list")
        assertEquals(0, t3.childCount + b3.childCount)
    }
}
