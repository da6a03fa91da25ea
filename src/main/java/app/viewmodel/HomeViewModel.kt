/*
 * Keeps the home screen's query, filters, sort order and loading flags alongside a paged flow and
 * LiveData slots for products, wishlist, cart, checkout and order results. Helper coroutines such
 * as AddWishListCoroutine and SubmitIapCoroutine write their results into these slots.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.bookmarks.FilterModel
import app.probooster360.android.network.Resource
import app.probooster360.android.network.models.defaultData.DefaultData
import repository.HomeRepository

class HomeViewModel(val repository: HomeRepository) : ViewModel() {
    var query = ""
    var defaultData: DefaultData? = null
    val filters: HashMap<String, Any> = HashMap()
    var sortOrder: String = ""
    var filterModel: FilterModel? = null
    var initialized = false
    var loading = false
    /**
     * The Pager calls this factory for each new generation of data, passing this view model to
     * HomePagingSource, with pages of 20; cachedIn keeps loaded pages while viewModelScope lives.
     */
    val pagedFlow = Pager(PagingConfig(pageSize = 20)) {
        HomePagingSource(this)
    }.flow.cachedIn(viewModelScope)

    val productsLiveData = MutableLiveData<Resource<ArrayList<Category>>>()
    val wishlistLiveData = MutableLiveData<Resource<Unit>>()

    val cartLiveData = MutableLiveData<Resource<AddOrUpdateCartSuccess>>()
    val checkoutLiveData = MutableLiveData<Resource<Unit>>()
    val orderLiveData = MutableLiveData<Resource<SubmitIAPResponse>>()
}
