package app.ads2

import androidx.recyclerview.widget.RecyclerView

/**
 * Passes every change of the wrapped list on to the interleaving adapter: its rows (items and ad
 * slots) are worked out again.
 */
class DataObserverForwarder(private val adapter: AdInterleaveAdapter) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
}
