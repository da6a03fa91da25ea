package ads

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Shows a loaded interstitial on the activity at once; the callback runs when it is dismissed or
 * fails to show. A failed load runs the callback directly.
 */
class InterstitialLoadCallback(
    private val adManager: AdManager,
    private val onComplete: () -> Unit,
    private val activity: FragmentActivity
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        adManager.interstitialAd = ad
        // Set before show, so a dismissal or a failed show clears the ad and then runs the
        // callback. Kind 0 is the interstitial.
        ad.fullScreenContentCallback = AppOpenCallback(adManager, onComplete, 0)
        ad.show(activity)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // No ad is kept or shown.
        onComplete()
    }
}
