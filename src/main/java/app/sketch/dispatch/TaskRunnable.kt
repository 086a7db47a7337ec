/*
 * Pairs a task id with five untyped arguments so that a single Runnable class can carry one of
 * several jobs. run() switches on taskId, casts each argument to the type its branch expects, and
 * then either does the work itself or passes the arguments to a static method. Callers must supply
 * the arguments in the order and with the types of the chosen branch, because a mismatch only
 * surfaces as a cast failure when the task runs. Branch 6 shares a result holder, a lock and a
 * condition with another thread that waits on them.
 */
package app.sketch.dispatch

import adconfig.AdItem
import adconfig.AdPlacement
import android.app.Activity
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.camera.extensions.internal.sessionprocessor.d_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.p_2
import app.ads2.AdConfigLoader
import app.ads2.AdManager
import app.ads2.AdsDismissListener
import app.ads2.ConsentFlowTask
import app.ads2.InitFailureCallback
import app.ads2.SdkInitializer
import app.ads2.ShimmerAdCallback
import app.nativeads.Registry
import app.nativeads.RenderScope
import app.nativeads.Slot
import com.applovin.impl.h2_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.h_2
import com.applovin.impl.o9_2
import com.applovin.impl.t2_2
import com.applovin.impl.z0_2
import com.applovin.sdk.AppLovinAd
import com.veltelix.ads.NativeAdView
import com.bumptech.glide.c_2
import com.inmobi.media.i2_2
import com.inmobi.media.n2_2
import com.inmobi.media.o2_2
import handlers.AdResultCallback
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import network.AdResponse
import org.json.JSONObject
import registry.LocalRegistry
import resolver.SlotResolver
import scheduling.DispatcherHolder
import security.PublicKeyLoader
import utils.CommonUtils

/**
 * Runs one of several deferred tasks; [taskId] selects the task and the
 * meaning of the five arguments.
 */
class TaskRunnable(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?,
    val taskId: Int
) : Runnable {

    /**
     * Every taskId without a branch of its own ends up in the final else branch.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                // A non-null cast fails on a null argument. The nullable casts below let null
                // through.
                val loader = arg1 as SplashLoader
                val resolver = arg2 as SlotResolver?
                val slot = arg3 as Slot?
                val registry: Registry? = arg4 as LocalRegistry?
                val scope = arg5 as RenderScope?
                if (slot === loader.currentSlot()) {
                    // The slot is compared by reference, so a task queued for a slot that has
                    // since been replaced does nothing. When the slots match, resolver and
                    // registry must be non-null or the !! throws.
                    loader.resolved = resolver!!.resolve(slot)
                    (registry!!.get(LocalRegistry.KEY) as SlotHandler).bind(loader.resolved, scope)
                    // Runs only after the resolved value has been stored and bound, so whatever
                    // redraws sees the new state.
                    loader.invalidate()
                }
            }
            // Branches 1, 2, 3 and 7 only pass the arguments, in the same order, to a static
            // method.
            1 -> h2_2.b(arg1 as h2_2?, arg2 as p_2?, arg3 as AppLovinAd?, arg4 as ViewGroup?, arg5 as Activity?)
            2 -> MediationServiceImpl.f(
                arg1 as MediationServiceImpl?,
                arg2 as t2_2?,
                arg3 as h_2?,
                arg4 as Activity?,
                arg5 as com.applovin.impl.mediation.ads.a_2.a_3?
            )
            3 -> z0_2.g(
                arg1 as z0_2?,
                arg2 as View?,
                arg3 as FrameLayout?,
                arg4 as ViewTreeObserver?,
                arg5 as ViewTreeObserver.OnGlobalLayoutListener?
            )
            // Kinds 4 and 5 (the splash ad flow) are AdManager.showInter and AdManager.startSplashAds.
            6 -> {
                val openIdKeyUrl = arg1 as URL
                val result = arg2 as Ref.ObjectRef<String?>
                val kid = arg3 as String
                val lock = arg4 as ReentrantLock
                val condition = arg5 as Condition
                // This only builds the connection object; the request is made when the input
                // stream is first read.
                val connection = openIdKeyUrl.openConnection() as HttpURLConnection
                // Reads the key document, then wakes the thread waiting on the condition
                try {
                    val content = d_2.T(InputStreamReader(connection.inputStream, Charsets.UTF_8).buffered())
                    connection.inputStream.close()
                    // The result is set only on success. If any step throws, it keeps its earlier
                    // value.
                    result.element = JSONObject(content).optString(kid)
                } catch (exception: Exception) {
                    // Falls back to a fixed message because an exception's message can be null.
                    Log.d(PublicKeyLoader::class.java.name, exception.message ?: "Error getting public key")
                } finally {
                    // The finally block also runs when reading fails, so the waiting thread is
                    // woken in both cases.
                    connection.disconnect()
                    // A Condition can only be signalled while its lock is held; signalling without
                    // the lock throws IllegalMonitorStateException.
                    lock.lock()
                    try {
                        // signal wakes at most one waiting thread.
                        condition.signal()
                    } finally {
                        lock.unlock()
                    }
                }
            }
            7 -> n2_2.a(arg1 as n2_2?, arg2 as i2_2?, arg3 as Handler?, arg4 as o2_2?, arg5 as WebView?)
            8 -> {
                val view = arg1 as NativeAdView
                val advertisement = arg2 as AdManager
                val fragment = arg3 as Fragment
                val handler = arg4 as Handler
                val placementKey = arg5 as String
                // The view is prepared before the refresh call receives it.
                CommonUtils.prepare(view)
                advertisement.refreshNativeAd(fragment, handler, placementKey, view)
            }
            else -> {
                // This branch handles taskId 4, 5 and every other value that has no case above.
                com.vungle.ads.internal.load.n_2.a(
                    arg1 as com.vungle.ads.internal.load.l_2?,
                    arg2 as AdResponse?,
                    arg3 as com.vungle.ads.internal.util.t_2?,
                    arg4 as com.vungle.ads.internal.downloader.r_2?,
                    arg5 as com.vungle.ads.internal.executor.l_2?
                )
            }
        }
    }
}
