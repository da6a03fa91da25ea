package app.probooster360.android.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.bookmarks.BookmarkFragment
import app.bookmarks.BottomSheetCommonFragment
import app.bookmarks.BottomSheetExit
import app.probooster360.android.R
import app.probooster360.android.base.BaseActivity
import app.probooster360.android.interfaces.BottomSheetDualButtonListener
import app.probooster360.android.network.ApiData
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.CommonUtils
import database.BackPressHandler
import fragments.ProfileFragment
import session.AppFlags

/**
 * The app's start: a fragment container over a bottom bar of tabs. Screens opened from a tab are
 * added over it and leave through the back stack.
 */
class HomeActivity : BaseActivity() {
    /**
     * The list order fixes the index: tab 0 is the home tab that back returns to.
     */
    private val tabs = listOf<Pair<Int, () -> Fragment>>(R.string.tab_bookmarks to ::BookmarkFragment, R.string.tab_profile to ::ProfileFragment)
    private lateinit var bottomBar: LinearLayout
    private lateinit var offlineBanner: TextView
    /**
     * Set only by selectTab, before the back stack is cleared.
     */
    var currentTab = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val defaultData = ApiData.getInstance().getDefaultData(this)
        // Set before refreshOfflineState runs at the end of onCreate, which reads it.
        AMSColorUtils.offlineModeEnabled = AppFlags.isOfflineMode
        defaultData.theme?.base_style?.button_color?.let { AMSColorUtils.buttonBackgroundColor = it }

        offlineBanner = TextView(this).apply { setText(R.string.offline); setPadding(24, 12, 24, 12); visibility = View.GONE }
        bottomBar = LinearLayout(this)
        tabs.forEachIndexed { i, tab ->
            bottomBar.addView(Button(this).apply { setText(tab.first); setOnClickListener { selectTab(i) } },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(offlineBanner)
            // Zero height with weight 1 lets the container fill whatever the banner and the bar
            // leave.
            addView(FrameLayout(context).apply { id = R.id.home_container }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(bottomBar)
        })
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 1))
        // After a restore, the fragment manager brings the fragments back itself, and selecting
        // again would replace them.
        if (savedInstanceState == null) selectTab(0)
        refreshOfflineState()
    }

    /** Shows fragment over the screen in front, which is hidden until fragment is popped. */
    fun openFragment(fragment: Fragment?, addToBackStack: Boolean) {
        if (fragment == null) return
        supportFragmentManager.beginTransaction().apply {
            // The front screen is hidden, not removed, so it keeps its state under the new one.
            supportFragmentManager.findFragmentById(R.id.home_container)?.let { hide(it) }
            add(R.id.home_container, fragment)
            // With the entry, popping undoes both the add and the hide.
            if (addToBackStack) addToBackStack(null)
        }.commit()
    }

    fun popFragment(fragment: Fragment) {
        // Pops the newest entry, which may not be fragment's own. fragment itself is removed only
        // when the back stack is empty.
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
        else supportFragmentManager.beginTransaction().remove(fragment).commit()
    }

    fun handleBackPress() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else goBackToHome()
    }

    /** Back from a tab's first screen: to the home tab, and from there the exit sheet. */
    fun goBackToHome() {
        // Any other tab, or any screen over the home tab, goes back to the home tab's first
        // screen.
        if (currentTab != 0 || supportFragmentManager.backStackEntryCount > 0) selectTab(0)
        else BottomSheetCommonFragment().apply {
            listener = object : BottomSheetDualButtonListener {
                // finishAffinity closes this activity and those below it in the task.
                override fun onPositiveButtonClick() = finishAffinity()
                override fun onNegativeButtonClick() {}
            }
        }.show(supportFragmentManager, BottomSheetExit::class.java.name)
    }

    /** Leaves fragment, and every screen opened over the tabs, for the home tab's first screen. */
    fun navigateHomeTo(fragment: Fragment) = selectTab(0)

    /** Shows tab i's first screen, opened afresh, with nothing over it. */
    fun selectTab(i: Int) {
        currentTab = i
        // Pops every entry, so screens opened over the old tab are gone before the new root
        // replaces them.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // A new fragment each time, marked fromBottom as opened from the bar.
        val root = tabs[i].second().apply { arguments = bundleOf("fromBottom" to true) }
        supportFragmentManager.beginTransaction().replace(R.id.home_container, root).commit()
        refreshTabs()
    }

    /** Shows the bottom bar again after a screen that hid it. */
    fun restoreHomeState() = setBottomBarVisibility(View.VISIBLE)

    /** Marks the current tab in the bottom bar. */
    fun refreshTabs() {
        // Buttons were added in tab order, so child i is tab i.
        for (i in 0 until bottomBar.childCount) bottomBar.getChildAt(i).isSelected = i == currentTab
    }

    /** Brings the tabs and the offline banner up to date after navigation. */
    fun updateHomeNavigation() {
        refreshTabs()
        refreshOfflineState()
    }

    fun setBottomBarVisibility(visibility: Int) {
        bottomBar.visibility = visibility
    }

    /** Acts on a title bar's left button: back pops the fragment; this app has no side menu. */
    fun applyLeftButton(type: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        if (type == AMSTitleBar.LeftButtonType.BACK) popFragment(fragment)
    }

    fun isMenuEnabled(): Boolean = false

    /** Shows the offline banner while offline mode is on and there is no connection. */
    fun refreshOfflineState() {
        // Both conditions must hold; with offline mode off the banner stays hidden even without a
        // connection.
        offlineBanner.visibility =
            if (AMSColorUtils.isOfflineModeEnabled() && !CommonUtils.checkForInternet(this)) View.VISIBLE else View.GONE
    }
}
