/*
 * Shows the review screen as a ComposeView whose content is a ComposeScreenLambda of kind 6.
 * ReviewContent draws a fixed heading.
 */
package app.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import t.ComposeScreenLambda

/** The screen where a review is written. */
class ReviewScreen : Fragment() {
    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply { setContent(ComposeScreenLambda(this@ReviewScreen, 6) as @Composable () -> Unit) }

    @Composable
    fun ReviewContent() {
        Text("Write a review")
    }
}
