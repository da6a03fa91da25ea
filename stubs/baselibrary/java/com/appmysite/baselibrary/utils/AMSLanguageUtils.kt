// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.utils

/** There is no translation service here: each call answers the text it was given, at once. */
object AMSLanguageUtils {
    fun downloadLanguageStaticModel(text: String, onTranslated: (String) -> Unit) {
        onTranslated(text)
    }

    fun downloadLanguageModelWithSourceString(text: String, sourceLanguage: String, onTranslated: (String) -> Unit) {
        onTranslated(text)
    }
}
