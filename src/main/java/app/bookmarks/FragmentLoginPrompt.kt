/*
 * Builds its view in code as a vertical layout with a prompt text and a login button. Back presses
 * go to a kind 5 BackPressHandler for this fragment. The button swaps this prompt for a
 * LoginFragment in HomeActivity.
 */
package app.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.probooster360.android.R
import app.probooster360.android.ui.activities.HomeActivity
import database.BackPressHandler
import fragments.LoginFragment

/** Asks a logged-out user to log in; its button leads to the login screen. */
class FragmentLoginPrompt : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // Padding is in pixels, 48 on every side.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(R.string.login_prompt) })
            addView(Button(context).apply { setText(R.string.sidebar_login); setOnClickListener { onLoginClicked() } })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressHandler(this, 5))
    }

    private fun onLoginClicked() {
        (requireActivity() as HomeActivity).run {
            popFragment(this@FragmentLoginPrompt)
            // Flushes pending transactions, such as the pop, before the login fragment is opened.
            supportFragmentManager.executePendingTransactions()
            openFragment(LoginFragment(), true)
        }
    }
}
