package session

import app.probooster360.android.network.ApiData
import app.probooster360.android.network.models.defaultData.ColorModel

/**
 * Switches of the app, from the settings read last.
 */
object AppFlags {
    /** Lets a logged-out user past the login checks; this app has no bypass. */
    fun isBypassEnabled(): Boolean = false

    /** The settings' offline mode: bookmarks are kept on the device and listed from there. */
    val isOfflineMode: Boolean
        get() = ApiData.getInstance().getDefaultData()?.theme?.app_settings?.general_settings?.offline_mode == 1

    /**
     * Looked up on every call, so it follows the stored settings. It is null when any step of the
     * path is missing.
     */
    fun buttonTextColorModel(): ColorModel? = ApiData.getInstance().getDefaultData()?.theme?.base_style?.button_text_color
}
