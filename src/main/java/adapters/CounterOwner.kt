package adapters

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.probooster360.android.databinding.LayoutPageCounterBinding

/** The page counter row: shows the page name and publishes the count. */
class CounterOwner(val binding: LayoutPageCounterBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Observers receive each count set here; the value stays null until first set.
     */
    val countLiveData = MutableLiveData<Int>()
}
