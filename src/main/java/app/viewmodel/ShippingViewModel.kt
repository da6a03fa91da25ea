/*
 * Holds shipping outputs: loadHashMap fills pageResult, while requestShippingMethod launches its
 * own fetch and fills listResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.probooster360.android.network.models.shipping.ShippingMethodModel
import kotlinx.coroutines.launch
import repositories.ShippingRepository

class ShippingViewModel(val repository: ShippingRepository) : ViewModel() {
    val pageResult = MutableLiveData<Any>()
    val listResult = MutableLiveData<Any?>()
    fun requestShippingMethod(param1: String, param2: ShippingMethodModel) {
        // Runs in viewModelScope, so leaving the screen cancels the fetch and listResult stays
        // unchanged.
        viewModelScope.launch {
            listResult.value =  repository.fetchShippingMethod(param1, param2)
        }
    }
}
