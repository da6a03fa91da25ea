/*
 * A row that is just one TextView, kept so its text can be set directly.
 */
package adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TextItemHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
