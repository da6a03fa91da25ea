/*
 * The login reply: access token, user name and bookmark ids, all nullable.
 */
package app.probooster360.android.network.models.login

data class LoginData(
    val access_token: String? = null,
    val user_name: String? = null,
    val bookmarks: List<String>? = null
)
