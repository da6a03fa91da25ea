/*
 * Holds pageResult, the LiveData that loadString fills from the status repository.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import repositories.StatusRepository

class StatusViewModel(val repository: StatusRepository) : ViewModel() {
    val pageResult = MutableLiveData<Any>()
}
