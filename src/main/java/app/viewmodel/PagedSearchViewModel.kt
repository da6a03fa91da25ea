/*
 * Pages search results 20 at a time from a PagingSource, and keeps the loaded pages cached in
 * viewModelScope.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.bookmarks.PagingAdapter
import app.repository.PagedRepository

class PagedSearchViewModel(
    private val repository: PagedRepository
) : ViewModel() {

    private val filters: HashMap<String, String> = HashMap()
    private var sortKey: String = ""
    lateinit var pagingAdapter: PagingAdapter
    private var query : String = ""
    /**
     * Each new source gets this same filters map and the current query and sortKey, while the last
     * argument is a new empty map each time.
     */
    private val pagingFlow = Pager(
        PagingConfig(pageSize = 20),
        pagingSourceFactory = { PagingSource(repository, query, filters, sortKey, mutableMapOf()) }
    ).flow.cachedIn(viewModelScope)
}
