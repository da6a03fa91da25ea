package repositories

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

/**
 * Each call is wrapped by safeApiCall and returns a Resource; arguments keep their order.
 */
class OrderRepository(private val api: ApiInterface) : BaseBinding() {
    suspend fun fetchThreeStrings(first: String, second: String, third: String) =
        safeApiCall { api.getThreeStrings(first, second, third) }

    suspend fun fetchTwoStrings(first: String, second: String) = safeApiCall { api.getTwoStrings(first, second) }

    /** Logs in at url with the user name and password in data. */
    suspend fun login(url: String, data: HashMap<String, String>) = safeApiCall { api.login(url, data) }
}
