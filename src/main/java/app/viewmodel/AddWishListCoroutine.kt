/*
 * Adds a product to the wishlist through the home view model's repository, reports whether the
 * call succeeded to a callback, then publishes the result to productsLiveData.
 */
package app.viewmodel

import app.probooster360.android.network.Resource
import app.probooster360.android.network.models.wishlist.AddWishList

class AddWishListCoroutine(private val owner: HomeViewModel,
    private val token: String,
    private val request: AddWishList,
    private val productId: String,
    private val callback: (Boolean) -> Unit
){
    suspend fun run() {
        val result = owner.repository.addWishList(token, productId, request)
        // The callback runs before the LiveData update, so the caller learns the outcome before
        // observers see the new value.
        callback(result is Resource.Success)
        owner.productsLiveData.value = result
    }
}
