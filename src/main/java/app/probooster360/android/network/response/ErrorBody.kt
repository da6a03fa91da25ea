/*
 * An error reply with an optional code and message, both strings.
 */
package app.probooster360.android.network.response

data class ErrorBody(val code: String? = null, val message: String? = null)
