package app.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.probooster360.android.network.Resource

/**
 * Pages through the view model's last URL with its params and headers. Mode 0 keeps the server's
 * order; mode 1 asks for the view model's sort order.
 */
class ProductPagingSource(private val viewModel: ProductListViewModel, private val mode: Int = 0) :
    PagingSource<Int, Any>() {

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val page = params.key ?: 1
        // A copy, so the page and order keys do not leak into the view model's params.
        val query = HashMap(viewModel.params)
        query["page"] = page.toString()
        if (mode == 1) query["order"] = viewModel.sortOrder
        // Without an Authorization header an empty token is sent.
        val token = viewModel.headers["Authorization"] ?: ""
        // The end test counts nulls too, as it uses the size before filterNotNull.
        return when (val result = viewModel.repository.fetchList(viewModel.lastUrl, token, query)) {
            is Resource.Success -> LoadResult.Page(result.value.filterNotNull(), if (page == 1) null else page - 1,
                if (result.value.size < params.loadSize) null else page + 1)
            is Resource.Failure -> LoadResult.Error(IllegalStateException("Page $page could not be loaded: $result"))
        }
    }
}
