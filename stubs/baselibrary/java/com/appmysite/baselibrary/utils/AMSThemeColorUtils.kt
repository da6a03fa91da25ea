// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.utils

import androidx.compose.ui.graphics.Color

/** A light theme: dark text on white, white text on the (blue by default) button colour. */
object AMSThemeColorUtils {
    private val nearBlack = Color(0xFF1A1A1A)
    private val darkGrey = Color(0xFF555555)
    private val fallbackBlue = Color(0xFF1E6FD9)

    fun getBottomSheetDefaultBackColor(): Color = Color.White
    fun getBottomSheetTitleColor(): Color = nearBlack
    fun getBottomSheetTextColor(): Color = darkGrey
    fun getBottomSheetButtonBorderColor(): Color = Color(0xFFDDDDDD)
    fun getBottomSheetCancelTextColor(): Color = darkGrey
    fun getMergeTextColor(): Color = nearBlack

    fun getButtonTextColor(color: String?): Color = parse(color) ?: Color.White

    fun getButtonBackColor(color: String): List<Color> = listOf(parse(color) ?: fallbackBlue)

    /** "#RRGGBB" (or "#AARRGGBB") to a Color; null when absent or unparseable. */
    private fun parse(hex: String?): Color? =
        hex?.let { runCatching { Color(android.graphics.Color.parseColor(it.trim())) }.getOrNull() }
}
