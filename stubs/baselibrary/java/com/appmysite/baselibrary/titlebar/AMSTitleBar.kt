// Stand-in for the app's base UI library, written from the app's callers.
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** A horizontal bar: left button, heading, and a right button that stays hidden. */
class AMSTitleBar(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    enum class LeftButtonType { MENU, BACK, NONE }

    enum class RightButtonType { NONE, SEARCH }

    private var listener: AMSTitleBarListener? = null
    private var leftType = LeftButtonType.NONE
    private val leftButton = Button(context)
    private val headingView = TextView(context)
    private val rightButton = Button(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        leftButton.visibility = View.GONE
        leftButton.setOnClickListener { listener?.onLeftButtonClick(leftType) }
        headingView.textSize = 18f
        rightButton.text = "Search"
        rightButton.visibility = View.GONE
        rightButton.setOnClickListener { listener?.onRightButtonClick(RightButtonType.SEARCH) }
        addView(leftButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(headingView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTitleBarListener(listener: AMSTitleBarListener) {
        this.listener = listener
    }

    fun setLeftButton(type: LeftButtonType) {
        leftType = type
        when (type) {
            LeftButtonType.NONE -> leftButton.visibility = View.GONE
            LeftButtonType.MENU -> { leftButton.text = "Menu"; leftButton.visibility = View.VISIBLE }
            LeftButtonType.BACK -> { leftButton.text = "Back"; leftButton.visibility = View.VISIBLE }
        }
    }

    fun setTitleBarHeading(heading: String) {
        headingView.text = heading
    }
}
