/*
 * Tests DeferredCallback, which takes a mode and arguments whose order varies by mode. It acts as
 * a billing product-details listener and as a scope callback. Screen modes 3 to 6 report each
 * received detail as a true pair, and a failure or an empty list as a false pair without a detail.
 * Mode 2 launches one task per detail through a BillingConnection. Mode 0 binds its stored
 * transaction to a scope only if the scope has none yet.
 */
package app.tasks

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.billing.BillingConnection
import app.result.ResultPair
import app.sync.ResultCallback
import app.ui.OfferScreen
import app.ui.PlanScreen
import app.ui.PurchaseScreen
import app.ui.UpgradeScreen
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.SentryOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DeferredCallbackTest {
    private val d1 = pd("p1")
    private val d2 = pd("p2")

    /**
     * Builds ProductDetails through a reflectively opened String constructor from a small JSON
     * object.
     */
    private fun pd(id: String) = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        .apply { isAccessible = true }.newInstance("""{"productId":"$id","type":"subs"}""")

    private fun code(c: Int) = BillingResult.newBuilder().setResponseCode(c).build()

    // Sends a success with both details, a failure and an empty success.
    private fun send(dc: DeferredCallback) {
        dc.onProductDetailsResponse(code(0), mutableListOf(d1, d2))
        dc.onProductDetailsResponse(code(6), mutableListOf(d1))
        dc.onProductDetailsResponse(code(0), mutableListOf())
        // Idling the main looper runs anything the callback posted to the main thread before the
        // assertions read the results.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun screenModesReportEachDetailThenFalseOnFailureAndEmpty() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each mode is paired with its own screen fragment, which is attached to the activity
        // before responses arrive.
        for (mode in 3..6) {
            val got = mutableListOf<ResultPair>()
            val cb = { r: ResultPair -> got += r; Unit }
            val s: Fragment = when (mode) { 3 -> PurchaseScreen(); 4 -> OfferScreen(); 5 -> PlanScreen(); else -> UpgradeScreen() }
            activity.supportFragmentManager.beginTransaction().add(s, null).commitNow()
            // Mode 4 takes the callback before the screen; the other screen modes take the screen
            // first.
            send(if (mode == 4) DeferredCallback(cb, s, 4, "plan") else DeferredCallback(s, cb, mode, "plan"))
            val no = ResultPair(false, null)
            // Two details in the success give two true pairs; the failing code 6 response and the
            // empty success each give one false pair.
            assertEquals(listOf(ResultPair(true, d1), ResultPair(true, d2), no, no), got)
        }
    }

    @Test fun mode2LaunchesATaskPerDetailAndStaysSilentOtherwise() {
        var n = 0
        // n counts calls to the kind 7 callback. Unconfined runs each task at once, and only the
        // two details in the first response launch any.
        send(DeferredCallback(BillingConnection(CoroutineScope(Dispatchers.Unconfined)), "p", 2, ResultCallback({ n++ }, 7)))
        assertEquals(2, n)
    }

    @Test fun acceptBindsTheStoredTransactionOnlyToAScopeWithoutOne() {
        val s = Scope(SentryOptions())
        // Two distinct transaction proxies that answer null to every method.
        val (t, u) = List(2) { Proxy.newProxyInstance(ITransaction::class.java.classLoader, arrayOf(ITransaction::class.java)) { _, _, _ -> null } as ITransaction }
        s.withTransaction(DeferredCallback(null, s, 0, t))
        assertSame(t, s.transaction)
        // The scope already holds t, so binding u leaves it unchanged.
        s.withTransaction(DeferredCallback(null, s, 0, u))
        assertSame(t, s.transaction)
    }
}
