// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.pagelist

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.ui.platform.ComposeView
import androidx.paging.compose.LazyPagingItems

/** A paged list of strings, drawn by compose inside a ComposeView. */
class AMSPageListView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val composeView = ComposeView(context)

    init {
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun createPagePagingList(items: LazyPagingItems<String>) {
        val paged = items // inside LazyColumn, `items` names the LazyListScope function
        composeView.setContent {
            LazyColumn {
                items(paged.itemCount) { index -> Text(paged[index] ?: "") }
            }
        }
    }
}
