/*
 * Shows packs as rows, each with a title, a see-more button and a horizontal strip of up to six
 * models. onCreateViewHolder checks the row's three required children and builds a PackViewHolder
 * that carries the three callbacks. onBindViewHolder casts the item to PackModel, sets up the
 * see-more button, and gives the nested RecyclerView a new ModelItemAdapter whose callbacks are
 * built from the holder and the pack. The strip's ModelItem list is rebuilt on every bind from the
 * pack's listModel, with the lock state and a time value read from the SHARE_PREF preferences.
 */
package app.ui.adapter

import android.content.Context
import app.ads.base.OnboardingCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import binding.PackItemBinding

import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel

import java.util.ArrayList

import support.ViewFinder

class PackAdapter(
    val onClickSeeMore: (PackModel) -> Unit,
    val onClickItem: (PackModel, ModelItem) -> Unit,
    val onFavouriteModelClick: (PackModel, ModelItem, Boolean) -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = ModelItemDiffCallback(3)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_sketch_packs, parent, false)
        // Id of the child view checked last, reported when it is missing
        var missingId = R.id.buttonSeeMore
        // missingId is updated before each lookup, so the exception names the first missing child.
        // For example, if buttonSeeMore is present but the nested RecyclerView is not, the
        // exception names R.id.recycleViewAnimationPack.
        val buttonSeeMore = ViewFinder.findChildViewById(R.id.buttonSeeMore, itemView) as LinearLayout?
        if (buttonSeeMore != null) {
            missingId = R.id.recycleViewAnimationPack
            val recycleViewAnimationPack =
                ViewFinder.findChildViewById(R.id.recycleViewAnimationPack, itemView) as RecyclerView?
            if (recycleViewAnimationPack != null) {
                missingId = R.id.textviewTitle
                val textviewTitle = ViewFinder.findChildViewById(R.id.textviewTitle, itemView) as TextView?
                if (textviewTitle != null) {
                    val binding = PackItemBinding(
                        itemView as ConstraintLayout,
                        buttonSeeMore,
                        recycleViewAnimationPack,
                        textviewTitle,
                        1
                    )
                    return PackViewHolder(binding, onClickSeeMore, onClickItem, onFavouriteModelClick)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder as PackViewHolder
        // The list is typed Any, so every submitted entry must be a PackModel or this cast throws.
        val item = getItem(position) as PackModel


        holder.binding.apply {
            textviewTitle.text = item.title


            (buttonSeeMore as LinearLayout).setOnClickListener(DispatchClickListener(1, holder, item))

            @Suppress("UNCHECKED_CAST")
            val packItemCallback = OnboardingCallback(2, holder, item) as (ModelItem) -> Unit
            val favouriteCallback = CallbackFunction2(0, holder, item)

            // A new inner adapter and layout manager are made on every bind, so a recycled row
            // drops the previous pack's adapter and list instead of reusing them.
            val itemAdapter = ModelItemAdapter(packItemCallback, favouriteCallback)


            (recycleViewAnimationPack as RecyclerView).apply {
                adapter = itemAdapter
                layoutManager = LinearLayoutManager(
                    holder.itemView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            }

            // Only the first six models are shown: a pack of 10 keeps indices 0 to 5, while a pack
            // of 4 keeps all 4.
            val subList = if (item.listModel.size > 6) {
                item.listModel.subList(0, 6)
            } else {
                // If the list has less than or equal to 6 elements, return the entire list
                item.listModel
            }
            // Every ModelItem is built new here, so a clickTime set by the inner adapter's
            // listeners does not carry over to the next bind.
            itemAdapter.submitList(ArrayList<ModelItem>().apply {
                addAll(subList.map { items ->
                    val isLocked = if (item.listLockModel.contains(items)) {
                        val isPurchasedKey =
                            MainApplication.instance!!.getSharedPreferences(
                                "SHARE_PREF",
                                Context.MODE_PRIVATE
                            )
                                .getBoolean("IS_UNLOCKED_$items", false)
                        !isPurchasedKey
                    } else {
                        false
                    }
                    // The Long stored under "MODEL_" plus the entry, or 0 when it is absent,
                    // becomes the third ModelItem argument.
                    val createTime =
                        MainApplication.instance!!.getSharedPreferences(
                            "SHARE_PREF",
                            Context.MODE_PRIVATE
                        )
                            .getLong("MODEL_$items", 0L)
                    ModelItem(items, isLocked, createTime)
                })
            })
        }

    }


}
