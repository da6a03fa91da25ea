// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout

/** A vertical list of checkable filter items. */
class AMSFilterComposeView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /** One CheckBox per item, checked when the item is in [selected]; toggling adds it to or removes it from [selected]. */
    fun loadData(items: List<Any?>, selected: ArrayList<Any?>) {
        removeAllViews()
        for (item in items) {
            val box = CheckBox(context)
            box.text = item.toString()
            box.isChecked = item in selected
            box.setOnCheckedChangeListener { _, checked ->
                if (checked) { if (item !in selected) selected.add(item) } else selected.remove(item)
            }
            addView(box, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
