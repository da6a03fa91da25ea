/*
 * Holds a grid post item binding; its root is the item view.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView
import app.probooster360.android.databinding.ItemGridPostBinding

class GridPostViewHolder(val binding: ItemGridPostBinding) : RecyclerView.ViewHolder(binding.root)
