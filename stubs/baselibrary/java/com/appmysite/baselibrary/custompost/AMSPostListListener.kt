// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.custompost

interface AMSPostListListener {
    fun onBookmarkClicked(id: String, addBookmark: Boolean, isSuccess: (isBookmark: Any) -> Unit)
    fun onFilterClicked()
    fun onLoginClicked()
    fun onRefreshButtonClick()
    fun onItemClickedPageDetail(itemId: AMSPostListValue)
    fun onItemClickedPageDetail(value: AMSPostListValue, state: Boolean, id: Int) {}
    fun showTimeout()
    fun onSortingClicked()
}
