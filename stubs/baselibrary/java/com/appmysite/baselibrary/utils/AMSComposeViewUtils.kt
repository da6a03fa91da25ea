// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.utils

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

object AMSComposeViewUtils {
    /** One colour paints solid; several paint a left-to-right gradient; none paints nothing. */
    fun getComposeBackgroundColor(colors: List<Color>): Brush = when (colors.size) {
        0 -> SolidColor(Color.Transparent)
        1 -> SolidColor(colors[0])
        else -> Brush.horizontalGradient(colors)
    }
}
