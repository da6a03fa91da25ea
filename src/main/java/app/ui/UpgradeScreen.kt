package app.ui

import app.result.ResultPair
import com.android.billingclient.api.ProductDetails
import database.TitledFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The upgrade screen; it learns a plan's product details through its callback. */
class UpgradeScreen : TitledFragment("Upgrade")

typealias UpgradeScreenCallback = (ResultPair) -> Unit

/** Reports the details found for plan to callback. */
class UpgradeScreenTask(
    val plan: String,
    private val details: ProductDetails,
    private val callback: UpgradeScreenCallback,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each invoke reports success once, with the details this task was built with; nothing is
     * looked up, whatever the scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callback(ResultPair(true, details))
    }
}
