// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.utils

/** Settings the app copies in from its configuration at start. */
object AMSColorUtils {
    var offlineModeEnabled: Boolean = false
    // the getter is renamed on the JVM only, where it would clash with getButtonBackgroundColor()
    @get:JvmName("buttonBackgroundColorValue")
    var buttonBackgroundColor: String = "#1E6FD9"

    fun isOfflineModeEnabled(): Boolean = offlineModeEnabled

    fun getButtonBackgroundColor(): String = buttonBackgroundColor
}
