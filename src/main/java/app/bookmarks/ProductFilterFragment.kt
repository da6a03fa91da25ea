/*
 * Inflates the product filter layout, whose root is a filter compose view, and keeps the binding.
 */
package app.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.probooster360.android.databinding.FragmentProductFilterComposeBinding

/** The filters a product list can be narrowed by. */
class ProductFilterFragment : Fragment() {
    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var binding: FragmentProductFilterComposeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProductFilterComposeBinding.inflate(inflater, container, false)
        return binding.root
    }
}
