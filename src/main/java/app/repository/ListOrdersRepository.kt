/*
 * Fetches one page of orders matching a search string, as the Resource that safeApiCall returns.
 */
package app.repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class ListOrdersRepository(private val api: ApiInterface) : BaseBinding() {
    suspend fun loadOrders(query: String, page: Int) = safeApiCall { api.getOrders(query, page) }
}
