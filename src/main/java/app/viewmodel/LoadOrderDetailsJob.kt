/*
 * Loads one order's details through the view model's repository, passing the given GetOrderDetails
 * along, and stores the result in detailsResult.
 */
package app.viewmodel

import app.probooster360.android.network.models.order.GetOrderDetails

class LoadOrderDetailsJob(
    private val viewModel: OrderViewModelBase,
    private val orderId: String,
    private val details: GetOrderDetails
) {
    suspend fun run() {
        viewModel.detailsResult.value =
            viewModel.repository.loadOrderDetails(orderId, details)
    }
}
