/*
 * Like the payment screen, its view is a ComposeView built from a ComposeScreenLambda, here of
 * kind 8. ShippingMethodContent shows shippingMethod's text.
 */
package app.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.appmysite.baselibrary.shipping.AMSShippingComposeValue
import t.ComposeScreenLambda

/** The screen that shows the chosen shipping method. */
class ShippingMethodScreen : Fragment() {
    val shippingMethod = AMSShippingComposeValue()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply { setContent(ComposeScreenLambda(this@ShippingMethodScreen, 8) as @Composable () -> Unit) }

    @Composable
    fun ShippingMethodContent() {
        Text(shippingMethod.text)
    }
}
