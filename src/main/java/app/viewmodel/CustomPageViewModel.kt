/*
 * Exposes the repository's page titles as a paged flow of twenty items per page. The flow is
 * cached in viewModelScope, so collectors that return after a configuration change reuse the pages
 * already loaded.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import repository.CustomPageRepository

class CustomPageViewModel(val repository: CustomPageRepository) : ViewModel() {
    /** The custom pages' titles. */
    val pagingData: Flow<PagingData<String>> = Pager(PagingConfig(pageSize = 20)) { repository.pageTitles() }.flow.cachedIn(viewModelScope)
}
