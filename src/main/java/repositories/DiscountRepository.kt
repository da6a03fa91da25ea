/*
 * Wraps two rewards calls in safeApiCall so each returns a Resource: one posts a discount model
 * for an id, the other gets the rewards for an id.
 */
package repositories

import app.probooster360.android.network.ApiInterface
import base.BaseBinding
import app.probooster360.android.network.models.rewards.EffectiveRewardsDiscountModel

class DiscountRepository(private val api: ApiInterface) : BaseBinding() {
    suspend fun fetchDiscount(id: String, model: EffectiveRewardsDiscountModel) = safeApiCall { api.postRewardsDiscount(id, model) }

    suspend fun fetchOneString(id: String) = safeApiCall { api.getRewards(id) }
}
