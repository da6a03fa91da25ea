/*
 * Passes first, second and data to postBilling, wrapped by safeApiCall into a Resource.
 */
package repositories

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class ListRepository(private val api: ApiInterface) : BaseBinding() {
    suspend fun fetchHashMapList(first: String, second: String, data: HashMap<String, String>) =
        safeApiCall { api.postBilling(first, second, data) }
}
