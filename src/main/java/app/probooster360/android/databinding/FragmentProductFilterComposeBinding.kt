/*
 * View binding for the product filter layout, whose root is an AMSFilterComposeView and which
 * exposes one more such view by id.
 */
package app.probooster360.android.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.appmysite.baselibrary.filter.AMSFilterComposeView
import androidx.viewbinding.ViewBinding
import app.probooster360.android.R

class FragmentProductFilterComposeBinding(private val rootView: AMSFilterComposeView, val filterComposeView: AMSFilterComposeView) : ViewBinding {
    override fun getRoot(): AMSFilterComposeView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProductFilterComposeBinding {
            // Inflated detached; it is attached below only on request.
            val root = inflater.inflate(R.layout.fragment_product_filter_compose, parent, false)
            if (attachToParent) parent?.addView(root)
            // findViewById checks the root first, so a root carrying filter_compose_view makes
            // both fields the same view.
            return FragmentProductFilterComposeBinding(root as AMSFilterComposeView, root.findViewById(R.id.filter_compose_view)!!)
        }
    }
}
