/*
 * Delivers product details it was given as a coroutine block: launching it passes them to the
 * callback in a ResultPair with true.
 */
package app.billing

import app.result.ResultPair
import app.sync.ResultCallback
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Reports the details found for product name to callback. */
class ProductDetailsTask(
    val connection: BillingConnection,
    val name: String,
    private val callback: ResultCallback,
    private val detail: ProductDetails,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callback(ResultPair(true, detail))
    }
}
