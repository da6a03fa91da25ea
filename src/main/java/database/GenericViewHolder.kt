/*
 * Wraps any item view for RecyclerView without adding binding logic.
 */
package database

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
