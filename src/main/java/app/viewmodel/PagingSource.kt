/*
 * Loads order pages through the repository's search and reuses any page already held in the
 * caller's map, so loading the same page number again skips the network call. A failed load
 * returns LoadResult.Error and leaves the map unchanged.
 */
package app.viewmodel

import androidx.paging.PagingState
import app.probooster360.android.network.Resource
import app.repository.PagedRepository

/**
 * Pages through the orders found by query, filters and sortKey. pages keeps what this source has
 * loaded, by page.
 */
class PagingSource(
    private val repository: PagedRepository,
    private val query: String,
    private val filters: HashMap<String, String>,
    private val sortKey: String,
    private val pages: MutableMap<Int, List<Any>>
) : androidx.paging.PagingSource<Int, Any>() {

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val page = params.key ?: 1
        // Only a Success is stored; on Failure the return inside the when leaves load with the
        // error.
        val orders = pages[page] ?: when (val result = repository.searchOrders(query, filters, sortKey, page)) {
            is Resource.Success -> result.value.also { pages[page] = it }
            is Resource.Failure -> return LoadResult.Error(IllegalStateException("Orders could not be loaded: $result"))
        }
        return LoadResult.Page(orders, if (page == 1) null else page - 1, if (orders.size < params.loadSize) null else page + 1)
    }
}
