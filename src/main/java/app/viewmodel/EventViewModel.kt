/*
 * Carries UI signals: dismiss, retry and refresh each set Unit on their own LiveData to notify
 * observers, and putSelection records one flag per id.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class EventViewModel : ViewModel() {
    val refreshEvent = MutableLiveData<Unit?>()
    val retryEvent = MutableLiveData<Unit?>()
    val dismissEvent = MutableLiveData<Unit?>()
    /**
     * Keeps insertion order, and putting an id again overwrites its flag without moving it.
     */
    val selections: LinkedHashMap<String, Boolean> = LinkedHashMap<String, Boolean>()

    fun dismiss() {
        dismissEvent.value = Unit
    }

    fun retry() {
        retryEvent.value = Unit
    }

    fun refresh() {
        refreshEvent.value = Unit
    }

    fun putSelection(id: String, selected: Boolean) {
        selections[id] = selected
    }

}
