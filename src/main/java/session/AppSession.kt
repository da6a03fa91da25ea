package session

import android.content.Context
import app.probooster360.android.network.ApiData
import app.probooster360.android.network.models.defaultData.DefaultData
import java.util.Locale

/**
 * The running session: which screen is in front and who is logged in.
 */
object AppSession {
    /**
     * Empty until a screen sets it.
     */
    var currentFragmentName: String = ""
        /**
         * Outside code reads it but changes it only through setCurrentFragmentName.
         */
        private set

    /**
     * The only public way to change currentFragmentName.
     */
    fun setCurrentFragmentName(name: String) {
        currentFragmentName = name
    }

    /** Logged in when login data with an access token is stored. */
    fun isLoggedIn(context: Context?): Boolean =
        context != null && !ApiData.getInstance().getLoginData(context)?.access_token.isNullOrEmpty()

    /** The amount with two decimals after the currency symbol. */
    fun formatAmount(amount: String, settingsData: DefaultData?, currencySymbol: String): String =
        currencySymbol + String.format(Locale.US, "%.2f", amount.toDouble())
}
