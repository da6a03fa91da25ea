/*
 * Fetches a list by url, token and params, and saves two string lists, both through safeApiCall.
 */
package repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding

class ProductRepository(private val api: ApiInterface) : BaseBinding() {
    suspend fun fetchList(url: String, token: String, params: HashMap<String, String>) =
        safeApiCall { api.getList(url, token, params) }

    /**
     * Both lists go in one map under the keys ids and quantities; their lengths are not compared
     * here.
     */
    suspend fun saveLists(ids: ArrayList<String>, quantities: ArrayList<String>) =
        safeApiCall { api.saveLists(hashMapOf("ids" to ids, "quantities" to quantities)) }
}
