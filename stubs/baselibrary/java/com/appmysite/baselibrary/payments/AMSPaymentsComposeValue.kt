// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.payments

import androidx.compose.runtime.mutableStateOf

/** The label of a payment method, held as compose state so compose UIs redraw when it changes. */
class AMSPaymentsComposeValue {
    private val state = mutableStateOf("")

    val text: String get() = state.value

    fun setText(text: String) {
        state.value = text
    }
}
