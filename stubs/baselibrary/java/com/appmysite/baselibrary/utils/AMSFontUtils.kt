// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.utils

import androidx.compose.ui.text.font.FontFamily

/** The app ships no custom fonts here, so the system families are used; never null. */
object AMSFontUtils {
    fun getCurrentParagraphFont(): FontFamily? = FontFamily.SansSerif
    fun getCurrentHeadingFont(): FontFamily? = FontFamily.SansSerif
    fun getProfileScreenFont(): FontFamily = FontFamily.Default
}
