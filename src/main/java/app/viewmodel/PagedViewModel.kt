/*
 * Backs bookmark paging with a cached Pager flow and a pagingData holder.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.bookmarks.BookmarksAdapter
import repositories.PagedRepository

class PagedViewModel(val repository: PagedRepository) : ViewModel() {
    var searchQuery = ""
    lateinit var pagingAdapter: BookmarksAdapter
    val pagingData = MutableLiveData<Any?>()
    /**
     * cachedIn keeps loaded pages of 20 items alive in viewModelScope, so collecting again reuses
     * them.
     */
    val pagingFlow = Pager(PagingConfig(pageSize = 20)) { repository.newPagingSource() }.flow.cachedIn(viewModelScope)
}
