package database

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * A screen that shows its title. backType is the BackPressHandler type that handles back while the
 * screen is in front; null leaves back to the activity.
 */
open class TitledFragment(private val title: String, private val backType: Int? = null) : Fragment() {
    /**
     * The whole view is one TextView; its padding is in pixels, not dp.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = title; textSize = 20f; setPadding(48, 48, 48, 48) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view's lifecycle: removed with the view and added again when it is
        // recreated.
        backType?.let { requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressHandler(this, it)) }
    }
}
