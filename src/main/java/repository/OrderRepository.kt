/*
 * Two key-based lookups wrapped in safeApiCall: fetchData calls getData, and loadCategories calls
 * getCategories.
 */
package repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class OrderRepository(private val api: ApiInterface) : BaseBinding() {
    suspend fun fetchData(key: String) = safeApiCall { api.getData(key) }

    suspend fun loadCategories(key: String) = safeApiCall { api.getCategories(key) }
}
