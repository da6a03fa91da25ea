/*
 * Tests BottomSheetCommonFragment, shown under five bottom-sheet class names as tags, and the exit
 * sheet that HomeActivity opens on back. For each tag and each way of closing, the first test
 * checks the title and that the listener gets exactly one matching call. It also checks that the
 * listener is cleared and the fragment removed. @After closes the AppDatabase singleton and nulls
 * it for the next test.
 */
package app.bookmarks

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.probooster360.android.base.AppDatabase
import app.probooster360.android.interfaces.BottomSheetDualButtonListener
import app.probooster360.android.network.ApiData
import app.probooster360.android.network.RemoteDataSource
import app.probooster360.android.network.models.login.LoginData
import app.probooster360.android.ui.activities.HomeActivity
import app.probooster360.android.ui.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class BottomSheetCommonFragmentTest {
    /**
     * The empty rule launches no activity; it finds Compose content in the activities the test
     * builds.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Listener log: + for a positive call and - for a negative one.
     */
    private val log = StringBuilder()

    @After fun closeDb() {
        // Closed and cleared so the next test gets a fresh database.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    @Test fun eachSheetShowsItsTitleAndItsButtonsAndDismissalsCallTheListener() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each triple holds the sheet class whose name is used as the tag, the title shown, and
        // the positive button's label.
        for ((kind, title, yes) in listOf(
            Triple(BottomSheetSignOut::class, "Login", "Logout"),
            Triple(BottomSheetDeleteAccount::class, "Delete account", "Delete"),
            Triple(BottomSheetLanguageChange::class, "Change language", "Change"),
            Triple(BottomSheetExit::class, "Exit app", "Yes"),
            Triple(BottomSheetNotification::class, "Enable notifications", "Enable"))) {
            // the positive button, the cancel button, the close icon (the first clickable)
            for ((node, calls) in listOf(
                { compose.onNodeWithText(yes) } to "+",
                { compose.onNodeWithText("Cancel") } to "-",
                { compose.onAllNodes(hasClickAction())[0] } to "-")) {
                // Reset for each case so the assertion sees only this close.
                log.setLength(0)
                val f = BottomSheetCommonFragment()
                f.listener = object : BottomSheetDualButtonListener {
                    override fun onPositiveButtonClick() { log.append('+') }
                    override fun onNegativeButtonClick() { log.append('-') }
                }
                // Only the tag differs between cases, yet the title and labels change with it.
                f.show(a.supportFragmentManager, kind.java.name)
                compose.onNodeWithText(title).assertExists()
                node().performClick()
                compose.waitForIdle()
                // The title is on both sides so that a failure names the sheet, e.g. Exit app +
                // against Exit app -.
                assertEquals("$title $calls", "$title $log")
                assertNull(f.listener)
                assertNull(a.supportFragmentManager.findFragmentByTag(kind.java.name))
            }
        }
    }

    @Test fun backAtTheHomeRootOpensTheExitSheetWhoseYesClosesTheApp() {
        val server = StandInServer().start()
        try {
            System.setProperty(RemoteDataSource.BASE_URL_PROPERTY, server.baseUrl)
            // A nonempty token, so AppSession.isLoggedIn holds when the activity starts.
            ApiData.getInstance().setLoginData(ApplicationProvider.getApplicationContext(), LoginData(access_token = "t"))
            val a = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            a.onBackPressedDispatcher.onBackPressed()
            compose.onNodeWithText("Exit app").assertExists()
            compose.onNodeWithText("Yes").performClick()
            assertTrue(a.isFinishing)
        } finally {
            // Stopped in finally so that a failed assertion does not leave it running.
            server.stop()
        }
    }
}
