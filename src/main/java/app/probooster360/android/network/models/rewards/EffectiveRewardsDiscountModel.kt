package app.probooster360.android.network.models.rewards

/** Passed through to and from the server as it is: no field of it is read by the app. */
class EffectiveRewardsDiscountModel : HashMap<String, Any?>()
