/*
 * Holds a category item binding, the same type CategoryGridViewHolder uses.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView
import app.probooster360.android.databinding.ItemCategoryBinding

class CategoryViewHolder(val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root)
