/*
 * Pairs a StatusRepository with an untyped LiveData that starts with no value.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import repositories.StatusRepository

/**
 * Written by LoadStringJob.
 */
class StringViewModel(val repository: StatusRepository) : ViewModel() {
    val liveData = MutableLiveData<Any?>()
}
