package ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Ends a full-screen ad on the manager once it is dismissed or fails to show, then runs the
 * callback. Kind 1 is the app open ad (it is forgotten and no longer showing); kind 0 is the
 * interstitial (it is forgotten).
 */
class AppOpenCallback(private val adManager: AdManager, private val onComplete: () -> Unit, private val kind: Int) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        finish()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        finish()
    }

    /**
     * Dismissal and a failed show end the ad the same way, so the manager never keeps a spent ad.
     */
    private fun finish() {
        if (kind == 1) {
            adManager.appOpenAd = null
            adManager.appOpenShowing = false
        } else {
            adManager.interstitialAd = null
        }
        // Runs after the manager is cleared, so the callback finds no ad held.
        onComplete()
    }
}
