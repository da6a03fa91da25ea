/*
 * Exposes an order repository and two LiveData slots: category lists, filled by LoadDataCoroutine,
 * and loosely typed detail data, filled by FetchDataCoroutine.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.probooster360.android.network.Resource
import repository.OrderRepository

class CategoryViewModel(val repository: OrderRepository) : ViewModel() {
    val categoriesLiveData = MutableLiveData<Resource<ArrayList<Category>>>()
    val detailLiveData = MutableLiveData<Resource<out Any?>>()
}
