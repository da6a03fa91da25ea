/*
 * Runs four kinds of ads: banners, interstitials and app-open ads through the Google Mobile Ads
 * SDK, and HTML or URL ads in a WebView. Banner loading and showing are handed to AdInitListener
 * and BannerAdListener. Interstitial and app-open loads are handed to AdLoadTask. Each of these
 * receives this manager. App-open ads follow a load-then-show order: loadAppOpenAd marks a request
 * in flight and queues the task. showAppOpenAd shows only an ad that isAppOpenFresh accepts, and
 * marks appOpenShowing until its callback takes over.
 */
package ads

import android.content.Context
import android.os.Build
import android.text.format.DateUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.tasks.BackgroundTask as AdLoadTask
import java.util.Date

class AdManager {
    var interstitialAd: InterstitialAd? = null
    var loadingBanner: Boolean = false

    var appOpenAd: AppOpenAd? = null

    /**
     * Set true when an app-open request starts; while it is true, later loadAppOpenAd calls return
     * at once through onComplete.
     */
    var requestingAppOpen = false
    /**
     * Guards showAppOpenAd against a second show while one is on screen; it is set just before
     * show().
     */
    var appOpenShowing = false
    /**
     * Epoch milliseconds compared with Date().time in isAppOpenFresh. At its initial 0 the
     * difference is the whole current epoch time, so no ad counts as fresh.
     */
    var appOpenLoadTime: Long = 0
    var adId: String = ""

    fun showBannerAd(
        activity: FragmentActivity,
        adId: String,
        alignment: String,
        topView: LinearLayout,
        bottomView: LinearLayout,
        adaptive: Boolean?,
        onShowAdComplete: () -> Unit
    ) {
        // Both containers are shown before any ad loads. The alignment and both views are passed
        // to BannerAdListener together with the new AdView.
        topView.visibility = View.VISIBLE
        bottomView.visibility = View.VISIBLE
        try {
            val adView = AdView(activity.baseContext)
            // adaptive is nullable and only true picks the adaptive size, so null and false both
            // give the fixed BANNER size.
            if (adaptive == true) {
                adView.adSize = adaptiveBannerSize(activity, topView)
            } else {
                adView.adSize = AdSize.BANNER
            }

            // Initialization has its own try, so a failure there is logged and the listener below
            // is still attached. AdInitListener receives the view and the ad unit id.
            try {
                MobileAds.initialize(activity.baseContext,
                    AdInitListener(adView, adId)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loadingBanner = false
            adView.adListener =
                BannerAdListener(this, onShowAdComplete, alignment, topView, adView, bottomView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        /**
         * Always passes adaptive = false, so banners loaded this way use the fixed BANNER size.
         */
        fun loadBanner(
            adManager: AdManager,
            activity: FragmentActivity,
            adId: String,
            alignment: String,
            topView: LinearLayout,
            bottomView: LinearLayout,
            onShowAdComplete: () -> Unit
        ) {
            adManager.showBannerAd(
                activity, adId, alignment, topView, bottomView, false, onShowAdComplete
            )
        }

        fun adaptiveBannerSize(
            activity: FragmentActivity,
            adContainerView: LinearLayout
        ): AdSize {
            // currentWindowMetrics needs API 30 (R); older devices get SMART_BANNER instead of a
            // computed width.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                val bounds = windowMetrics.bounds
                var adWidthPixels = adContainerView.width.toFloat()

                // A container that has not been laid out yet reports width 0, so the full window
                // width is used.
                if (adWidthPixels == 0f) {
                    adWidthPixels = bounds.width().toFloat()
                }
                // Converts pixels to dp: for example, 1080 px at density 2.625 gives 411.43, which
                // toInt truncates to 411 dp.
                val adWidth = (adWidthPixels / activity.resources.displayMetrics.density).toInt()
                return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
            } else {
                return AdSize.SMART_BANNER
            }
        }

        fun loadHtmlAd(context: Context, adView: WebView, adCode: String, adHeight: Int) {
            // JavaScript, DOM storage, autoplay without a gesture and third-party cookies are
            // enabled, and the view is registered with the SDK, before any content is loaded.
            CookieManager.getInstance().setAcceptThirdPartyCookies(adView, true)
            adView.settings.javaScriptEnabled = true
            adView.settings.domStorageEnabled = true
            adView.settings.mediaPlaybackRequiresUserGesture = false
            MobileAds.registerWebView(adView)

            var htmlData = "<html><head><meta name=\"viewport\" content=\"width=device-width, "
            htmlData += "initial-scale=1.0,shrink-to-fit=no\"></head>"
            htmlData += "<body style=\"background-color: transparent;\"><div>  "

            // An adCode beginning with http or https is loaded as a URL as is; any other text is
            // embedded in the page built above.
            if (!(adCode.startsWith("https") || adCode.startsWith("http"))) {
                // Markup with no iframe of its own goes into an iframe's srcdoc, with double
                // quotes turned into &quot; so the attribute stays closed. Markup that already
                // holds an iframe is inserted raw.
                if (!adCode.contains("<iframe")) {
                    htmlData += "<div><iframe style=\"width: 100% ; height: $adHeight;\""
                    htmlData += "srcdoc=\"${
                        adCode.replace("\"", "&quot;")
                    }\"></iframe></div>"

                } else htmlData += adCode
                htmlData += "</div></body></html>"
                adView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null)
            } else adView.loadUrl(adCode)
        }
    }

    fun loadInterstitial(activity: FragmentActivity, adId: String, onComplete: () -> Unit) {
        // A finishing or destroyed activity gets no load, but onComplete still runs so the
        // caller's flow goes on. runOnUiThread runs the task at once on the main thread, or posts
        // it from any other thread.
        if (activity.isFinishing || activity.isDestroyed) {
            onComplete()
        } else activity.runOnUiThread(AdLoadTask(activity, adId, this, onComplete))
    }

    fun isAppOpenFresh(): Boolean {
        val dateDifference: Long = Date().time - appOpenLoadTime
        // Fresh means an ad is held and was loaded under four hours ago. For example, 3 h 59 min
        // gives true, while exactly 4 h fails the strict less-than and gives false.
        return dateDifference < DateUtils.HOUR_IN_MILLIS * 4 && appOpenAd != null
    }

    fun loadAppOpenAd(activity: FragmentActivity, onComplete: () -> Unit) {
        // Do not load ad if there is an unused ad or one is already loading.
        try {
            // Initialization is tried on every call, and a failure is only logged.
            MobileAds.initialize(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both early exits still call onComplete, so callers get their callback even when no
        // request is made.
        if (requestingAppOpen || isAppOpenFresh()) {
            onComplete()
            return
        }
        // Set before the task is queued, so a second call made before the task finishes is turned
        // away.
        requestingAppOpen = true
        val request: AdRequest = AdRequest.Builder().build()
        activity.runOnUiThread(AdLoadTask(activity, this, request, onComplete))
    }

    fun showAppOpenAd(activity: FragmentActivity, onComplete: () -> Unit) {
        // If the app open ad is already showing, do not show the ad again.
        if (appOpenShowing) {
            // Returns without calling onComplete, unlike the stale-ad case below.
            return
        }

        // If the app open ad is not available yet, invoke the callback.
        if (!isAppOpenFresh()) {
            onComplete()
            return
        }
        // The callback gets this manager and onComplete and is installed before show(). Both
        // app-open calls use the safe call, so a null ad does nothing here.
        appOpenAd?.fullScreenContentCallback = AppOpenCallback(this, onComplete, 1)
        appOpenShowing = true
        appOpenAd?.show(activity)
    }
}
