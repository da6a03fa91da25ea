// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.titlebar

interface AMSTitleBarListener {
    fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType)
    fun onRightButtonClick(type: AMSTitleBar.RightButtonType) {}
    fun onSearchFinished(searchText: String) {}
    fun onSearchClearClicked() {}
    fun onSearchBarClicked() {}
}
