/*
 * Verifies cart items through safeApiCall, passing them on to the API's verifyCartItems. The API
 * takes the token first, while this method takes it second.
 */
package repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding
import app.probooster360.android.network.models.cart.VerifyCartItems

class CartRepository(private val api: ApiInterface) : BaseBinding() {
    suspend fun verifyCartItems(items: VerifyCartItems, token: String) = safeApiCall { api.verifyCartItems(token, items) }
}
