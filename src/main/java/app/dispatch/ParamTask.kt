/*
 * Wraps three untyped values and an integer selector in a Runnable so that a three-argument call
 * into one of several ad libraries, or the reveal of an onboarding guide's native ad, can run
 * later. run() casts each value to the parameter type its branch expects and calls the target
 * once, keeping no result. The argument positions differ between branches: some take their main
 * object first and others take it second or third, so the constructor order must match the chosen
 * branch.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.FrameLayout

import com.facebook.shimmer.ShimmerFrameLayout
import com.inmobi.media.Nd
import com.inmobi.media.Q0
import com.inmobi.media.Q5
import com.inmobi.media.Ya
import com.inmobi.media.d8_2
import com.inmobi.media.i2_2
import com.inmobi.media.ic_2
import com.inmobi.media.j8_2
import com.inmobi.media.mc_2
import com.inmobi.media.o2_2
import com.inmobi.media.x2_2
import com.ironsource.c7_2
import com.ironsource.ck_2
import com.ironsource.d5_2
import com.ironsource.dh_2
import com.ironsource.go_2
import com.ironsource.hm_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.ml_2
import com.ironsource.p4_2
import com.ironsource.w6_2
import com.ironsource.wm_2
import com.ironsource.x5_2
import com.ironsource.zj_2
import com.norridor.ui.fragment.onboarding_v2.CommonOnboardingV2Fragment
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.internal.ui.m_2
import com.vungle.ads.u_2

import zi.f3_2

import app.ads2.AdManager
import databinding.GuideLayoutBinding
import util.ViewUtils

/** Runs one of several deferred actions taking three arguments, selected by [kind]. */
class ParamTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Runnable {
    /**
     * This is needed for the casts to Function0, Function1 and MutableMap. Their type arguments
     * are erased, so only the raw type is checked here, and a wrong element or parameter type
     * fails later when the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kinds 0 to 25 each have a branch. Any other value, for example 26 or -5, calls m_2.b
        // with a Handler and a platform WebView.
        when (kind) {
            0 -> Q0.a(
                first as Q0?,
                second as Function0<Unit>?,
                third as Function1<Nd, Unit>?,
            )
            1 -> Q5.a(first as Q5?, second as Ya?, third as Context?)
            2 -> d8_2.a(first as d8_2?, second as j8_2?, third as ViewGroup?)
            // Only the map type is checked here; its String keys and values are not verified until
            // they are read.
            3 -> ic_2.c(first as String?, second as MutableMap<String, String>?, third as mc_2?)
            4 -> o2_2.a(first as i2_2?, second as o2_2?, third as Handler?)
            5 -> x2_2.a(first as x2_2?, second as ViewGroup?, third as Nd?)
            6 -> c7_2.b(first as c7_2?, second as zj_2?, third as dh_2?)
            7 -> ck_2.b(first as InitRequest?, second as Context?, third as InitListener?)
            8 -> d5_2.b(first as d5_2?, second as ImpressionDataListener?, third as ImpressionData?)
            9 -> go_2.Q(
                first as go_2?,
                second as AdapterNativeAdData?,
                third as AdapterNativeAdViewBinder?,
            )
            // The Activity comes first and the hm_2 value second, the reverse of kind 11, where
            // hm_2 is first.
            10 -> hm_2.i(first as Activity?, second as hm_2?, third as String?)
            11 -> hm_2.l(first as hm_2?, second as LevelPlayAdError?, third as LevelPlayAdInfo?)
            12 -> ml_2.j(
                first as LevelPlayAdInfo?,
                second as LevelPlayAdError?,
                third as ml_2?,
            )
            13 -> p4_2.c.b(first as p4_2?, second as String?, third as p4_2.d_2?)
            14 -> w6_2.a.b(first as w6_2?, second as View?, third as View?)
            15 -> wm_2.d(
                first as Context?,
                second as LevelPlayInitRequest?,
                third as LevelPlayInitListener?,
            )
            16 -> x5_2.J(first as x5_2?, second as View?, third as FrameLayout.LayoutParams?)
            17 -> {
                val fragment = first as CommonOnboardingV2Fragment
                val advertisement = second as AdManager
                // These casts are non-nullable, so a null fragment, manager or key throws before
                // any view is touched.
                val nativeKey = third as String
                // Hide the loading placeholder, then reveal and fill the native ad view
                val shimmerLayout = (fragment.binding as GuideLayoutBinding?)
                    ?.shimmerContainer?.shimmerLayout as ShimmerFrameLayout?
                if (shimmerLayout != null) {
                    ViewUtils.hide(shimmerLayout)
                }
                // The binding is looked up afresh for each step. When it is null, all three steps
                // are skipped and no ad is requested.
                val shownAdView = (fragment.binding as GuideLayoutBinding?)?.nativeAdView
                if (shownAdView != null) {
                    ViewUtils.show(shownAdView)
                }
                val nativeAdView = (fragment.binding as GuideLayoutBinding?)?.nativeAdView
                if (nativeAdView != null) {
                    // The key comes straight from the third value, and no enabled check is made
                    // before the request.
                    advertisement.showNativeAd(fragment, nativeKey, nativeAdView)
                }
            }
            18 -> LoadOperationState.b(
                first as LoadOperationState?,
                second as UnityAds.UnityAdsLoadError?,
                third as String?,
            )
            19 -> SdkProperties.a(
                first as IUnityAdsInitializationListener?,
                second as UnityAds.UnityAdsInitializationError?,
                third as String?,
            )
            // This WebView is the imported ad-library class, not android.webkit.WebView, which
            // kind 25 and the else branch name in full. Changing the import would change the type
            // these casts expect.
            20 -> WebView.b(first as WebView?, second as String?, third as ValueCallback<String>?)
            21 -> u_2.b(
                first as com.vungle.ads.internal.protos.g_2?,
                second as String?,
                third as com.vungle.ads.internal.util.p_2?,
            )
            22 -> com.vungle.ads.internal.downloader.n_2.a(
                first as com.vungle.ads.internal.downloader.p_2?,
                second as com.vungle.ads.internal.downloader.n_2?,
                third as com.vungle.ads.internal.downloader.i_2?,
            )
            23 -> com.vungle.ads.internal.load.d_2.b(
                first as com.vungle.ads.internal.load.i_2?,
                second as com.vungle.ads.internal.downloader.p_2?,
                third as com.vungle.ads.internal.downloader.d_2?,
            )
            24 -> com.vungle.ads.internal.load.j_2.b(
                first as com.vungle.ads.internal.load.k_2?,
                second as f3_2?,
                third as com.vungle.ads.internal.network.p_2?,
            )
            25 -> m_2.d(first as m_2?, second as android.webkit.WebView?, third as String?)
            else -> m_2.b(
                first as m_2?,
                second as Handler?,
                third as android.webkit.WebView?,
            )
        }
    }
}
