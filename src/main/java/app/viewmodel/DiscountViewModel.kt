/*
 * Holds two LiveData outputs for discount lookups: loadOneString fills pageResult and loadDiscount
 * fills listResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import repositories.DiscountRepository

class DiscountViewModel(val repository: DiscountRepository) : ViewModel() {
    val pageResult = MutableLiveData<Any>()
    val listResult = MutableLiveData<Any?>()
}
