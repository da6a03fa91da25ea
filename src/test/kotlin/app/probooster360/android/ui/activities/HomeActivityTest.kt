/*
 * Robolectric tests of HomeActivity's fragment navigation and back handling against a
 * StandInServer. start() optionally stores an access token, launches from the launcher intent and
 * idles. The helpers read the home container, open fragments with or without the back stack, press
 * back, find the exit sheet and set fromBottom. The tests cover which screens back removes, which
 * lead to the exit sheet or finish the activity, how login checks redirect, and how ResultCallback
 * shows or hides a screen. @After stops the server and clears the database singleton.
 */
package app.probooster360.android.ui.activities

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.*
import androidx.core.os.bundleOf
import androidx.fragment.app.*
import app.bookmarks.*
import app.probooster360.android.R
import app.probooster360.android.base.AppDatabase
import app.probooster360.android.databinding.FragmentHomeTabBinding
import app.probooster360.android.network.*
import app.probooster360.android.network.models.defaultData.*
import app.probooster360.android.network.models.login.LoginData
import app.sync.ResultCallback
import app.viewmodel.HomeDataViewModel
import database.BaseFragment
import fragments.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import repository.HomeRepository
import session.AppSession
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /**
     * Records each BaseFragment notification: true when shown, false when hidden.
     */
    class Probe : BaseFragment<HomeDataViewModel, FragmentHomeTabBinding, HomeRepository>() {
        val seen = mutableListOf<Boolean>()
        override val viewModelClass = HomeDataViewModel::class.java
        override fun createBinding(i: LayoutInflater, c: ViewGroup?) = FragmentHomeTabBinding.inflate(i, c, false)
        override fun createRepository() = HomeRepository(remoteDataSource.buildApi(ApiInterface::class.java))
        override fun provideApplication() = requireActivity().application
        override fun onFragmentShown() { seen += true }
        override fun onFragmentHidden() { seen += false }
    }

    /**
     * Started as the fields initialise, so the base URL is set before any activity launches.
     */
    private val server = StandInServer().start().also { System.setProperty(RemoteDataSource.BASE_URL_PROPERTY, it.baseUrl) }
    private lateinit var ctl: org.robolectric.android.controller.ActivityController<HomeActivity>
    /**
     * Reads the current controller, so after a second start() it returns the new activity.
     */
    private val a get() = ctl.get()
    private val fm get() = a.supportFragmentManager

    @After fun stop() = server.stop().also { AppDatabase.instance?.close(); AppDatabase.instance = null }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun start(login: Boolean = true) {
        // The token t is nonempty, so AppSession.isLoggedIn reports logged in.
        if (login) ApiData.getInstance().setLoginData(RuntimeEnvironment.getApplication(), LoginData(access_token = "t"))
        ctl = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        idle()
    }
    private fun top() = fm.findFragmentById(R.id.home_container)
    private fun bm() = fm.fragments.filterIsInstance<BookmarkFragment>().single()
    /**
     * Opens f through the activity, optionally on the back stack, and idles so the change is
     * applied.
     */
    private fun <F : Fragment> open(f: F, stack: Boolean = false) = f.also { a.openFragment(it, stack); idle() }
    private fun back() { a.onBackPressedDispatcher.onBackPressed(); idle() }
    /**
     * The exit sheet, found by its class-name tag; null when it is not shown.
     */
    private fun sheet() = fm.findFragmentByTag(BottomSheetExit::class.java.name) as DialogFragment?
    private fun bar() = (a.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(2) as ViewGroup
    /**
     * Sets the fromBottom argument, which changes where back goes, as the tests below show.
     */
    private fun bottom(f: Fragment, v: Boolean = true) = f.apply { arguments = bundleOf("fromBottom" to v) }

    @Test fun launcherOpensBookmarksTabAndLoggedOutPromptLeadsToLogin() {
        start(false)
        val b = bm()
        // Logged out, tab 0 is selected and the bookmarks fragment stays hidden under the login
        // prompt.
        assertTrue(b.requireArguments().getBoolean("fromBottom") && bar().getChildAt(0).isSelected && b.isHidden)
        ((top() as FragmentLoginPrompt).requireView() as ViewGroup).getChildAt(1).performClick()
        idle()
        val l = top() as LoginFragment
        assertTrue(b.isHidden)
        l.binding.run { etUsername.setText("demo"); etPassword.setText("demo123"); btnLogin.performClick() }
        // Up to 201 rounds of an idle plus 20 ms, about four seconds, for the login screen to
        // leave.
        for (i in 0..200) { idle(); if (!l.isAdded) break; Thread.sleep(20) }
        assertTrue(AppSession.isLoggedIn(a) && top() is BookmarkFragment && !top()!!.isHidden)
    }

    @Test fun loginCheckRedirectsOnlyWhileLoggedOut() {
        start(false)
        val b = bm()
        // Counts prompts after idling; one already exists from the logged-out start.
        val prompts = { idle(); fm.fragments.count { it is FragmentLoginPrompt } }
        // Logged out, both checks return false and each adds a prompt, taking the count from 1 to
        // 2 to 3. The short-circuit order makes each count follow its own call.
        assertFalse(b.checkLoginAndRedirect(a, b) || prompts() != 2 || b.isLoggedInOrRedirect(a, b) || prompts() != 3)
        ApiData.getInstance().setLoginData(a, LoginData(access_token = "t"))
        // Logged in, both checks return true and add nothing, so the count stays 3.
        assertTrue(b.checkLoginAndRedirect(a, b) && b.isLoggedInOrRedirect(a, b) && prompts() == 3)
    }

    @Test fun popTypesRemoveTheScreen() {
        start()
        // Back removes each of these ten types without showing the exit sheet.
        for (f in listOf(AdapterCallback(), ForgotPasswordFragment(), CommentsFragment(), HtmlFragment(), ShopFragment(),
            SettingsFragment(), PagingAdapter(), MainViewFragment(), ProfileFragment(), LoginFragment())) {
            open(f)
            // The bar is hidden first, so the check below finds that only CommentsFragment shows
            // it again.
            a.setBottomBarVisibility(View.GONE)
            back()
            assertFalse(f.isAdded || sheet() != null)
            assertEquals(f is CommentsFragment, bar().visibility == View.VISIBLE)
        }
    }

    @Test fun rootTypesLeaveBackToTheActivityAndHomeTabOffRootToTab0() {
        start()
        // Back on these leaves them added and opens the exit sheet instead.
        for (f in listOf(MessageFragment(), FragmentLoginPrompt(), PagingAdapter().apply { atRoot = true },
            bottom(MainViewFragment()), bottom(ProfileFragment()), HomeTabFragment())) {
            open(f)
            back()
            assertTrue(f.isAdded)
            // Dismissed and removed by hand so the next case starts clean.
            sheet()!!.dismissNow()
            fm.beginTransaction().remove(f).commitNow()
        }
        // From tab 1, back on a home tab that is off root closes its chat dialog and returns to
        // tab 0 with bookmarks in front.
        a.selectTab(1)
        idle()
        val chat = Dialog(a).apply { show() }
        val h = open(HomeTabFragment().apply { atRoot = false; chatView = chat }, true)
        back()
        assertFalse(chat.isShowing || h.isAdded)
        assertTrue(a.currentTab == 0 && top() is BookmarkFragment)
    }

    @Test fun landingAndLoginWithoutGuestBrowsingFinish() {
        start()
        open(LandingFragment(), true)
        back()
        // Back on the landing screen finishes the activity.
        assertTrue(a.isFinishing)
        start()
        // guest_browsing_allowed_bool set to 0 in the login screen's settings makes back finish
        // the activity too.
        open(LoginFragment(), true).defaultData = DefaultData(Theme(AppSettings(GeneralSettings(guest_browsing_allowed_bool = 0))))
        back()
        assertTrue(a.isFinishing)
    }

    @Test fun baseFragmentBackByFromBottomAndOffWhileHidden() {
        start()
        val r = top()!!
        val c = open(CartFragment(), true)
        open(MessageFragment(), true)
        // Back from the message returns to the cart. The next back removes both the cart and the
        // fragment that was in front at start.
        back()
        assertTrue(c.isVisible)
        back()
        assertFalse(c.isAdded || r.isAdded)
        // With fromBottom false, back returns to bookmarks without the sheet, and a further back
        // opens it.
        open(bottom(CartFragment(), false))
        back()
        assertTrue(sheet() == null && top() is BookmarkFragment)
        back()
        assertNotNull(sheet())
        sheet()!!.dismissNow()
        // a hidden screen leaves back to the one in front after a pause
        val b = top()!!
        open(Fragment(), true)
        ctl.pause().resume()
        back()
        assertTrue(b.isVisible)
        // in MainActivity a screen with no fromBottom goes back down its stack, and the first one closes it
        val m = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val under = CartFragment()
        m.supportFragmentManager.beginTransaction().add(R.id.home_container, under).commitNow()
        // showFragment puts over above under, and idle applies the change.
        val over = CartFragment().also { under.showFragment(it); idle() }
        m.onBackPressedDispatcher.onBackPressed(); idle()
        assertTrue(!over.isAdded && under.isAdded && !m.isFinishing)
        m.onBackPressedDispatcher.onBackPressed(); idle()
        assertTrue(m.isFinishing)
    }

    @Test fun networkMonitorShowsOrHidesAnAddedScreen() {
        start()
        val p = open(Probe(), true)
        // On an added fragment with code 3, false leads to onFragmentShown and null leads to
        // onFragmentHidden.
        listOf(false, null).forEach { ResultCallback(p, 3)(it) }
        assertEquals(listOf(true, false), p.seen)
        val q = Probe()
        // A fragment that was never added gets neither call.
        ResultCallback(q, 3)(true)
        assertTrue(q.seen.isEmpty())
    }
}
