/*
 * View binding for a grid post item made of one TextView.
 */
package app.probooster360.android.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.probooster360.android.R

class ItemGridPostBinding(private val rootView: TextView, val tvGridPostDescription: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemGridPostBinding {
            val root = inflater.inflate(R.layout.item_grid_post, parent, false)
            if (attachToParent) parent?.addView(root)
            // Plain views search only themselves, so tvGridPostDescription is the root, and the
            // layout's root needs that id or !! throws.
            return ItemGridPostBinding(root as TextView, root.findViewById(R.id.tv_grid_post_description)!!)
        }
    }
}
