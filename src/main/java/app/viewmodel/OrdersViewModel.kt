/*
 * Pages orders 20 at a time from a ListOrdersPagingSource, and keeps the loaded pages cached in
 * viewModelScope.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.bookmarks.OrderAdapter
import app.repository.ListOrdersRepository

class OrdersViewModel(
    private val repository: ListOrdersRepository
) : ViewModel() {

    private var query : String = ""
    private var cache = HashMap<String, Any>()
    val liveState = MutableLiveData<ListOrdersState>()
    lateinit var adapter: OrderAdapter

    /**
     * The factory runs for each new paging source and reads query and cache at that moment, so a
     * change to either takes effect only with the next source.
     */
    private val pagingFlow = Pager(
        PagingConfig(pageSize = 20),
        pagingSourceFactory = { ListOrdersPagingSource(repository, query, cache) }
    ).flow.cachedIn(viewModelScope)
}
