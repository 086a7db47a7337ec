/*
 * Packs two untyped values and an integer selector into a Runnable so that a call into an ad
 * library, or the refresh of an onboarding native ad slot, can be deferred. run() casts both
 * values to the parameter types of the chosen target and calls it once; kind 13 makes two calls in
 * sequence. A value of the wrong type only fails when run() executes.
 */
package app.dispatch

import android.webkit.WebView

import com.inmobi.media.f5_2
import com.inmobi.media.i2_2
import com.inmobi.media.u2_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.internal.ui.m_2
import com.vungle.ads.internal.v1_2

import databinding.FragmentNativeFullBinding
import util.ViewUtils
import app.ads2.AdManager
import onboarding2.NativeAdOnboardingFragment

import java.io.Serializable
import java.util.concurrent.CountDownLatch

/** Runs one of several deferred actions taking two arguments, selected by [kind]. */
class DispatchTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    /**
     * The suppression covers the casts to function types. Type arguments are erased, so those
     * casts only check that the value is a Function1 or Function2, and a lambda with other
     * parameter types fails later when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind outside 0 to 19, such as -1 or 20, uses the else branch.
        when (kind) {
            0 -> u2_2.a(first as i2_2?, second as f5_2?)
            1 -> InMobiSdk.c(first as SdkInitializationListener?, second as String?)
            2 -> IronSourceThreadManager.b(first as Runnable?, second as CountDownLatch?)
            3 -> LevelPlayNativeAd.b(first as LevelPlayNativeAd?, second as IronSourceError?)
            4 -> com.ironsource.sdk.controller.v_2.i(
                first as com.ironsource.sdk.controller.v_2?,
                second as String?,
            )
            5 -> com.ironsource.sdk.controller.v_2.r_2.a(
                first as com.ironsource.sdk.controller.v_2.r_2?,
                second as String?,
            )
            6 -> {
                val fragment = first as NativeAdOnboardingFragment
                val advertisement = second as AdManager
                // Without a binding, nothing is changed and no ad is requested.
                val binding = fragment.binding as FragmentNativeFullBinding?
                if (binding != null) {
                    val isFullEnabled = advertisement.isAdEnabled("native_onboard_full")
                    val shimmer = binding.shimmer
                    val nativeAdView = binding.nativeAdView
                    // The placeholder is kept only when both keys are disabled. With
                    // "native_onboard_full" off but "native_backup" on, the ad view is still shown
                    // and the ad is requested under the full key.
                    if (!isFullEnabled && !advertisement.isAdEnabled("native_backup")) {
                        // No native ad to show: keep the placeholder visible
                        ViewUtils.hide(nativeAdView)
                        ViewUtils.show(shimmer.root)
                    } else {
                        ViewUtils.show(nativeAdView)
                        ViewUtils.hide(shimmer.root)
                        advertisement.showNativeAdWithHandler(
                            fragment,
                            fragment.handler,
                            "native_onboard_full",
                            nativeAdView,
                        )
                    }
                }
            }
            7 -> UnityAdsImplementation.c(first as IUnityAdsLoadListener?, second as String?)
            8 -> BiddingBaseManager.b(first as BiddingBaseManager?, second as String?)
            9 -> BiddingBaseManager.c(first as BiddingBaseManager?, second as BiddingSignals?)
            10 -> ShowOperationState.a(
                first as ShowOperationState?,
                second as UnityAds.UnityAdsShowCompletionState?,
            )
            11 -> ShowOperationState.b(first as ShowOperationState?, second as String?)
            // The first value is cast to a boxed Int, so null passes through to Store.a.
            12 -> Store.a(first as Int?, second as String?)
            13 -> {
                // The first value goes on untyped, and this call completes before the second value
                // is cast. A mismatched second value therefore fails only after the first call has
                // already run.
                com.mbridge.msdk.dycreator.baseview.a_2.q(first)
                v1_2.a(second as kj.j_2?)
            }
            14 -> com.vungle.ads.internal.load.j_2.a(
                first as com.vungle.ads.internal.load.k_2?,
                second as Throwable?,
            )
            15 -> cj.b_2.a(first as cj.b_2?, second as Serializable?)
            16 -> com.vungle.ads.internal.platform.b_2.b(
                first as com.vungle.ads.internal.platform.b_2?,
                second as d2.a_2?,
            )
            17 -> ej.c_2.c(first as ej.c_2?, second as String?)
            18 -> m_2.c(first as m_2?, second as WebView?)
            19 -> com.vungle.ads.internal.util.m_2.a(
                first as String?,
                second as Function1<Any?, Unit>?,
            )
            else -> com.vungle.ads.internal.util.m_2.b(
                first as String?,
                second as Function2<Any?, Any?, Unit>?,
            )
        }
    }
}
