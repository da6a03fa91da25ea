/*
 * Two suspend calls, each wrapped in the inherited safeApiCall: one posts a string map to
 * postShipping, the other a ShippingMethodModel to postShippingMethod.
 */
package repositories

import app.probooster360.android.network.ApiInterface
import base.BaseBinding
import app.probooster360.android.network.models.shipping.ShippingMethodModel

class ShippingRepository(private val api: ApiInterface) : BaseBinding() {
    suspend fun fetchHashMap(first: String, second: String, data: HashMap<String, String>) =
        safeApiCall { api.postShipping(first, second, data) }

    suspend fun fetchShippingMethod(id: String, model: ShippingMethodModel) = safeApiCall { api.postShippingMethod(id, model) }
}
