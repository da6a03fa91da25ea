/*
 * Hand-written view binding for the bookmark layout: inflate builds the layout, finds the title
 * bar and post list by id and wraps them with the root.
 */
package app.probooster360.android.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.appmysite.baselibrary.custompost.AMSPostListView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import androidx.viewbinding.ViewBinding
import app.probooster360.android.R

class FragmentBookmarkBinding(private val rootView: LinearLayout, val amsPostTitleBar: AMSTitleBar, val postView: AMSPostListView) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBookmarkBinding {
            // Inflated detached; when attachToParent is true, the root is added to the parent by
            // hand.
            val root = inflater.inflate(R.layout.fragment_bookmark, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentBookmarkBinding(root as LinearLayout, root.findViewById(R.id.ams_post_title_bar)!!, root.findViewById(R.id.post_view)!!)
        }
    }
}
