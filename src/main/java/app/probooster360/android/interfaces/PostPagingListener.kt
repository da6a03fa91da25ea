package app.probooster360.android.interfaces

/** A screen that lists posts page by page. */
interface PostPagingListener {
    fun getPostResponse()
    fun getAdapterType(postAdapter: Boolean)
}
