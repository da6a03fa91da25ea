/*
 * Builds a two-line vertical layout in code, a 22sp title over HTML content. It fills the layout
 * from the arguments when the view is created and again whenever onRefreshButtonClick is called.
 */
package app.bookmarks

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.appmysite.baselibrary.custompost.AMSPostListValue

/** Shows the post in its "post" argument: its title and its content. */
class PostDetailFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { textSize = 22f })
            addView(TextView(context))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = onRefreshButtonClick()

    /**
     * Finds the two lines by child index 0 and 1, matching the order in which onCreateView adds
     * them.
     */
    fun onRefreshButtonClick() {
        // Without a post, the title falls back to postTitle and the content is empty. Any other
        // type stored under "post" makes the cast throw.
        val post = arguments?.getSerializable("post") as AMSPostListValue?
        val views = requireView() as LinearLayout
        (views.getChildAt(0) as TextView).text = post?.itemTitle ?: arguments?.getString("postTitle")
        (views.getChildAt(1) as TextView).text = Html.fromHtml(post?.itemContent ?: "", Html.FROM_HTML_MODE_COMPACT)
    }
}
