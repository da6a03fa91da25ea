/*
 * Backs several callbacks with one class: the constructor's kind picks the branch that invoke
 * runs, and target is the object that branch casts to and calls into. Most kinds are composable
 * bodies that receive a Composer and a change bitmask. Each of those skips itself when nothing
 * changed, wraps its work in trace events while tracing is active, and draws one screen or sheet
 * owned by target. Kind 1 forwards a list click to an adapter callback, and kind 3 handles
 * removing an applied coupon in the cart and recomputes the shown discount. Every branch returns
 * Unit, and a wrong cast of target or of the arguments throws ClassCastException.
 */
package t

import android.text.Html
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.paging.compose.collectAsLazyPagingItems
import app.probooster360.android.network.models.cart.CouponModelElement
import app.probooster360.android.ui.activities.MainActivity
import com.appmysite.baselibrary.utils.AMSViewUtils
import kotlin.jvm.internal.Lambda
import app.bookmarks.AdapterCallback
import app.bookmarks.BottomSheetCommonFragment
import app.bookmarks.CartFragment
import app.bookmarks.CustomPageListFragment
import app.bookmarks.PagingAdapter
import app.bookmarks.PaymentMethodScreen
import app.bookmarks.ReviewScreen
import app.bookmarks.ShippingMethodScreen
import session.AppSession

// Several two-argument lambdas share this class; kind selects which one runs.
class ComposeScreenLambda(@JvmField val target: Any, @JvmField val kind: Int) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    /**
     * The meaning of p1 and p2 depends on kind: for the composable branches they are the Composer
     * and the changed flags, for kind 1 an item string and its position, and for kind 3 a coupon
     * and a removed flag.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The body runs unless the masked change bits equal 2 and the composer is
                // skipping. For example, changed = 2 with skipping true goes to skipToGroupEnd,
                // while changed = 0 masks to 0 and always renders.
                if ((changed and 0xb) != 2 || !composer.skipping) {
                    // Trace start and end are emitted only while a trace is being recorded, and
                    // each start is paired with the traceEventEnd after the content.
                    if (isTraceInProgress()) {
                        traceEventStart(-402850328, changed, -1, "app.probooster360.android.ui.activities.MainActivity.createDownloadComposeView.<anonymous> (MainActivity.kt:523)")
                    }
                    // Renders the target MainActivity's download UI with false as its only
                    // argument.
                    val content: @Composable () -> Unit = { (target as MainActivity).DownloadComposeContent(false) }
                    @Suppress("UNCHECKED_CAST") (content as Function2<Composer, Int, Unit>)(composer, 64)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Keeps what the group produced last time instead of running the body again.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val item = p1 as String
                val position = p2 as Int
                (target as AdapterCallback).onItemClick(position, item)
                return Unit
            }

            2 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 0xb) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(1389916351, changed, -1, "app.probooster360.android.ui.fragments.BottomSheetCommonFragment.onCreateView.<anonymous>.<anonymous> (BottomSheetCommonFragment.kt:86)")
                    }
                    val fragment = target as BottomSheetCommonFragment
                    // A fragment without arguments or without this key yields an empty string,
                    // which falls through to the else branch.
                    val sheetType = fragment.arguments?.getString("bottom_sheet_screen") ?: ""
                    // Each sheet type runs inside its own replaceable group with a distinct key.
                    // When the type changes between compositions, Compose replaces the old sheet's
                    // content instead of reusing its slots.
                    when (sheetType) {
                        "settings" -> {
                            composer.startReplaceableGroup(-1375562626)
                            val content: @Composable () -> Unit = { fragment.displayNotificationPopup() }
                            @Suppress("UNCHECKED_CAST") (content as Function2<Composer, Int, Unit>)(composer, 8)
                            composer.endReplaceableGroup()
                        }
                        "logout" -> {
                            composer.startReplaceableGroup(-1375563035)
                            val content: @Composable () -> Unit = { fragment.displayLogout() }
                            @Suppress("UNCHECKED_CAST") (content as Function2<Composer, Int, Unit>)(composer, 8)
                            composer.endReplaceableGroup()
                        }
                        "language" -> {
                            composer.startReplaceableGroup(-1375562834)
                            val content: @Composable () -> Unit = { fragment.displayLanguageChangePopup() }
                            @Suppress("UNCHECKED_CAST") (content as Function2<Composer, Int, Unit>)(composer, 8)
                            composer.endReplaceableGroup()
                        }
                        "exit" -> {
                            composer.startReplaceableGroup(-1375562727)
                            val content: @Composable () -> Unit = { fragment.displayExitPopup() }
                            @Suppress("UNCHECKED_CAST") (content as Function2<Composer, Int, Unit>)(composer, 8)
                            composer.endReplaceableGroup()
                        }
                        "delete" -> {
                            composer.startReplaceableGroup(-1375562939)
                            val content: @Composable () -> Unit = { fragment.displayDeleteAccount() }
                            @Suppress("UNCHECKED_CAST") (content as Function2<Composer, Int, Unit>)(composer, 8)
                            composer.endReplaceableGroup()
                        }
                        else -> {
                            // Unknown types still open and close a group of their own, so the
                            // group structure stays balanced while nothing is drawn.
                            composer.startReplaceableGroup(-1375562560)
                            composer.endReplaceableGroup()
                        }
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                val item = p1 as CouponModelElement
                val isRemoved = p2 as Boolean
                val fragment = target as CartFragment
                // When isRemoved is false, nothing is removed and the apply-coupon card's click
                // handler is triggered instead.
                if (isRemoved) {
                    fragment.couponState.coupons.remove(item)
                    // While coupons remain, the applied list only refreshes. Once the last one is
                    // gone, the discount toggle is clicked, the applied list is hidden and the
                    // apply card is shown again.
                    if (fragment.couponState.coupons.size > 0) {
                        fragment.appliedAdapter.notifyDataSetChanged()
                    } else {
                        fragment.binding.ivCouponDiscount.performClick()
                        fragment.binding.rvAppliedCoupons.visibility = View.GONE
                        fragment.binding.cvApplyCoupon.visibility = View.VISIBLE
                    }
                    // Sums the amounts of the coupons still applied. For example, remaining
                    // amounts "5" and "2.5" give 7.5, shown as a minus sign before the amount
                    // formatted with the session settings and currency symbol. With no coupons
                    // left the sum stays 0.0.
                    var discountAmount = 0.0
                    fragment.couponState.coupons.forEach { discountAmount += it.amount?.toDouble()!! }
                    fragment.binding.tvCouponDiscountAmount.text = Html.fromHtml(
                        "-" + AppSession.formatAmount(
                            discountAmount.toString(), fragment.settingsData, AMSViewUtils.asHtmlString2(fragment.defaultData.currency_symbol)
                        ), Html.FROM_HTML_MODE_COMPACT
                    )
                    // Called last, after the coupon list and the discount label already reflect
                    // the removal.
                    fragment.updateTotals()
                } else {
                    fragment.binding.cvApplyCoupon.performClick()
                }
                return Unit
            }

            4 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 0xb) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(-909269376, changed, -1, "app.probooster360.android.ui.fragments.CustomPageListFragment.getCustomData.<anonymous> (CustomPageListFragment.kt:237)")
                    }
                    val fragment = target as CustomPageListFragment
                    // collectAsLazyPagingItems is composable, so the paging flow has to be
                    // collected inside this content. The list view is then handed a lazy item set
                    // that updates as pages load.
                    val content: @Composable () -> Unit = {
                        val customList = fragment.viewModel.pagingData.collectAsLazyPagingItems()
                        fragment.binding.amsPageListView.createPagePagingList(customList)
                    }
                    @Suppress("UNCHECKED_CAST") (content as Function2<Composer, Int, Unit>)(composer, 8)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 0xb) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(120255788, changed, -1, "app.probooster360.android.ui.fragments.MyOrdersFragment.showProgressBar.<anonymous> (MyOrdersFragment.kt:286)")
                    }
                    // Draws the paging adapter's loading indicator composable.
                    val content: @Composable () -> Unit = { (target as PagingAdapter).LoadingIndicator() }
                    @Suppress("UNCHECKED_CAST") (content as Function2<Composer, Int, Unit>)(composer, 8)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            6 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 0xb) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(1166189758, changed, -1, "app.probooster360.android.ui.fragments.NewReviewFragmentNew.onViewCreated.<anonymous> (NewReviewFragmentNew.kt:120)")
                    }
                    // Draws the review content owned by the ReviewScreen target.
                    val content: @Composable () -> Unit = { (target as ReviewScreen).ReviewContent() }
                    @Suppress("UNCHECKED_CAST") (content as Function2<Composer, Int, Unit>)(composer, 8)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            7 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 0xb) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(-2004756497, changed, -1, "app.probooster360.android.ui.fragments.PaymentMethodFragment.onViewCreated.<anonymous>.<anonymous> (PaymentMethodFragment.kt:62)")
                    }
                    // Draws the payment method content owned by the PaymentMethodScreen target.
                    val content: @Composable () -> Unit = { (target as PaymentMethodScreen).PaymentMethodContent() }
                    @Suppress("UNCHECKED_CAST") (content as Function2<Composer, Int, Unit>)(composer, 8)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Any kind other than 0 to 7 lands here and draws the shipping method content.
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 0xb) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(543341767, changed, -1, "app.probooster360.android.ui.fragments.ShippingMethodFragment.onViewCreated.<anonymous>.<anonymous> (ShippingMethodFragment.kt:81)")
                    }
                    // Draws the shipping method content owned by the ShippingMethodScreen target.
                    val content: @Composable () -> Unit = { (target as ShippingMethodScreen).ShippingMethodContent() }
                    @Suppress("UNCHECKED_CAST") (content as Function2<Composer, Int, Unit>)(composer, 8)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
