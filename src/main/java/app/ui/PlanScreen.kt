package app.ui

import app.result.ResultPair
import com.android.billingclient.api.ProductDetails
import database.TitledFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The plan screen; it learns a plan's product details through its callback. */
class PlanScreen : TitledFragment("Plan")

typealias PlanScreenCallback = (ResultPair) -> Unit

/** Reports the details found for plan to callback. */
class PlanScreenTask(
    val plan: String,
    private val details: ProductDetails,
    private val callback: PlanScreenCallback,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each invoke reports success once, with the details this task was built with; nothing is
     * looked up here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callback(ResultPair(true, details))
    }
}
