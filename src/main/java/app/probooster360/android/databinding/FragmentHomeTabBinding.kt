/*
 * View binding for the home tab, whose whole layout is a single TextView with no child views.
 */
package app.probooster360.android.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.probooster360.android.R

class FragmentHomeTabBinding(private val rootView: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeTabBinding {
            val root = inflater.inflate(R.layout.fragment_home_tab, parent, false)
            if (attachToParent) parent?.addView(root)
            // The cast throws if the layout's root is not a TextView.
            return FragmentHomeTabBinding(root as TextView)
        }
    }
}
