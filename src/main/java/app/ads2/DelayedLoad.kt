/*
 * Retries a banner load after a jittered wait, dropping the unit that was just tried.
 */
package app.ads2

import android.app.Activity
import android.view.ViewGroup
import adconfig.AdUnitItem
import listeners.AdListener
import app.banner.BannerLoader
import kotlin.random.Random

suspend fun delayedLoad(
    delay: Int,
    adUnits: MutableList<AdUnitItem>,
    adUnit: AdUnitItem,
    bannerLoader: BannerLoader,
    activity: Activity,
    unitKey: String,
    adId: String,
    container: ViewGroup,
    listener: AdListener?,
) {
    // Random.nextInt(500) gives 0 to 499, so a delay of 1000 waits 1000 to 1499 ms.
    val timeWait = Random.nextInt(500) + delay
    kotlinx.coroutines.delay(timeWait.toLong())
    // Mutates the caller's list, so loadBanner sees only the remaining units.
    adUnits.remove(element = adUnit)
    bannerLoader.loadBanner(
        activity = activity,
        unitKey = unitKey,
        adId = adId,
        adUnits = adUnits,
        container = container,
        listener = listener,
    )
}
