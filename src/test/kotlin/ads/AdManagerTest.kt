/*
 * Robolectric tests of AdManager's banners, HTML ads, interstitials and app-open ads, run on a
 * built FragmentActivity. Callbacks are counted through done, so calls shows how often the manager
 * reported it had finished. Load results are applied only when idle() drains the main looper. That
 * is why state set by a load is checked after idling, while state set at once is checked before
 * it.
 */
package ads

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    /**
     * JUnit builds a new instance for each test, so the activity, the manager and calls start
     * fresh every time.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val manager = AdManager()
    private var calls = 0
    private val done = { calls++; Unit }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Fills two empty containers from one banner request and idles so the outcome is applied
     * before they are returned.
     */
    private fun banner(adId: String, alignment: String): Pair<LinearLayout, LinearLayout> {
        val top = LinearLayout(activity)
        val bottom = LinearLayout(activity)
        manager.showBannerAd(activity, adId, alignment, top, bottom, false, done)
        idle()
        return top to bottom
    }

    // Banner

    @Test fun loadedBannerGoesIntoTheTopContainerAndHidesTheBottomOne() {
        val (top, bottom) = banner("unit", "top")
        assertTrue(top.getChildAt(0) is AdView)
        assertEquals(View.VISIBLE, top.visibility)
        assertEquals(View.GONE, bottom.visibility)
        assertEquals(1, calls)
    }

    @Test fun anyOtherAlignmentUsesTheBottomContainer() {
        val (top, bottom) = banner("unit", "bottom")
        assertTrue(bottom.getChildAt(0) is AdView)
        assertEquals(0, top.childCount)
        assertEquals(View.GONE, top.visibility)
        assertEquals(1, calls)
    }

    @Test fun failedBannerHidesBothContainersAndStillCallsBack() {
        // On failure no ad view is added and both containers are hidden. done still runs once, so
        // a caller waiting on it can go on.
        val (top, bottom) = banner("", "top")
        assertEquals(View.GONE, top.visibility)
        assertEquals(View.GONE, bottom.visibility)
        assertEquals(1, calls)
    }

    @Test fun adaptiveSizeUsesTheContainerWidthOrElseTheWindowWidth() {
        // Sizes are in dp, which is pixels divided by density. A container that has not been laid
        // out has width 0, so the window width is used. At density 2, for example, a 200 px
        // container gives 100.
        val density = activity.resources.displayMetrics.density
        val container = LinearLayout(activity)
        val window = activity.windowManager.currentWindowMetrics.bounds.width()
        assertEquals((window / density).toInt(), AdManager.adaptiveBannerSize(activity, container).width)
        container.layout(0, 0, 200, 50)
        assertEquals((200 / density).toInt(), AdManager.adaptiveBannerSize(activity, container).width)
    }

    // HTML ads

    @Test fun bareMarkupIsWrappedInAnIframeWithItsQuotesEscaped() {
        val webView = WebView(activity)
        // Markup that does not start with http is put into an iframe's srcdoc. Its double quotes
        // become &quot; so they cannot end the attribute early.
        AdManager.loadHtmlAd(activity, webView, "<b class=\"ad\">hi</b>", 90)
        val data = shadowOf(webView).lastLoadDataWithBaseURL.data
        assertTrue(data.contains("srcdoc=\"<b class=&quot;ad&quot;>hi</b>\""))
        assertTrue(webView.settings.javaScriptEnabled)
    }

    @Test fun codeStartingWithHttpIsLoadedAsAUrl() {
        val webView = WebView(activity)
        // A value starting with http is handed to loadUrl unchanged, and no data load is recorded.
        AdManager.loadHtmlAd(activity, webView, "http://ads.example/a", 90)
        assertEquals("http://ads.example/a", shadowOf(webView).lastLoadedUrl)
        assertNull(shadowOf(webView).lastLoadDataWithBaseURL)
    }

    // Interstitial

    @Test fun interstitialIsShownAndCallsBackOnceWhenDismissed() {
        manager.loadInterstitial(activity, "unit", done)
        idle()
        val ad = manager.interstitialAd!!
        // Loading alone does not call back; done waits for the ad to be dismissed.
        assertEquals(0, calls)
        ad.dismiss()
        // A second dismissal must not call back again, and the manager drops the ad after the
        // first one.
        ad.dismiss()
        assertEquals(1, calls)
        assertNull(manager.interstitialAd)
    }

    @Test fun finishingActivityCallsBackAtOnce() {
        activity.finish()
        // A finishing activity makes the call return through done at once, without any idling.
        manager.loadInterstitial(activity, "unit", done)
        assertEquals(1, calls)
    }

    // App open

    @Test fun appOpenLoadMarksItFreshAndASecondLoadWhileRequestingOnlyCallsBack() {
        // adId is set on the manager because loadAppOpenAd takes no unit argument.
        manager.adId = "unit"
        manager.loadAppOpenAd(activity, done)
        assertTrue(manager.requestingAppOpen)
        // While the first request is pending, a second call starts nothing and only calls back.
        // That gives one call before idling and two after.
        manager.loadAppOpenAd(activity, done)
        assertEquals(1, calls)
        idle()
        assertEquals(2, calls)
        assertFalse(manager.requestingAppOpen)
        assertTrue(manager.isAppOpenFresh())
    }

    @Test fun showingAStaleAppOpenAdOnlyCallsBack() {
        // With no ad loaded, showing only calls back and never sets the showing flag.
        manager.showAppOpenAd(activity, done)
        assertEquals(1, calls)
        assertFalse(manager.appOpenShowing)
    }

    @Test fun dismissingTheAppOpenAdClearsShowing() {
        manager.adId = "unit"
        manager.loadAppOpenAd(activity) {}
        idle()
        val ad = manager.appOpenAd!!
        manager.showAppOpenAd(activity, done)
        assertTrue(manager.appOpenShowing)
        // Dismissal clears the showing flag and the stored ad, and calls back once.
        ad.dismiss()
        assertFalse(manager.appOpenShowing)
        assertNull(manager.appOpenAd)
        assertEquals(1, calls)
    }
}
