/*
 * View binding for the custom page list layout, whose root and inner list are both
 * AMSPageListView.
 */
package app.probooster360.android.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.appmysite.baselibrary.pagelist.AMSPageListView
import androidx.viewbinding.ViewBinding
import app.probooster360.android.R

class FragmentCustomPageListBinding(private val rootView: AMSPageListView, val amsPageListView: AMSPageListView) : ViewBinding {
    override fun getRoot(): AMSPageListView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCustomPageListBinding {
            val root = inflater.inflate(R.layout.fragment_custom_page_list, parent, false)
            if (attachToParent) parent?.addView(root)
            // findViewById also checks the root itself, so if the root carries that id, both
            // fields point to one view.
            return FragmentCustomPageListBinding(root as AMSPageListView, root.findViewById(R.id.ams_page_list_view)!!)
        }
    }
}
