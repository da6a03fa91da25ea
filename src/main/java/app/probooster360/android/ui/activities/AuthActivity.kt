/*
 * Builds its layout in code as one FrameLayout with the home_container id; showAuthFragment
 * ignores null, replaces that container's content, and puts each swap on the back stack, so Back
 * restores the previous screen.
 */
package app.probooster360.android.ui.activities

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.probooster360.android.R
import app.probooster360.android.base.BaseActivity

/** Hosts the login screens, one at a time. */
class AuthActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.home_container })
    }

    fun showAuthFragment(fragment: Fragment?) {
        if (fragment == null) return
        supportFragmentManager.beginTransaction().replace(R.id.home_container, fragment).addToBackStack(null).commit()
    }
}
