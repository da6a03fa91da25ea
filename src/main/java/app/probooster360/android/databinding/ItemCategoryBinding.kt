/*
 * View binding for a category row whose layout is a single TextView.
 */
package app.probooster360.android.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.probooster360.android.R

class ItemCategoryBinding(private val rootView: TextView, val tvCategory: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCategoryBinding {
            val root = inflater.inflate(R.layout.item_category, parent, false)
            if (attachToParent) parent?.addView(root)
            // A TextView has no children, so findViewById finds tvCategory only as the root
            // itself. The root must carry that id, or !! throws.
            return ItemCategoryBinding(root as TextView, root.findViewById(R.id.tv_category)!!)
        }
    }
}
