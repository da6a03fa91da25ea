/*
 * Holds pageResult, the LiveData that loadHashMapList fills from the repository.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import repositories.ListRepository

class ListViewModel(val repository: ListRepository) : ViewModel() {
    val pageResult = MutableLiveData<Any>()
}
