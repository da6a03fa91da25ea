package app.viewmodel

import app.probooster360.android.network.Resource

/**
 * Loads one page of url for ProductListViewModel.loadPage. Unlike fetchList it takes no lock; the
 * loaded items are appended to the view model's items.
 */
class FetchPageCoroutine(private val owner: ProductListViewModel,
    private val url: String,
    private val token: String,
    private val params: HashMap<String, String>,
    private val onLoaded: (Boolean) -> Unit,
    private val onResult: (ArrayList<Any?>) -> Unit
){
    suspend fun run() {
        owner.isLoading = true
        // On failure the owner's url, params and items stay as they were, and only onLoaded(false)
        // is called.
        when (val result = owner.repository.fetchList(url, token, params)) {
            is Resource.Success -> {
                owner.lastUrl = url
                owner.params = params
                owner.firstPage = false
                // An empty page marks the end of the list.
                owner.hasMore = result.value.isNotEmpty()
                // Items are appended before either callback runs.
                owner.items.addAll(result.value)
                onResult(result.value)
                onLoaded(true)
            }
            is Resource.Failure -> onLoaded(false)
        }
        owner.isLoading = false
    }
}
