// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.utils

object AMSViewUtils {
    /** The text ready for Html.fromHtml: null becomes "", anything else is returned unchanged. */
    fun asHtmlString2(text: String?): String = text ?: ""
}
