package app.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.probooster360.android.base.PostEntity
import app.probooster360.android.network.Resource
import app.repository.BookmarkRepository

/**
 * Pages through the user's bookmarked posts at url, with token. loaded holds the
 * posts this source has already given, so a post the server repeats on a later page is not listed
 * twice.
 */
class BookmarkPagingSource(
    private val repository: BookmarkRepository,
    private val url: String,
    private val filters: HashMap<String, Any>,
    private val token: String,
    private val loaded: HashMap<Long, PostEntity>
) : PagingSource<Int, PostEntity>() {

    override fun getRefreshKey(state: PagingState<Int, PostEntity>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostEntity> {
        val page = params.key ?: 1
        return when (val result = repository.loadBookmarks(url, token, filters, page)) {
            is Resource.Success -> {
                // loaded.put returns the earlier post for that id, so only new ids pass; a repeat
                // still replaces the stored post.
                val posts = result.value.filter { loaded.put(it.id, it) == null }
                // Paging ends only on an empty server page, so a page filtered down to nothing
                // still leads on to the next.
                LoadResult.Page(posts, if (page == 1) null else page - 1, if (result.value.isEmpty()) null else page + 1)
            }
            is Resource.Failure -> LoadResult.Error(IllegalStateException("Bookmarks could not be loaded: $result"))
        }
    }
}
