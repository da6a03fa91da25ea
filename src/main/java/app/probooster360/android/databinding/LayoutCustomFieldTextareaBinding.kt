/*
 * Binds the textarea custom-field layout, whose root is the EditText itself, so etValue and the
 * root are the same view.
 */
package app.probooster360.android.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import app.probooster360.android.R

class LayoutCustomFieldTextareaBinding(private val rootView: EditText, val etValue: EditText) : ViewBinding {
    override fun getRoot(): EditText = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutCustomFieldTextareaBinding {
            // Inflating unattached returns the layout's own root rather than the parent;
            // attaching, when asked, is done by hand on the next line.
            val root = inflater.inflate(R.layout.layout_custom_field_textarea, parent, false)
            if (attachToParent) parent?.addView(root)
            return LayoutCustomFieldTextareaBinding(root as EditText, root.findViewById(R.id.et_value)!!)
        }
    }
}
