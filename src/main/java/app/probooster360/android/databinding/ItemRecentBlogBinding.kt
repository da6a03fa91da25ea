/*
 * Binds the recent-blog row, a layout whose root is itself the TextView used as the title.
 */
package app.probooster360.android.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.probooster360.android.R

class ItemRecentBlogBinding(private val rootView: TextView, val tvRecentBlogTitle: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemRecentBlogBinding {
            val root = inflater.inflate(R.layout.item_recent_blog, parent, false)
            if (attachToParent) parent?.addView(root)
            // A lone TextView has no children, so findViewById can only find the root itself; the
            // layout root must carry this id or !! throws.
            return ItemRecentBlogBinding(root as TextView, root.findViewById(R.id.tv_recent_blog_title)!!)
        }
    }
}
