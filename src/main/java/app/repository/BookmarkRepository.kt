package app.repository

import app.probooster360.android.base.AppDatabase
import app.probooster360.android.base.PostEntity
import app.probooster360.android.network.ApiInterface
import app.probooster360.android.network.NetworkManager
import app.probooster360.android.network.Resource
import app.probooster360.android.network.models.posts.PostResponse
import base.BaseBinding

/**
 * The user's bookmarks: added and removed on the server, and kept in the posts table so that they
 * can be listed without a connection.
 */
class BookmarkRepository(
    private val api: ApiInterface,
    private val database: AppDatabase,
    private val networkManager: NetworkManager
) : BaseBinding() {

    /** Adds the body's post_ids to the bookmarks; answers the bookmarked ids. */
    suspend fun addBookmarks(url: String, token: String, body: HashMap<String, Any?>) =
        safeApiCall { api.addBookmarks(url, token, body) }

    /** Removes the body's post_ids from the bookmarks; answers the bookmarked ids. */
    suspend fun removeBookmarks(url: String, token: String, body: HashMap<String, Any?>) =
        safeApiCall { api.removeBookmarks(url, token, body) }

    /** A page of the bookmarked posts from the server, each kept in the posts table. */
    suspend fun loadBookmarks(url: String, token: String, filters: Map<String, Any>, page: Int): Resource<List<PostEntity>> {
        // Every filter is sent as text. page is added last, so a filter named page is replaced:
        // {page=1} with page 3 sends page=3.
        val query = filters.mapValues { it.value.toString() } + ("page" to page.toString())
        return when (val result = safeApiCall { api.getBookmarks(url, token, query) }) {
            is Resource.Success -> Resource.Success(result.value.map { keep(it) })
            is Resource.Failure -> result
        }
    }

    /**
     * One bookmarked post: online from the server, which also keeps it in the posts table (or marks
     * it not bookmarked there when the server no longer has it); offline from the posts table.
     */
    suspend fun loadBookmark(url: String, token: String, id: Long): Resource<PostEntity?> {
        // Offline, the server is not asked, and the result may be null.
        if (!networkManager.isConnected()) return Resource.Success(database.postDao().getBookmarked(id))
        return when (val result = safeApiCall { api.getBookmarks(url, token, mapOf("post_id" to id.toString())) }) {
            is Resource.Success -> {
                val post = result.value.firstOrNull()
                // An empty answer means the server has no such bookmark, so the table's row is
                // marked not bookmarked.
                if (post == null) database.postDao().setBookmarked(listOf(id), 0)
                Resource.Success(post?.let { keep(it) })
            }
            is Resource.Failure -> result
        }
    }

    /** Writes bookmark toggles made offline into the posts table. */
    suspend fun saveItems(add: ArrayList<Any?>, remove: ArrayList<Any?>) {
        // Adds are written before removes, so an id in both ends up not bookmarked. Each id must
        // print as a whole number or toLong throws.
        database.postDao().setBookmarked(add.map { it.toString().toLong() }, 1)
        database.postDao().setBookmarked(remove.map { it.toString().toLong() }, 0)
    }

    /**
     * Every post kept here is built with the bookmarked flag 1.
     */
    private suspend fun keep(post: PostResponse): PostEntity =
        PostEntity(post.id, post.title, post.content, post.excerpt, post.link, post.author, 1)
            .also { database.postDao().insert(it) }
}
