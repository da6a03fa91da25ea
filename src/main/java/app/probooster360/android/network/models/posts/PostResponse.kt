/*
 * One post as sent by the server; a missing id parses as 0.
 */
package app.probooster360.android.network.models.posts

data class PostResponse(
    val id: Long = 0,
    val title: String? = null,
    val content: String? = null,
    val excerpt: String? = null,
    val link: String? = null,
    val author: String? = null,
    val date: String? = null
)
