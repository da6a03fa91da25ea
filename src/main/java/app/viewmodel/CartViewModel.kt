/*
 * Holds a cart repository and three LiveData slots for the results of adding, loading and checking
 * out the cart; VerifyCartItemsLoader writes cartResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.probooster360.android.network.Resource
import repository.CartRepository

class CartViewModel(val repository: CartRepository) : ViewModel() {
    val addResult = MutableLiveData<Resource<AddOrUpdateCartSuccess>>()
    val cartResult = MutableLiveData<Resource<CartResponse>>()
    val checkoutResult = MutableLiveData<Resource<Unit>>()
}
