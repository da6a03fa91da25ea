/*
 * Three suspend API calls, each wrapped in safeApiCall: addWishList takes a token, a product id
 * and an AddWishList body; submitIap takes a sku and an IAPModel; getPosts takes a page number, a
 * page size and a filter map.
 */
package repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding
import app.probooster360.android.network.models.iap.IAPModel
import app.probooster360.android.network.models.wishlist.AddWishList

class HomeRepository(private val api: ApiInterface) : BaseBinding() {
    suspend fun addWishList(token: String, productId: String, request: AddWishList) =
        safeApiCall { api.addWishList(token, productId, request) }

    suspend fun submitIap(sku: String, model: IAPModel) = safeApiCall { api.submitIap(sku, model) }

    suspend fun loadPosts(page: Int, pageSize: Int, filters: Map<String, String>) =
        safeApiCall { api.getPosts(page, pageSize, filters) }
}
