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

    var query : String = ""
    var filters: HashMap<String, Any> = HashMap()
    init {
        HashMap<String, Any>()
    }
    var items: ArrayList<Any> = ArrayList()
    var orders: ArrayList<Any> = ArrayList()
    var sortKey: String = ""
    var adapter: BookmarkFragment? = null
    var refreshing: Boolean = false
    var hasMore: Boolean = true
    var enabled: Boolean = false
    private var ordersLoading = false
    private var listLoading = false
    /**
     * A fresh empty HashMap is passed to each new source, so per-source state never carries over
     * refreshes.
     */
    private val pagingFlow = Pager(
        PagingConfig(pageSize = 20),
        pagingSourceFactory = { BookmarkPagingSource(repository, query, filters, sortKey, HashMap()) }
    ).flow.cachedIn(viewModelScope)

    /**
     * The filters parameter shadows the property; only the argument is sent, the property is not
     * updated.
     */
    fun fetchList(url: String, token: String, filters: HashMap<String, Any?>, error: (Boolean) -> Unit, success: (List<String>) -> Unit) {
        viewModelScope.launch {
            // A call made while a list load is running reports false immediately and does not
            // queue.
            if (listLoading) {
                error(false)
                return@launch
            }

            listLoading = true
            val resource = repository.fetchList(url, token, filters)
            // Neither branch throws, so the flag below is reset on both outcomes; an exception
            // from the repository would leave it set.
            when (resource) {
                is Resource.Success -> {
                    // A null value skips success.
                    resource.value?.let(success)
                }
                is Resource.Failure -> error(false)
            }

            listLoading = false
        }
    }

    fun fetchOrders(url: String, token: String, filters: HashMap<String, Any?>, error: (Boolean) -> Unit, success: (List<String>) -> Unit) {
        viewModelScope.launch {
            // Guarded separately from list loading, so an orders fetch and a list fetch can run
            // together.
            if (ordersLoading) {
                error(false)
                return@launch
            }

            ordersLoading = true
            val resource = repository.loadOrders(url, token, filters)
            when (resource) {
                is Resource.Success -> {
                    resource.value?.let(success)
                }
                is Resource.Failure -> error(false)
            }

            ordersLoading = false
        }
    }

    private val loaded = HashMap<Long, AMSPostListValue>()

    /** The bookmarked posts loaded so far, in the order of items; the screen's post view lists them. */
    val loadState = MutableStateFlow<List<AMSPostListValue>>(emptyList())

    /**
     * Loads one bookmarked post through the repository (from the server at query with the token in
     * sortKey, or from the posts table offline) and hands the posts of items loaded so far to the
     * screen. A post the server no longer has bookmarked leaves the list.
     */
    suspend fun loadBookmark(id: Any) {
        val key = id.toString().toLong()
        when (val resource = repository.loadBookmark(query, sortKey, key)) {
            is Resource.Success -> resource.value?.let {
                loaded[key] = AMSPostListValue(it.id, it.title, it.excerpt.takeIf { enabled }, it.content,
                    it.author.takeIf { hasMore }, it.link, true)
            } ?: loaded.remove(key)
            is Resource.Failure -> return
        }
        val posts = items.mapNotNull { loaded[it.toString().toLong()] }.distinct()
        // The view gets the posts first: the screen's collector of loadState redraws it at once.
        adapter?.binding?.postView?.setPostList(posts)
        loadState.value = posts
    }

    /** Writes bookmark toggles made offline into the posts table. */
    fun saveOfflineItems(add: ArrayList<Long>, remove: ArrayList<Long>) {
        viewModelScope.launch { SaveItemsJob(this@OrdersListViewModel, ArrayList(add), ArrayList(remove)).run() }
    }
}
