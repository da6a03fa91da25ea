package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.probooster360.android.network.Resource
import app.bookmarks.BookmarkFragment
import app.repository.BookmarkRepository
import kotlinx.coroutines.launch

class OrdersListViewModel(
    val repository: BookmarkRepository
) : ViewModel() {

    private var query : String = ""
    var filters: HashMap<String, String> = HashMap()
    init {
        HashMap<String, Any>()
    }
    var items: ArrayList<Any> = ArrayList()
    var orders: ArrayList<Any> = ArrayList()
    var sortKey: String = ""
    var adapter: BookmarkFragment? = null
    private var refreshing: Boolean = false
    private var hasMore: Boolean = true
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
    fun fetchList(url: String, token: String, filters: HashMap<String, String>, onResult: (Boolean) -> Unit, onItems: (ArrayList<Any>?) -> Unit) {
        viewModelScope.launch {
            // A call made while a list load is running reports false immediately and does not
            // queue.
            if (listLoading) {
                onResult(false)
                return@launch
            }

            listLoading = true
            val resource = repository.fetchList(url, token, filters)
            // Neither branch throws, so the flag below is reset on both outcomes; an exception
            // from the repository would leave it set.
            when (resource) {
                is Resource.Success -> {
                    // A null value skips onItems but still reports success.
                    resource.value?.let(onItems)
                    onResult(true)
                }
                is Resource.Failure -> onResult(false)
            }

            listLoading = false
        }
    }

    fun fetchOrders(url: String, token: String, filters: HashMap<String, String>, onResult: (Boolean) -> Unit, onItems: (ArrayList<Any>?) -> Unit) {
        viewModelScope.launch {
            // Guarded separately from list loading, so an orders fetch and a list fetch can run
            // together.
            if (ordersLoading) {
                onResult(false)
                return@launch
            }

            ordersLoading = true
            val resource = repository.loadOrders(url, token, filters)
            when (resource) {
                is Resource.Success -> {
                    resource.value?.let(onItems)
                    onResult(true)
                }
                is Resource.Failure -> onResult(false)
            }

            ordersLoading = false
        }
    }
}
