/*
 * Captures all of delayedLoad's arguments at construction, so that the wait-then-load can be
 * launched later as a suspend block on a coroutine scope.
 */
package app.ads2

import adconfig.AdUnitItem
import android.app.Activity
import android.view.ViewGroup
import app.banner.BannerLoader
import kotlinx.coroutines.CoroutineScope
import listeners.AdListener
import kotlin.coroutines.Continuation

/** The job NativeAdLoader launches on the activity's lifecycleScope: delayedLoad with its arguments. */
class NativeAdLoadTask(
    private val delay: Int,
    private val adUnits: MutableList<AdUnitItem>,
    private val adUnit: AdUnitItem,
    private val bannerLoader: BannerLoader,
    private val activity: Activity,
    private val unitKey: String,
    private val adId: String,
    private val container: ViewGroup,
    private val listener: AdListener?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used, and the block suspends for as long as delayedLoad does.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        delayedLoad(delay, adUnits, adUnit, bannerLoader, activity, unitKey, adId, container, listener)
}
