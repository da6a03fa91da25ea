package app.bookmarks

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import database.TitledFragment

/** The orders screen that PagedSearchViewModel pages for. */
class PagingAdapter : TitledFragment("Orders", 9) {
    /** True while the screen is the first one of its tab. */
    var atRoot = false

    /**
     * An indeterminate spinner, because no progress value is given.
     */
    @Composable
    fun LoadingIndicator() {
        CircularProgressIndicator()
    }
}
