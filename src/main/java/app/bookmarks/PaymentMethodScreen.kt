/*
 * Its view is a ComposeView whose content is a ComposeScreenLambda of kind 7 for this fragment.
 * PaymentMethodContent draws the text of paymentMethod.
 */
package app.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.appmysite.baselibrary.payments.AMSPaymentsComposeValue
import t.ComposeScreenLambda

/** The screen that shows the chosen payment method. */
class PaymentMethodScreen : Fragment() {
    val paymentMethod = AMSPaymentsComposeValue()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply { setContent(ComposeScreenLambda(this@PaymentMethodScreen, 7) as @Composable () -> Unit) }

    @Composable
    fun PaymentMethodContent() {
        // Reads the text at composition, from a value created along with the fragment.
        Text(paymentMethod.text)
    }
}
