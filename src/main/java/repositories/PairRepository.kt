/*
 * Passes two strings and a flag to the API's getPair, wrapped in the inherited safeApiCall.
 */
package repositories

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class PairRepository(private val api: ApiInterface) : BaseBinding() {
    suspend fun fetchPair(first: String, second: String, flag: Boolean) = safeApiCall { api.getPair(first, second, flag) }
}
