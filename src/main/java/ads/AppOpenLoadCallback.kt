package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

/**
 * Keeps a loaded app open ad and its load time on the manager. Loaded or not, the request is
 * over, so the requesting flag is cleared before the callback runs.
 */
class AppOpenLoadCallback(private val adManager: AdManager, private val onComplete: () -> Unit) :
    AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        adManager.appOpenAd = ad
        // Load time in milliseconds since the epoch.
        adManager.appOpenLoadTime = Date().time
        adManager.requestingAppOpen = false
        onComplete()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // A failed load leaves any earlier ad in place; only the requesting flag is cleared.
        adManager.requestingAppOpen = false
        onComplete()
    }
}
