/*
 * Tests GenericListAdapter without a RecyclerView. Holders are created and bound by hand, then the
 * test checks the bind callback's arguments, the recyclable flag that the third constructor
 * argument sets, and whether replacing the list notifies observers.
 */
package database

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenericListAdapterTest {
    private val parent = FrameLayout(ApplicationProvider.getApplicationContext())

    @Test fun bindsEachRowWithTheWholeListAndReplacesTheList() {
        val seen = mutableListOf<String>()
        // The callback receives the position, the item at that position, the whole current list
        // and the row view. Here it both fills the row and logs each call.
        val adapter = GenericListAdapter(android.R.layout.simple_list_item_1, listOf("a", "b"), false) { position, item, all, view ->
            (view as TextView).text = "$position:$item"
            seen += "$position:$item/${all.size}"
        }
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals("1:b", (holder.itemView as TextView).text.toString())
        // Only one bind happened, and it saw a list of size 2, so the callback is handed the full
        // list and not just its item.
        assertEquals(listOf("1:b/2"), seen)
        assertTrue(holder.isRecyclable)
        var changed = 0
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { changed++ } })
        adapter.updateDataSet(listOf("c", "d", "e"))
        assertEquals(3, adapter.itemCount)
        // updateDataSet must raise exactly one whole-list onChanged, not item-range events, and
        // itemCount must follow the new three-item list.
        assertEquals(1, changed)
    }

    @Test fun disabledRecyclingMarksHoldersNotRecyclable() {
        val adapter = GenericListAdapter(android.R.layout.simple_list_item_1, listOf("a"), true) { _, _, _, _ -> }
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)
        assertFalse(holder.isRecyclable)
    }
}
