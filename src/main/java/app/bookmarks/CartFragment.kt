/*
 * Shows the coupons applied to a cart and what is left to pay. onViewCreated reads the default
 * data, lists couponState.coupons through a one-line adapter and computes the total once.
 * updateTotals subtracts the summed coupon amounts from the subtotal argument and writes the
 * formatted result into tvTotal.
 */
package app.bookmarks

import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.probooster360.android.databinding.FragmentCartBinding
import app.probooster360.android.network.ApiData
import app.probooster360.android.network.ApiInterface
import app.probooster360.android.network.models.cart.CouponModelElement
import app.probooster360.android.network.models.defaultData.DefaultData
import app.viewmodel.CartViewModel
import com.appmysite.baselibrary.utils.AMSViewUtils
import database.BaseFragment
import database.GenericListAdapter
import repository.CartRepository
import session.AppSession

/**
 * The cart's coupons and total. The "subtotal" argument is the cart's amount before coupons.
 */
class CartFragment : BaseFragment<CartViewModel, FragmentCartBinding, CartRepository>() {
    /**
     * Starts empty, so before any coupon is added the total equals the subtotal.
     */
    class CouponState(val coupons: ArrayList<CouponModelElement> = ArrayList())

    val couponState = CouponState()
    /**
     * These three are set in onViewCreated; updateTotals reads two of them, so calling it earlier
     * throws.
     */
    lateinit var appliedAdapter: GenericListAdapter
    lateinit var defaultData: DefaultData
    lateinit var settingsData: DefaultData

    override val viewModelClass = CartViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentCartBinding.inflate(inflater, container, false)

    override fun createRepository() = CartRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun provideApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        // Both fields point at the same data, which formatAmount receives as its settings.
        settingsData = defaultData
        // Each row is the platform's one-line TextView layout, showing the coupon code.
        appliedAdapter = GenericListAdapter(android.R.layout.simple_list_item_1, couponState.coupons, false) { _, item, _, row ->
            (row as TextView).text = (item as CouponModelElement).code
        }
        binding.rvAppliedCoupons.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAppliedCoupons.adapter = appliedAdapter
        updateTotals()
    }

    /** Shows the subtotal less the applied coupons. */
    fun updateTotals() {
        // Null amounts count as 0, so coupons of 5 and 2.5 give a discount of 7.5.
        val discount = couponState.coupons.sumOf { it.amount?.toDouble() ?: 0.0 }
        // Missing arguments and a missing key both give 0.0. A subtotal of 20.0 with that discount
        // shows 12.5.
        val subtotal = arguments?.getDouble("subtotal") ?: 0.0
        binding.tvTotal.text = Html.fromHtml(
            AppSession.formatAmount((subtotal - discount).toString(), settingsData, AMSViewUtils.asHtmlString2(defaultData.currency_symbol)), Html.FROM_HTML_MODE_COMPACT
        )
    }
}
