/*
 * Runs ComposeScreenLambda by kind inside a Robolectric MainActivity backed by a StandInServer.
 * Kind 2 renders the bottom sheet named in the fragment's arguments. Kind 3 removes a coupon from
 * CartFragment and updates the list, discount and total. Kind 4 lists the page titles the server
 * holds. Each test builds its own server and activity. @After stops the server and closes and
 * clears the shared AppDatabase instance.
 */
package t

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.bookmarks.BottomSheetCommonFragment
import app.bookmarks.CartFragment
import app.bookmarks.CustomPageListFragment
import app.probooster360.android.R
import app.probooster360.android.base.AppDatabase
import app.probooster360.android.network.RemoteDataSource
import app.probooster360.android.network.models.cart.CouponModelElement
import app.probooster360.android.ui.activities.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

// A sandbox of its own: Robolectric empties the main looper between tests, which can leave compose's
// shared main dispatcher of the default sandbox waiting for a dispatch that never runs.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ComposeScreenLambdaTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Fields initialize in order, so the base URL property is set before the activity on the next
     * line is built.
     */
    private val server = StandInServer().start().also { System.setProperty(RemoteDataSource.BASE_URL_PROPERTY, it.baseUrl) }
    private val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After fun stop() {
        server.stop()
        // The static instance would otherwise carry this test's open database into the next test
        // in the same sandbox.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /**
     * commitNow adds the fragment at once, so its binding and views exist as soon as open returns.
     */
    private fun <F : Fragment> open(f: F) = f.also { a.supportFragmentManager.beginTransaction().add(R.id.home_container, it).commitNow() }

    @Test fun kind2ShowsTheSheetNamedByTheArgument() {
        val f = BottomSheetCommonFragment().apply { arguments = Bundle() }
        // show only schedules the transaction, and executing it creates the sheet's view that
        // requireView reads below.
        f.show(a.supportFragmentManager, "none")
        a.supportFragmentManager.executePendingTransactions()
        for ((type, title) in listOf("logout" to "Login", "delete" to "Delete account", "language" to "Change language",
            "exit" to "Exit app", "settings" to "Enable notifications")) {
            // Each pass changes the argument on the same shown fragment and sets the content
            // again, so the sheet is rebuilt for that type and its title is looked for.
            f.requireArguments().putString("bottom_sheet_screen", type)
            @Suppress("UNCHECKED_CAST")
            (f.requireView() as ComposeView).setContent(ComposeScreenLambda(f, 2) as @Composable () -> Unit)
            compose.onNodeWithText(title).assertExists()
        }
    }

    @Test fun kind3RemovesACouponThenRefreshesTheListOrShowsTheApplyCard() {
        val f = open(CartFragment().apply { arguments = bundleOf("subtotal" to 10.0) })
        val (c1, c2) = listOf(CouponModelElement("A", "5"), CouponModelElement("B", "2.5"))
        val b = f.binding
        // Two coupons are put into the fragment's state and adapter directly, which imitates
        // coupons already applied without the apply flow.
        f.couponState.coupons += listOf(c1, c2)
        f.appliedAdapter.notifyDataSetChanged()
        b.rvAppliedCoupons.visibility = View.VISIBLE // as once coupons are applied
        b.cvApplyCoupon.visibility = View.GONE
        fun rows(): List<String> {
            // Idling lets the RecyclerView lay out its rows after the adapter change, so the child
            // views reflect the current list.
            shadowOf(Looper.getMainLooper()).idle()
            return (0 until b.rvAppliedCoupons.childCount).map { (b.rvAppliedCoupons.getChildAt(it) as TextView).text.toString() }
        }
        assertEquals(listOf("A", "B"), rows())
        ComposeScreenLambda(f, 3)(c1, true)
        assertEquals(listOf("B"), rows())
        // The subtotal is 10.0, and removing A (5) leaves only B (2.5), so the discount shows
        // -$2.50 and the total 10.00 - 2.50 = $7.50.
        assertEquals("-$2.50 $7.50", "${b.tvCouponDiscountAmount.text} ${b.tvTotal.text}")
        ComposeScreenLambda(f, 3)(c2, true)
        // Removing the last coupon hides the applied list, shows the apply card again, and resets
        // the discount to 0 and the total to the subtotal.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(b.rvAppliedCoupons.visibility, b.cvApplyCoupon.visibility))
        assertEquals("-$0.00 $10.00", "${b.tvCouponDiscountAmount.text} ${b.tvTotal.text}")
    }

    @Test fun kind4HandsTheStoredPageTitlesToThePageList() {
        (URL(server.baseUrl + "api/store/pages").openConnection() as HttpURLConnection).run {
            // The titles are stored on the server before the fragment opens, so its first load
            // fetches them.
            requestMethod = "PUT"
            doOutput = true
            outputStream.use { it.write("""["About","Contact"]""".toByteArray()) }
            assertEquals(200, responseCode)
        }
        open(CustomPageListFragment())
        // The list arrives asynchronously from the server, so the test waits up to 5000 ms for the
        // second title before checking the first.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Contact").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("About").assertExists()
    }
}
