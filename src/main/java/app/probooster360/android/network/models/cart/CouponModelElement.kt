/*
 * A coupon's code and amount, both kept as nullable strings.
 */
package app.probooster360.android.network.models.cart

data class CouponModelElement(val code: String? = null, val amount: String? = null)
