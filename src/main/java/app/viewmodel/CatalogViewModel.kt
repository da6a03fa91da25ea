/*
 * Keeps catalog results in LiveData for a ViewModel built on a CatalogRepository.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import repositories.CatalogRepository

class CatalogViewModel(private val repository: CatalogRepository) : ViewModel() {
    private val _pageResults: MutableLiveData<*> = MutableLiveData<Any?>()
    private val _resultsCatalog = MutableLiveData<Any?>()
    /**
     * Returns the private holder itself, so callers can also set its value.
     */
    val results: MutableLiveData<Any?>
        get() = _resultsCatalog

}
