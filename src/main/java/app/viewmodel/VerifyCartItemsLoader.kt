/*
 * Verifies cart items with a token through the cart repository and stores the response in
 * cartResult, so observers of that LiveData receive it.
 */
package app.viewmodel

import app.probooster360.android.network.models.cart.VerifyCartItems

class VerifyCartItemsLoader(private val viewModel: CartViewModel,
    private val items: VerifyCartItems,
    private val token: String
){
    suspend fun run() {
        viewModel.cartResult.value = viewModel.repository.verifyCartItems(items, token)
    }
}
