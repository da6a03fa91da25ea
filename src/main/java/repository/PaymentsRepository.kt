/*
 * Wraps two API calls in safeApiCall: getOrderDetails takes an order id and a GetOrderDetails
 * body, and queryPayments takes a query, a sort key and a filter map.
 */
package repository

import app.probooster360.android.network.ApiInterface
import base.BaseBinding
import app.probooster360.android.network.models.order.GetOrderDetails

class PaymentsRepository(private val api: ApiInterface) : BaseBinding() {
    suspend fun loadOrderDetails(orderId: String, details: GetOrderDetails) = safeApiCall { api.getOrderDetails(orderId, details) }

    suspend fun queryPage(query: String, sortKey: String, filters: HashMap<String, String>) =
        safeApiCall { api.queryPayments(query, sortKey, filters) }
}
