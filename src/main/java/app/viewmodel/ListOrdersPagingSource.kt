/*
 * Serves order pages from a shared cache keyed by query and page. The repository is called only on
 * a cache miss, and each successful result is stored before it is returned. Failures are never
 * cached, so a later load retries them.
 */
package app.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.probooster360.android.network.Resource
import app.repository.ListOrdersRepository

/**
 * Pages through the orders matching query. Pages already loaded are taken from cache, which
 * outlives this source.
 */
class ListOrdersPagingSource(
    private val repository: ListOrdersRepository,
    private val query: String,
    private val cache: HashMap<String, Any>
) : PagingSource<Int, Any>() {

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val page = params.key ?: 1
        // For example, query "shoes" and page 3 give the key "shoes:3", so each query keeps its
        // own pages.
        val key = "$query:$page"
        @Suppress("UNCHECKED_CAST")
        val orders = cache[key] as List<Any>? ?: when (val result = repository.loadOrders(query, page)) {
            is Resource.Success -> result.value.also { cache[key] = it }
            is Resource.Failure -> return LoadResult.Error(IllegalStateException("Orders could not be loaded: $result"))
        }
        // A page shorter than loadSize ends paging. For example, 20 asked and 12 returned gives no
        // next key.
        return LoadResult.Page(orders, if (page == 1) null else page - 1, if (orders.size < params.loadSize) null else page + 1)
    }
}
