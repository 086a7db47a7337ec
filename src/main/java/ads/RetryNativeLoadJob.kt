package ads

import android.content.Context

import app.ads2.ResultCallback
import app.nativeads.NativeAdManager

import adconfig.AdUnitItem as AdSource

import kotlinx.coroutines.delay

import kotlin.random.Random

class RetryNativeLoadJob(
    private val delayMs: Int,
    private val items: MutableList<AdSource>,
    private val item: AdSource,
    private val owner: NativeAdManager,
    private val owner1: Context?,
    private val key: String,
    private val callback: ResultCallback?
) {

    // Waits the configured delay plus a random jitter, then retries without the failed source
    suspend fun run() {
        // Jitter is 0 to 499 ms, so a delayMs of 1000 waits between 1000 and 1499 ms.
        delay((Random.nextInt(500) + delayMs).toLong())
        // Removes the first equal source from the shared list, shrinking it for the next attempt.
        items.remove(item)
        owner.loadNativeInternal(owner1!!, key, items, callback)
    }

}
