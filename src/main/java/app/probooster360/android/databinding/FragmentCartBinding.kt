/*
 * View binding for the cart layout: inflate builds it and finds by id the coupon row, applied
 * coupon list, discount icon, discount amount and total.
 */
package app.probooster360.android.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.probooster360.android.R

class FragmentCartBinding(private val rootView: LinearLayout, val cvApplyCoupon: LinearLayout, val rvAppliedCoupons: RecyclerView, val ivCouponDiscount: ImageView, val tvCouponDiscountAmount: TextView, val tvTotal: TextView) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCartBinding {
            val root = inflater.inflate(R.layout.fragment_cart, parent, false)
            // A null parent skips the attach.
            if (attachToParent) parent?.addView(root)
            // Each !! throws NullPointerException when the layout lacks that id, and a root other
            // than a LinearLayout fails the cast.
            return FragmentCartBinding(root as LinearLayout, root.findViewById(R.id.cv_apply_coupon)!!, root.findViewById(R.id.rv_applied_coupons)!!, root.findViewById(R.id.iv_coupon_discount)!!, root.findViewById(R.id.tv_coupon_discount_amount)!!, root.findViewById(R.id.tv_total)!!)
        }
    }
}
