package ads

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Loads the banner once the ads SDK is initialized; the unit id is set only then.
 */
class AdInitListener(private val adView: AdView, private val adId: String) : OnInitializationCompleteListener {
    /**
     * Runs once, after the SDK has started.
     */
    override fun onInitializationComplete(status: InitializationStatus) {
        // Set before loadAd, because the request is made for this unit.
        adView.adUnitId = adId
        adView.loadAd(AdRequest.Builder().build())
    }
}
