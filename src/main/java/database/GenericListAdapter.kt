/*
 * Shows any list of items in a RecyclerView with one layout for every row, and leaves all per-row
 * binding to the onBind lambda, which receives the position, the item, the whole list and the row
 * view.
 */
package database

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class GenericListAdapter(
    private val layoutId: Int,
    var dataSet: List<Any>,
    private val disableRecycling: Boolean,
    private val onBind: (position: Int, item: Any, dataSet:List<Any>, view: View) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun updateDataSet(newList: List<Any>) {
        dataSet =  newList
        notifyDataSetChanged()
    }

    override fun getItemCount() = dataSet.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GenericViewHolder(LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (disableRecycling) {
            // A holder marked here is kept out of reuse for other positions.
            holder.setIsRecyclable(false)
        }
        onBind(position, dataSet[position],dataSet, holder.itemView)
    }
}
