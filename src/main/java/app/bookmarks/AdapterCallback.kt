package app.bookmarks

import android.widget.TextView
import database.TitledFragment

/** A screen where the user picks one item of a list; it shows the pick. */
class AdapterCallback : TitledFragment("Choose an item", 2) {
    /**
     * Position is zero-based and shown one-based, e.g. 0 and "Tea" give "1. Tea".
     */
    fun onItemClick(position: Int, item: String) {
        (requireView() as TextView).text = "${position + 1}. $item"
    }
}
