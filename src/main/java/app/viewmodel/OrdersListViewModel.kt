package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.probooster360.android.network.Resource
import app.bookmarks.BookmarkFragment
import app.repository.BookmarkRepository
import com.appmysite.baselibrary.custompost.AMSPostListValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class OrdersListViewModel(
    val repository: BookmarkRepository
) : ViewModel() {

    var bookmarksUrl : String = ""
    var filters: HashMap<String, Any> = HashMap()
    var bookmarkIds: ArrayList<Any> = ArrayList()
    var offlineBookmarkIds: ArrayList<Any> = ArrayList()
    var token: String = ""
    var fragment: BookmarkFragment? = null
    var bookmarkingEnabled: Boolean = false
    var showAuthor: Boolean = true
    var showExcerpt: Boolean = false
    private var removeLoading = false
    private var addLoading = false
    /**
     * A fresh empty HashMap is passed to each new source, so per-source state never carries over
     * refreshes.
     */
    private val pagingFlow = Pager(
        PagingConfig(pageSize = 20),
        pagingSourceFactory = { BookmarkPagingSource(repository, bookmarksUrl, filters, token, HashMap()) }
    ).flow.cachedIn(viewModelScope)

    /**
     * The filters parameter shadows the property; only the argument is sent, the property is not
     * updated.
     */
    fun addBookmarks(url: String, token: String, filters: HashMap<String, Any?>, error: (Boolean) -> Unit, success: (List<String>) -> Unit) {
        viewModelScope.launch {
            // A call made while an add is running reports false immediately and does not queue.
            if (addLoading) {
                error(false)
                return@launch
            }

            addLoading = true
            val resource = repository.addBookmarks(url, token, filters)
            // Neither branch throws, so the flag below is reset on both outcomes; an exception
            // from the repository would leave it set.
            when (resource) {
                is Resource.Success -> {
                    // A null value skips success.
                    resource.value?.let(success)
                }
                is Resource.Failure -> error(false)
            }

            addLoading = false
        }
    }

    fun removeBookmarks(url: String, token: String, filters: HashMap<String, Any?>, error: (Boolean) -> Unit, success: (List<String>) -> Unit) {
        viewModelScope.launch {
            // Guarded separately from adding, so a remove and an add can run together.
            if (removeLoading) {
                error(false)
                return@launch
            }

            removeLoading = true
            val resource = repository.removeBookmarks(url, token, filters)
            when (resource) {
                is Resource.Success -> {
                    resource.value?.let(success)
                }
                is Resource.Failure -> error(false)
            }

            removeLoading = false
        }
    }

    private val loaded = HashMap<Long, AMSPostListValue>()

    /** The bookmarked posts loaded so far, in the order of bookmarkIds; the screen's post view lists them. */
    val loadState = MutableStateFlow<List<AMSPostListValue>>(emptyList())

    /**
     * Loads one bookmarked post through the repository (from the server at bookmarksUrl with token, or
     * from the posts table offline) and hands the posts of bookmarkIds loaded so far to the screen. A post the server no longer has bookmarked leaves the list.
     */
    suspend fun loadBookmark(id: Any) {
        val key = id.toString().toLong()
        when (val resource = repository.loadBookmark(bookmarksUrl, token, key)) {
            is Resource.Success -> resource.value?.let {
                loaded[key] = AMSPostListValue(it.id, it.title, it.excerpt.takeIf { showExcerpt }, it.content,
                    it.author.takeIf { showAuthor }, it.link, true)
            } ?: loaded.remove(key)
            is Resource.Failure -> return
        }
        val posts = bookmarkIds.mapNotNull { loaded[it.toString().toLong()] }.distinct()
        // The view gets the posts first: the screen's collector of loadState redraws it at once.
        fragment?.binding?.postView?.setPostList(posts)
        loadState.value = posts
    }

    /** Writes bookmark toggles made offline into the posts table. */
    fun saveOfflineItems(add: ArrayList<Long>, remove: ArrayList<Long>) {
        viewModelScope.launch { SaveItemsJob(this@OrdersListViewModel, ArrayList(add), ArrayList(remove)).run() }
    }
}
