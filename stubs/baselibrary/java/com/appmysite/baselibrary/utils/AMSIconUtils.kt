// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.utils

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object AMSIconUtils {
    fun getButtonShape(): Shape = RoundedCornerShape(6.dp)
}
