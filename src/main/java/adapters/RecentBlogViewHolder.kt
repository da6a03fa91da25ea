/*
 * Holds a recent blog item binding, and its root serves as the row view.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView
import app.probooster360.android.databinding.ItemRecentBlogBinding

class RecentBlogViewHolder(val binding: ItemRecentBlogBinding) : RecyclerView.ViewHolder(binding.root)
