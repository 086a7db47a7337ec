package ads

import adkit.AdLoadListener

import android.app.Activity

import adconfig.AdUnitItem as AdSource

import kotlinx.coroutines.delay

import kotlin.random.Random

class InterstitialRetryJob(
    private val delayMs: Int,
    private val items: MutableList<AdSource>,
    private val step: AdSource,
    private val owner: InterstitialAdManager,
    private val activity: Activity,
    private val key: String,
    private val callback: AdLoadListener?
) {

    // Waits the configured delay plus a random jitter, then retries without the failed source
    suspend fun run() {
        // Jitter is 0 to 499 ms, so a delayMs of 1000 waits between 1000 and 1499 ms.
        delay((Random.nextInt(500) + delayMs).toLong())
        // Removes the first equal source from the shared list, shrinking it for the next attempt.
        items.remove(step)
        owner.loadAdsByUnitKey(activity, key, items, callback)
    }




}
