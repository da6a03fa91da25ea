/*
 * Holds the two outputs of fetchPair: loadPair fills pageResult, and loadPairFalse fills
 * listResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import repositories.PairRepository

class PairViewModel(val repository: PairRepository) : ViewModel() {
    val pageResult = MutableLiveData<Any>()
    val listResult = MutableLiveData<Any>()
}
