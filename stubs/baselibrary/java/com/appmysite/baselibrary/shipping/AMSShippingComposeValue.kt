// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.shipping

import androidx.compose.runtime.mutableStateOf

/** The label of a shipping method, held as compose state so compose UIs redraw when it changes. */
class AMSShippingComposeValue {
    private val state = mutableStateOf("")

    val text: String get() = state.value

    fun setText(text: String) {
        state.value = text
    }
}
