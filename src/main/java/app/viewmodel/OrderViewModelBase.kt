package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.probooster360.android.network.Resource
import repository.PaymentsRepository

/**
 * Built empty by ViewModelFactory, which then sets the repository and the four result holders.
 */
class OrderViewModelBase : ViewModel() {
    /**
     * Reading any of these before the factory sets it throws UninitializedPropertyAccessException.
     */
    lateinit var repository: PaymentsRepository
    lateinit var pageResult: MutableLiveData<Any?>
    lateinit var listResult: MutableLiveData<Any?>
    lateinit var detailResult: MutableLiveData<Any?>
    lateinit var errorResult: MutableLiveData<Any?>
    /**
     * These two are created here, not set by the factory.
     */
    val detailsResult = MutableLiveData<Resource<Any>>()
    val queryResults = MutableLiveData<Resource<Any>>()
}
