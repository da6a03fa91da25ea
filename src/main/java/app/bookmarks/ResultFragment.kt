package app.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/** Shows the result message in its "message" argument. */
class ResultFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setPadding(48, 48, 48, 48) }

    /**
     * Filled only once the view exists; a missing "message" leaves the text empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = refresh()

    /** Shows the message again, as the arguments now give it. */
    fun refresh() {
        (requireView() as TextView).text = arguments?.getString("message")
    }
}
