/*
 * View binding for the login form: username and password fields, an error text and the login
 * button, all looked up by id at inflation.
 */
package app.probooster360.android.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.probooster360.android.R

class FragmentLoginBinding(private val rootView: LinearLayout, val etUsername: EditText, val etPassword: EditText, val tvError: TextView, val btnLogin: Button) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLoginBinding {
            // Inflated detached, so attachToParent alone decides the attach.
            val root = inflater.inflate(R.layout.fragment_login, parent, false)
            if (attachToParent) parent?.addView(root)
            // Each lookup ends in !!, so a layout missing any of these ids throws right here.
            return FragmentLoginBinding(root as LinearLayout, root.findViewById(R.id.et_username)!!, root.findViewById(R.id.et_password)!!, root.findViewById(R.id.tv_error)!!, root.findViewById(R.id.btn_login)!!)
        }
    }
}
