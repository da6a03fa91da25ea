/*
 * Passes both arguments to fetchDiscount and publishes the returned value through listResult.
 */
package app.viewmodel

import app.probooster360.android.network.models.rewards.EffectiveRewardsDiscountModel

suspend fun DiscountViewModel.loadDiscount(param1: String, param2: EffectiveRewardsDiscountModel) {
   listResult.value =  repository.fetchDiscount(param1, param2)
}
