/*
 * Holds five LiveData outputs for orders and launches sendRequest in viewModelScope; extension
 * loaders fill detailResult and pageResult.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.HashMap
import kotlinx.coroutines.launch
import repositories.OrderRepository

class OrderViewModel(val repository: OrderRepository, application: Application) : ViewModel() {
    val pageResult = MutableLiveData<Any?>()
    val listResult = MutableLiveData<Any?>()
    val detailResult = MutableLiveData<Any?>()
    val errorResult = MutableLiveData<Any?>()
    val statusResult = MutableLiveData<Any?>()

    fun launchRequest(param: String, data: HashMap<String, String>) {

        // Bound to viewModelScope, so a pending request is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
          sendRequest(param, data)
        }
    }
}
