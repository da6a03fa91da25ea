/*
 * Its view is a WebView that loads the url argument as soon as it is built.
 */
package app.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

/** Loads the page in its "url" argument. */
class WebViewFragment : Fragment() {
    /**
     * With no arguments or no url, the page stays blank.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply { arguments?.getString("url")?.let { loadUrl(it) } }
}
