/*
 * Wraps the adapter in settings.layoutInfo and inserts ad rows of view type 900 among its items.
 * With settings.index -1 an ad fills every (count + 1)-th row; otherwise the first ad sits at row
 * index and later ones every count rows after it. getItemCount, getItemViewType and
 * toOriginalPosition must agree on that layout, and item rows are mapped back before the wrapped
 * adapter binds them.
 */
package app.ads2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AdInterleaveAdapter(val settings: AdSlotInfo) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val wrapped = settings.layoutInfo

    /**
     * Sends the wrapped adapter's data-change notifications to a DataObserverForwarder that holds
     * this adapter.
     */
    init {
        wrapped.registerAdapterDataObserver(DataObserverForwarder(this))
    }

    /**
     * Subtracts the ad rows before pos. With index -1 and count 3, ads are rows 3 and 7, so row 5
     * gives 5 - 6/4 = 4. With index 2 and count 3, ads are rows 2, 5 and 8, so row 6 gives 6 - 4/3
     * - 1 = 4. count is a divisor and must not be zero.
     */
    fun toOriginalPosition(pos: Int): Int {
        if (pos == 0) return 0

        val index = settings.index
        val step = settings.count

        return if (index == -1) {
            val block = step + 1
            pos - ((pos + 1) / block)
        } else {
            if (pos < index) {
                pos
            } else if (pos == index) {
                0
            } else {
                pos - ((pos - index) / step) - 1
            }
        }
    }

    override fun getItemCount(): Int {
        val item = wrapped.itemCount
        if (item == 0) {
            return 0
        }
        val index = settings.index
        val step = settings.count

        return if (index == -1) {
            // Each count items add one ad: count 3 and 7 items give 7 + 2 = 9 rows.
            val ad = item / step
            item + ad
        } else {
            if (item < index) {
                item
            } else {
                // With index 2, count 3 and 5 items there are 5 + (3/2 + 1) = 7 rows. With exactly
                // index items, the last row is the ad.
                val fromIntex = ((item - index) / (step - 1).coerceAtLeast(1)) + 1
                item + fromIntex
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return wrapped.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        val index = settings.index

        val isAd = if (index == -1) {
            val block = settings.count + 1
            (position + 1) % block == 0
        } else {
            position >= index && (position == index || (position - index) % settings.count == 0)
        }

        // 900 must differ from every view type of the wrapped adapter, or its rows would be
        // treated as ads.
        if (isAd) {
            return 900
        }

        val original = toOriginalPosition(position)
        return wrapped.getItemViewType(original)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 900) {
            // Relies on onCreateViewHolder returning an AdViewHolder for type 900.
            val adHolder = holder as AdViewHolder
            val nativeAdView = adHolder.adView

            nativeAdView?.let {
                // When ads are enabled, the shared AdManager is created on first use; an ad not
                // yet loaded for the holder's tag is loaded and then shown by a NativeAdShowTask,
                // which needs a non-null tag, and a loaded one is shown at once. The view is made
                // visible in both cases.
                if (AdConfigLoader.getInstance(holder.itemView.context).isEnabled()) {
                    val itemContext = holder.itemView.context
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(itemContext)
                    }
                    val adManager = AdManager.instance!!
                    val key = adHolder.tag

                    if (!adManager.adLoader.isAdLoaded(key, null)) {
                        val context = adHolder.fragment.context
                        if (context != null) {
                            val task = NativeAdShowTask(adManager, adHolder.fragment, key!!, nativeAdView)
                            adManager.adLoader.loadNativeAndRun(context, key, null, task)
                        }
                    } else {
                        val bound = adHolder.fragment
                        adManager.adLoader.showNativeAdPlacementInternal(bound, null, key, null,
                            nativeAdView, true)
                    }
                    nativeAdView.visibility = View.VISIBLE
                } else {
                    nativeAdView.visibility = View.GONE
                }
            }
        } else {
            val originalPos = toOriginalPosition(position)
            wrapped.onBindViewHolder(holder, originalPos)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 900) {
            val inflater = LayoutInflater.from(parent.context)

            // settings.total is the layout inflated as the ad row's container; its root must be a
            // ViewGroup for the cast.
            val fallback = inflater.inflate(settings.total, parent, false) as ViewGroup

            // viewType = 900 đã được gán trong getItemViewType
            return AdViewHolder(settings.fragment, settings.tag, fallback)
        }
        return wrapped.onCreateViewHolder(parent, viewType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return wrapped.onFailedToRecycleView(holder)
    }

    /**
     * Every holder, ad rows included, is forwarded, so the wrapped adapter also receives
     * AdViewHolder instances.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        wrapped.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        wrapped.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        wrapped.onViewRecycled(holder)
    }
}
