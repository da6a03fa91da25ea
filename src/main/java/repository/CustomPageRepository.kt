/*
 * Exposes the API's page list as a Paging source that fetches everything in one request and never
 * asks for more.
 */
package repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.probooster360.android.network.ApiInterface
import app.probooster360.android.network.Resource
import base.BaseBinding

class CustomPageRepository(val api: ApiInterface) : BaseBinding() {
    /** The custom pages' titles, all in one page. */
    fun pageTitles(): PagingSource<Int, String> = object : PagingSource<Int, String>() {
        override fun getRefreshKey(state: PagingState<Int, String>): Int? = null

        // params is never read. A Success becomes a Page with null previous and next keys, so no
        // further page is requested. A Failure becomes an Error carrying the Resource's string
        // form.
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, String> =
            when (val result = safeApiCall { api.getPages() }) {
                is Resource.Success -> LoadResult.Page(result.value, null, null)
                is Resource.Failure -> LoadResult.Error(IllegalStateException("Pages could not be loaded: $result"))
            }
    }
}
