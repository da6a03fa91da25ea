package common

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import ads.AdManager
import app.probooster360.android.network.models.defaultData.DefaultData

/**
 * Shows a screen's ad as the monetization settings give it, for implementation versions other
 * than "1".
 */
class MonetizationManager(activity: FragmentActivity) {
    /**
     * Finds the ad set for screen: its HTML code or URL is shown in a web view, else its ad unit as
     * a banner, in the top container when its position is "top" and in the bottom one otherwise.
     */
    fun setupAds(activity: FragmentActivity, defaultData: DefaultData, screen: String, top: LinearLayout, bottom: LinearLayout) {
        // Only the first ad set for screen is used; with none, nothing is shown.
        val ad = defaultData.theme?.app_monetization?.android?.screen_ads?.firstOrNull { it?.screen == screen } ?: return
        // HTML code wins over an ad unit id when both are set.
        if (!ad.ad_code.isNullOrEmpty()) {
            val container = if (ad.ad_position == "top") top else bottom
            val webView = WebView(activity)
            container.addView(webView)
            container.visibility = View.VISIBLE
            // An unset height falls back to 50.
            AdManager.loadHtmlAd(activity, webView, ad.ad_code, ad.ad_height ?: 50)
        } else if (!ad.ad_unit_id.isNullOrEmpty()) {
            // Both containers are passed along with the position, given as "" when unset.
            AdManager.loadBanner(AdManager(), activity, ad.ad_unit_id, ad.ad_position ?: "", top, bottom) {}
        }
    }
}
