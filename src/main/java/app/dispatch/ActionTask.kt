/*
 * Bundles one untyped argument with an integer selector so that a call into one of several ad
 * libraries, or an activity restart, can be queued as a Runnable and performed later. When run()
 * executes, the selector picks a branch, the argument is cast to the type that branch's target
 * expects, and the call is made. Nothing is returned or stored. Each caller must pair a kind with
 * an argument of the matching type, because a mismatch only shows up as a cast failure at run
 * time.
 */
package app.dispatch

import android.app.Activity
import android.net.Network
import android.webkit.WebView

import androidx.fragment.app.Fragment

import com.inmobi.media.A0
import com.inmobi.media.a7_2
import com.inmobi.media.aa_2
import com.inmobi.media.c0_2
import com.inmobi.media.cb_2
import com.inmobi.media.dd_2
import com.inmobi.media.m3_2
import com.inmobi.media.n2_2
import com.inmobi.media.r1_2
import com.inmobi.media.v1_2
import com.inmobi.media.w4_2
import com.inmobi.media.xd_2
import com.inmobi.media.yd_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.norridor.ui.fragment.language.CommonLanguageFragment
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import com.vungle.ads.internal.p1_2

import java.util.concurrent.CountDownLatch

import org.json.JSONObject

/** Runs one of several deferred actions taking a single argument, selected by [kind]. */
class ActionTask(
    val arg: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        // Kinds 0 to 25 each have their own branch. Any other value, including negatives or 26 and
        // above, falls to the else branch, so kind 99 runs ej.c_2.a with the argument cast to
        // ej.c_2.
        when (kind) {
            // Casts to nullable types let a null argument through to the target, and only an
            // argument of another type fails here.
            0 -> a7_2.a(arg as a7_2?)
            1 -> aa_2.b(arg as JSONObject?)
            2 -> com.inmobi.media.b_2.b(arg as com.inmobi.media.b_2?)
            3 -> c0_2.a(arg as c0_2?)
            4 -> cb_2.a(arg as cb_2?)
            5 -> dd_2.a(arg as dd_2?)
            6 -> m3_2.b(arg as Network?)
            7 -> n2_2.a(arg as WebView?)
            8 -> r1_2.b(arg as com.inmobi.media.k_2?)
            9 -> v1_2.a(arg as v1_2?)
            10 -> w4_2.a(arg as w4_2?)
            11 -> xd_2.a(arg as yd_2?)
            12 -> com.inmobi.media.z0_2.a(arg as A0?)
            13 -> InMobiUnifiedIdService.a(arg as InMobiUserDataModel?)
            14 -> InMobiUnifiedIdService.b(arg as InMobiUnifiedIdInterface?)
            15 -> IronSourceThreadManager.c(arg as CountDownLatch?)
            16 -> LevelPlayNativeAd.d(arg as LevelPlayNativeAd?)
            17 -> {
                // This cast is non-nullable, so a null argument or any other fragment class throws
                // before the activity is looked up.
                val fragment: Fragment = arg as CommonLanguageFragment
                val activity: Activity? = fragment.activity
                // A fragment that is not attached to an activity has none, and the restart is then
                // skipped without error.
                if (activity != null) {
                    // recreate() rebuilds the activity as a new instance, so this fragment and its
                    // views are replaced too.
                    activity.recreate()
                }
            }
            18 -> UnityAdsImplementation.b(arg as IUnityAdsTokenListener?)
            19 -> BiddingBaseManager.a(arg as BiddingBaseManager?)
            20 -> ShowOperationState.c(arg as ShowOperationState?)
            21 -> BannerView.a(arg as BannerView?)
            22 -> ScarBannerContainer.a(arg as ScarBannerContainer?)
            23 -> p1_2.a(arg as p1_2?)
            24 -> com.vungle.ads.internal.load.i_2.a(arg as com.vungle.ads.internal.load.i_2?)
            25 -> bj.d_2.a(arg as bj.d_2?)
            else -> ej.c_2.a(arg as ej.c_2?)
        }
    }
}
