package ads

import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Places a loaded banner in the top container when alignment is "top", else in the bottom one,
 * and hides the other container. A failed load hides both. The callback runs in both cases.
 */
class BannerAdListener(
    val adManager: AdManager,
    private val onShowAdComplete: () -> Unit,
    private val alignment: String,
    private val topView: LinearLayout,
    private val adView: AdView,
    private val bottomView: LinearLayout
) : AdListener() {
    override fun onAdLoaded() {
        // Any alignment other than exactly "top", including empty or differently cased, puts the
        // banner at the bottom.
        val (shown, hidden) = if (alignment == "top") topView to bottomView else bottomView to topView
        hidden.visibility = View.GONE
        // Removing first also detaches adView if it is already here; addView throws for a view
        // that still has a parent.
        shown.removeAllViews()
        shown.addView(adView)
        shown.visibility = View.VISIBLE
        onShowAdComplete()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        topView.visibility = View.GONE
        bottomView.visibility = View.GONE
        onShowAdComplete()
    }
}
