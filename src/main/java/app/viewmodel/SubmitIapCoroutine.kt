/*
 * Submits the IAPModel for a SKU through the home repository and publishes the response to
 * orderLiveData for observers.
 */
package app.viewmodel

import app.probooster360.android.network.models.iap.IAPModel

class SubmitIapCoroutine(private val viewModel: HomeViewModel,
    private val sku: String,
    private val iapModel: IAPModel
){
    suspend fun run() {
        viewModel.orderLiveData.value = viewModel.repository.submitIap(sku, iapModel)
    }
}
