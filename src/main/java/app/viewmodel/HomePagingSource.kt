package app.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.probooster360.android.network.Resource
import app.probooster360.android.network.models.posts.PostResponse

/** Every page is asked for with this size, so page numbers mean the same items on each load. */
private const val PER_PAGE = 20

/**
 * Pages through the home list with the view model's query, filters and sort order as they are when
 * this source is created.
 */
class HomePagingSource(private val viewModel: HomeViewModel) : PagingSource<Int, PostResponse>() {
    /**
     * Built once here, so later changes to the view model's query, filters or sort need a new
     * source; an empty query or sort is left out.
     */
    private val filters = HashMap<String, String>().apply {
        viewModel.filters.forEach { put(it.key, it.value.toString()) }
        if (viewModel.query.isNotEmpty()) put("search", viewModel.query)
        if (viewModel.sortOrder.isNotEmpty()) put("order", viewModel.sortOrder)
    }

    override fun getRefreshKey(state: PagingState<Int, PostResponse>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostResponse> {
        val page = params.key ?: 1
        viewModel.loading = true
        val result = viewModel.repository.loadPosts(page, PER_PAGE, filters)
        viewModel.loading = false
        return when (result) {
            is Resource.Success -> {
                viewModel.initialized = true
                // A page shorter than PER_PAGE is the last: 13 posts on page 3 means no page 4 is
                // asked for.
                LoadResult.Page(result.value, if (page == 1) null else page - 1,
                    if (result.value.size < PER_PAGE) null else page + 1)
            }
            is Resource.Failure -> LoadResult.Error(IllegalStateException("Page $page could not be loaded: $result"))
        }
    }
}
