/*
 * View binding for the gallery layout: the root, a tab row and the product image list, found by id
 * at inflation.
 */
package app.probooster360.android.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.probooster360.android.R

class FragmentGalleryBinding(private val rootView: LinearLayout, val tabLayout: LinearLayout, val rvAllProductImages: RecyclerView) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGalleryBinding {
            // Inflated detached, then added to the parent only when asked.
            val root = inflater.inflate(R.layout.fragment_gallery, parent, false)
            if (attachToParent) parent?.addView(root)
            // A missing id fails at once on !!, not later on first use.
            return FragmentGalleryBinding(root as LinearLayout, root.findViewById(R.id.tab_layout)!!, root.findViewById(R.id.rv_all_product_images)!!)
        }
    }
}
