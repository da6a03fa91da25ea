/*
 * Loads server posts twenty at a time through safeApiCall. fetchPagingData fetches only the first
 * page, while newPagingSource builds a source that walks the pages from 1 and stops at the first
 * short page.
 */
package repositories

import app.probooster360.android.network.ApiInterface
import base.BaseBinding
import app.probooster360.android.network.Resource
import app.probooster360.android.network.models.posts.PostResponse
import androidx.paging.PagingSource
import androidx.paging.PagingState

class PagedRepository(private val api: ApiInterface) : BaseBinding() {
    suspend fun fetchPagingData() = safeApiCall { api.getPosts(1, PAGE_SIZE, emptyMap()) }

    /** Pages through the server's posts. */
    fun newPagingSource(): PagingSource<Int, PostResponse> = object : PagingSource<Int, PostResponse>() {
        override fun getRefreshKey(state: PagingState<Int, PostResponse>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostResponse> {
            val page = params.key ?: 1
            // For example, 20 posts on page 3 give the next key 4, while 7 posts end paging.
            return when (val result = safeApiCall { api.getPosts(page, PAGE_SIZE, emptyMap()) }) {
                is Resource.Success -> LoadResult.Page(result.value, if (page == 1) null else page - 1,
                    if (result.value.size < PAGE_SIZE) null else page + 1)
                is Resource.Failure -> LoadResult.Error(IllegalStateException("Posts could not be loaded: $result"))
            }
        }
    }

    companion object {
        /**
         * Both the request size and the end-of-paging test use this value, so they stay in step.
         */
        const val PAGE_SIZE = 20
    }
}
