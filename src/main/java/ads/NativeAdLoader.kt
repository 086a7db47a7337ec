/*
 * Handles one native-ad waterfall step. loadAd drops the failed source from the shared list and
 * asks NativeAdManager to load the key from the rest, either now or after a delay in the
 * activity's lifecycle scope. onViewLoaded passes a loaded ad on to the result callback.
 */
package ads

import adkit.AdResponse

import android.content.Context
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import app.ads2.ResultCallback
import app.nativeads.NativeAdManager

import adconfig.AdUnitItem as AdSource
import adconfig.AdConfigStore

import kotlinx.coroutines.launch

class NativeAdLoader(
    val owner: ResultCallback?,
    val key: String,
    val owner1: Context?,
    val owner2: NativeAdManager,
    val items: MutableList<AdSource>,
    val item: AdSource

) {

    fun loadAd() {
        val activity = owner1 as AppCompatActivity?
        val capping = (owner2.second as AdConfigStore).getConfig()?.configs?.delayWaterfallCall ?: 0

        // A missing config counts as 0, which gives an immediate retry that needs a non-null
        // context. A positive delay with a null context schedules nothing.
        if (capping > 0) {
            if (activity != null) {
                activity.lifecycleScope.launch {
                    RetryNativeLoadJob(capping, items, item, owner2, owner1, key, owner).run()
                }
            }
        } else {
            // The removal changes the list that was passed in, so the next call sees the shortened
            // waterfall.
            items.remove(item)
            owner2.loadNativeInternal(owner1!!, key, items, owner)
        }
    }

    fun onViewLoaded(view: AdResponse) {
        val callback = owner
        callback?.onSuccess(view)
        Log.d("TAG::", "loadNativeInternal: " + key + " onSuccess")
    }
}
