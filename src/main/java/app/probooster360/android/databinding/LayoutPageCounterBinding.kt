/*
 * Binds the page-counter layout, a single TextView that is both the root and tvPageName.
 */
package app.probooster360.android.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.probooster360.android.R

class LayoutPageCounterBinding(private val rootView: TextView, val tvPageName: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutPageCounterBinding {
            val root = inflater.inflate(R.layout.layout_page_counter, parent, false)
            if (attachToParent) parent?.addView(root)
            // The cast throws ClassCastException if the layout root is not a TextView, and !!
            // throws if the root lacks the tv_page_name id.
            return LayoutPageCounterBinding(root as TextView, root.findViewById(R.id.tv_page_name)!!)
        }
    }
}
