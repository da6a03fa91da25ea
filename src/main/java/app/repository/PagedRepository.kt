/*
 * Searches orders page by page, passing its arguments on in the order the endpoint declares:
 * query, sort key, page, then filters.
 */
package app.repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class PagedRepository(private val api: ApiInterface) : BaseBinding() {
    suspend fun searchOrders(query: String, filters: Map<String, String>, sortKey: String, page: Int) =
        safeApiCall { api.searchOrders(query, sortKey, page, filters) }
}
