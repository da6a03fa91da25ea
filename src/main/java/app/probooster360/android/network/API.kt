/*
 * Holds one compile-time build flag, set to false here.
 */
package app.probooster360.android.network

object API {
    const val APPETIZE_BUILD = false
}
