/*
 * Holds a product list's URL, params, headers, sort order and paging flags, and offers two loading
 * paths. Two Pager flows build ProductPagingSource from this view model, the second with an extra
 * argument of 1. loadPage hands off to FetchPageCoroutine, while fetchList calls the repository
 * itself.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.probooster360.android.network.Resource
import database.BaseFragment
import kotlinx.coroutines.launch
import repository.ProductRepository

class ProductListViewModel(val repository: ProductRepository) : ViewModel() {
    var lastUrl = ""
    var params = HashMap<String, String>()
    var headers = HashMap<String, String>()
    var listener: BaseFragment<*, *, *>? = null
    var firstPage = true
    var isLoading = false
    var hasMore = false
    var sortOrder: String = ""

    var items = ArrayList<Any?>()

    val primaryPagedFlow = Pager(
        PagingConfig(pageSize = 20)
    ) {
        ProductPagingSource(this)
    }.flow.cachedIn(viewModelScope)

    val secondaryPagedFlow = Pager(
        PagingConfig(pageSize = 20)
    ) {
        ProductPagingSource(this, 1)
    }.flow.cachedIn(viewModelScope)

    fun loadPage(
        url: String,
        token: String,
        params: HashMap<String, String>,
        onLoaded: (Boolean) -> Unit,
        onResult: (ArrayList<Any?>) -> Unit
    ) {
        viewModelScope.launch {
            FetchPageCoroutine(this@ProductListViewModel, url, token, params, onLoaded, onResult).run()
        }
    }

    var refreshing = false

    fun fetchList(
        url: String,
        token: String,
        params: HashMap<String, String>,
        onLoaded: (Boolean) -> Unit,
        onResult: (ArrayList<Any?>) -> Unit
    ) {
        viewModelScope.launch {
            // Skip the request while another one is still running
            if (loadingLock) {
                onLoaded(false)
                return@launch
            }

            loadingLock = true
            // The lock is set before the request suspends, and viewModelScope runs on the main
            // thread, so a second call made during the request sees true and returns early.
            when (val result = repository.fetchList(url, token, params)) {
                is Resource.Success -> {
                    // A success with a null value skips onResult but still reports onLoaded(true).
                    result.value?.let { list ->
                        onResult(list)
                    }
                    onLoaded(true)
                }
                is Resource.Failure -> {
                    onLoaded(false)
                }
            }
            // The lock is released only after the callbacks return, so a fetchList call made from
            // inside onResult or onLoaded is skipped.
            loadingLock = false
        }
    }

    var loadingLock: Boolean = false
}
