/*
 * Serves as a product-details listener, a scope transaction consumer and a transport critical
 * section, reading three untyped slots whose meaning depends on which method is called and, for
 * product details, on mode. Mode 2 launches a coroutine task per product detail in a billing
 * connection's scope. Modes 3, 4, 5 and any other mode launch a per-detail task in a screen's
 * lifecycle scope or send ResultPair(false, null) to the screen callback. execute stores a
 * transport event and schedules work, and accept binds a transaction to a scope.
 */
package app.tasks

import app.sync.ResultCallback

import app.result.ResultPair

import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.SentryLevel


import app.billing.BillingConnection
import app.billing.ProductDetailsTask

import app.ui.OfferScreen
import app.ui.OfferScreenCallback
import app.ui.OfferScreenTask
import app.ui.PlanScreen
import app.ui.PlanScreenCallback
import app.ui.PlanScreenTask
import app.ui.PurchaseScreen
import app.ui.PurchaseScreenCallback
import app.ui.PurchaseScreenTask
import app.ui.UpgradeScreen
import app.ui.UpgradeScreenCallback
import app.ui.UpgradeScreenTask
import kotlinx.coroutines.launch

/**
 * Constructor argument order must match the casts of the method that will be invoked, since each
 * method reads the slots as different types.
 */
class DeferredCallback(private val first: Any?, private val second: Any?, private val mode: Int, private val third: Any?) :
    SynchronizationGuard.CriticalSection<Any?>,
    Scope.IWithTransaction,
    ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: MutableList<ProductDetails>) {
        // Only the OK response code counts as success.
        val isSuccess = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        when (mode) {
            2 -> {
                val connection = first as BillingConnection
                val name = second as String
                val callback = third as ResultCallback
                if (isSuccess) {
                    for (detail in productDetails) {
                        // Launches one ProductDetailsTask per returned detail, all sharing the
                        // same name and callback; on a non-OK code or an empty list nothing is
                        // launched here.
                        connection.scope.launch(block = ProductDetailsTask(connection, name, callback, detail, null))
                    }
                }
            }
            3 -> {
                val screen = first as PurchaseScreen
                val callback = second as PurchaseScreenCallback
                val plan = third as String
                if (isSuccess) {
                    // Success needs both an OK code and at least one detail; otherwise the
                    // callback gets ResultPair(false, null) once, and each detail otherwise
                    // launches its own task tied to the screen's lifecycle.
                    if (productDetails.isNotEmpty()) {
                        for (pd in productDetails) {
                            screen.lifecycleScope.launch(block = PurchaseScreenTask(plan, pd, callback, null))
                        }
                    } else {
                        callback(ResultPair(false, null))
                    }
                } else {
                    callback(ResultPair(false, null))
                }
            }
            4 -> {
                // Same flow as the purchase branch, but here the callback sits in the first slot
                // and the screen in the second.
                val callback = first as OfferScreenCallback
                val screen = second as OfferScreen
                val plan = third as String
                if (isSuccess) {
                    if (productDetails.isNotEmpty()) {
                        for (pd in productDetails) {
                            screen.lifecycleScope.launch(block = OfferScreenTask(plan, pd, callback, null))
                        }
                    } else {
                        callback(ResultPair(false, null))
                    }
                } else {
                    callback(ResultPair(false, null))
                }
            }
            5 -> {
                // Same flow as the purchase branch, with a PlanScreenTask launched per detail.
                val screen = first as PlanScreen
                val callback = second as PlanScreenCallback
                val plan = third as String
                if (isSuccess) {
                    if (productDetails.isNotEmpty()) {
                        for (pd in productDetails) {
                            screen.lifecycleScope.launch(block = PlanScreenTask(plan, pd, callback, null))
                        }
                    } else {
                        callback(ResultPair(false, null))
                    }
                } else {
                    callback(ResultPair(false, null))
                }
            }
            else -> {
                // Every mode other than 2 to 5 lands here and is treated as the upgrade screen.
                val screen = first as UpgradeScreen
                val callback = second as UpgradeScreenCallback
                val plan = third as String
                if (isSuccess) {
                    if (productDetails.isNotEmpty()) {
                        for (pd in productDetails) {
                            screen.lifecycleScope.launch(block = UpgradeScreenTask(plan, pd, callback, null))
                        }
                    } else {
                        callback(ResultPair(false, null))
                    }
                } else {
                    callback(ResultPair(false, null))
                }
            }
        }
    }

    /**
     * Binds the gesture listener's stored transaction to the scope, unless the scope already holds
     * one, which is only logged.
     */
    override fun accept(current: ITransaction?) {
        val transaction = third as ITransaction
        val scope = second as IScope
        if (current == null) scope.setTransaction(transaction)
        else scope.options.logger.log(SentryLevel.DEBUG, "Transaction '%s' won't be bound to the Scope since there's one already in there.", transaction.name)
    }

    /**
     * Mode is not checked here; the slots are read as scheduler, transport context and event, the
     * order BackgroundTask passes them.
     */
    override fun execute(): Any? {
        val scheduler = first as TransportScheduler
        val context = second as TransportContext
        scheduler.eventStore.persist(context, third as EventInternal)
        // Work is scheduled only after the event is persisted, and the null return is the critical
        // section's result, which BackgroundTask does not use.
        scheduler.workScheduler.schedule(context, 1)
        return null
    }
}
