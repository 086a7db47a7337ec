/*
 * Routes callbacks from many interfaces to one delegate object, casting delegate to whatever type
 * the called interface method expects. Each instance is therefore only usable through the
 * interface it was built for, and a delegate of the wrong type fails with ClassCastException at
 * call time. Where one method serves several uses, kind picks the branch: execute handles 27, 28
 * and a fallback, runCaptureTask handles 0 to 10 and a fallback, settleSheet treats kind as the
 * requested sheet state, and invoke passes it on as an argument. The methods share no state beyond
 * the two constructor values.
 */
package app.dispatch2

import accessibility.ViewCommand
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import audio.AudioSourceState
import camera.RequestCompleteListener
import cameracore.SessionAssigner
import cameracore.SessionHandle
import cameracore.ViewUtils
import app.sketch.dispatch.UriResultHolder
import collections.CompactMap
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.unity3d.ads.IUnityAdsTokenListener
import common.FetchRequest
import completion.CompletionListener
import contentcommit.CommitContentListener
import contentinfo.ContentInfoImpl
import eventstore.EventStore
import eventstore.MetricsStore
import eventstore.SqlEventStore
import eventstore.StoreOperation
import filestore.ReportWriter
import futures.Completer
import futures.CompleterResolver
import futureutil.FutureLinks
import grants.GrantHandler
import guard.CriticalSection
import inputcontent.InputContentWrapper
import instrumentation.InstrumentData
import listenable.ListenableWork
import mediautil.ListenerEvent
import metrics.ClientMetrics
import onboarding.PermissionResultListener
import playback.PlaybackListener
import playback.PlaybackState
import processing.CursorHandler
import processing.SettableHolder
import processing.SurfaceOutputState
import runnables.KindRunnable
import scheduling.UploadScheduler
import tasks.CompleterTask
import timing.TimeSource
import viewsupport.ContentBuilder
import viewsupport.LegacyContentBuilder
import viewsupport.PlatformContentBuilder
import viewsupport.ViewSupport
import java.lang.ref.Reference

/** Adapts [delegate] to many callback interfaces; [kind] selects the behaviour where one interface serves several uses. */
class CallbackAdapter(val delegate: Any?, val kind: Int) :
    CompleterResolver,
    SessionAssigner,
    CompletionListener,
    com.applovin.impl.sdk.c_2.b_2,
    UserMessagingPlatform.OnConsentFormLoadFailureListener,
    PermissionResultListener,
    CommitContentListener,
    com.facebook.internal.p_2,
    IUnityAdsTokenListener,
    CriticalSection,
    ListenerEvent,
    ViewCommand {
    /**
     * Forwards the delegate's playback state together with kind, so every listener this adapter is
     * invoked with receives the same state and kind.
     */
    override fun invoke(listener: Any?) {
        val state = delegate as PlaybackState
        (listener as PlaybackListener).onPlaybackEvent(state, kind)
    }

    /**
     * Stores the assigned session on the delegate holder, replacing whatever session it held
     * before.
     */
    override fun assignSession(session: SessionHandle) {
        (delegate as UriResultHolder).session = session
    }

    override fun onConsentFormLoadFailure(formError: FormError?) {
        val delegate = delegate as (FormError) -> Unit
        delegate.invoke(formError!!)
    }

    /**
     * Reports the token to the signal callbacks as a success; a null token is swapped for an empty
     * string before it reaches onSuccess.
     */
    override fun onUnityAdsTokenReady(token: String?) {
        val callbacks = delegate as SignalCallbacks
        callbacks.onSuccess(token ?: "")
    }

    override fun a(event: com.applovin.impl.sdk.c_2.a_2) {
        val sdk = delegate as com.applovin.impl.sdk.d_2
        com.applovin.impl.sdk.d_2.d(sdk, event)
    }

    override fun notifyCompleted() {
        val controller = delegate as androidx.fragment.app.s1_2
        controller.a()
    }

    /**
     * Hands content committed by an input method to the view's receive-content path, and returns
     * true only when ViewSupport.performReceiveContent returns null for the payload built here.
     */
    override fun commitContent(
        inputContentInfoCompat: InputContentWrapper,
        i: Int,
        bundle: Bundle?,
    ): Boolean {
        val view = delegate as View
        val sdKint = Build.VERSION.SDK_INT
        var bundle1 = bundle
        // On API 25 and later, flag bit 1 asks for read permission before the content is used; if
        // requesting it throws, the method returns false and nothing reaches the view.
        if (sdKint >= 25 && (i and 1) != 0) {
            try {
                (inputContentInfoCompat.impl as ContentInfoImpl).requestPermission()
            } catch (x: Exception) {
                Log.w("InputConnectionCompat", "Can\'t insert content from IME; requestPermission() failed", x)
                return false
            }
            val parcelable = (inputContentInfoCompat.impl as ContentInfoImpl).inputContentInfo() as Parcelable
            // The extras are copied into a new Bundle rather than edited in place, so the caller's
            // bundle never gains the content info entry; a null bundle starts out empty.
            bundle1 = if (bundle1 == null) Bundle() else Bundle(bundle1)
            bundle1.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val info = inputContentInfoCompat.impl as ContentInfoImpl
        val clipData: ClipData =
            ClipData(info.description, ClipData.Item(info.contentUri()))
        val builder: ContentBuilder =
            if (sdKint >= 31) {
                PlatformContentBuilder(clipData, 2)
            } else {
                LegacyContentBuilder(clipData, 2)
            }
        builder.setLinkUri(info.linkUri())
        builder.setExtras(bundle1)
        return ViewSupport.performReceiveContent(view, builder.build()) == null
    }

    /**
     * When enabled, parses the delegate string as instrumentation data and writes it to its report
     * file only if both type and timestamp came out non-null. Any exception from parsing or
     * writing is swallowed, so this block never throws.
     */
    override fun e(enabled: Boolean) {
        val delegate = delegate as String
        val sdkState = com.facebook.j_2.a
        if (enabled) {
            try {
                val data = InstrumentData(delegate)
                if (data.type != null && data.timestamp != null) {
                    ReportWriter.write(data.fileName, data.toString())
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun execute(): Any? {
        when (kind) {
            // Deletes, in one transaction, the events older than the cutoff now minus cleanUpAge
            // and returns the Int the transaction yields. For example, now 10000 with cleanUpAge
            // 3000 gives a cutoff of 7000.
            27 -> {
                val eventStore = delegate as EventStore
                val store = eventStore as SqlEventStore
                val now = (store.clock as TimeSource).now()
                val config = store.config
                return (store.inTransaction(StoreFunction(store, now - config.cleanUpAge, 1)) as Int)
            }
            28 -> {
                // Runs a store operation for the scheduler's store inside a transaction and
                // returns no result.
                val scheduler = delegate as UploadScheduler
                val store = scheduler.eventStore as SqlEventStore
                store.inTransaction(StoreOperation(store, 0))
                return null
            }
            else -> {
                // Reads every row of the dropped-events table through CursorHandler, which fills
                // the map and counts, and returns the resulting client metrics.
                val metricsStore = delegate as MetricsStore
                val store = metricsStore as SqlEventStore
                val metricsState = ClientMetrics.initState
                val counts = CompactMap(16)
                val map = HashMap()
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    val metrics = SqlEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOfNulls(0),
                        ),
                        CursorHandler(
                            store,
                            map,
                            counts,
                            16,
                        ),
                    ) as ClientMetrics
                    // Marking success before returning lets endTransaction in the finally block
                    // commit. If the query or the handler throws, the transaction ends without
                    // this mark and SQLite rolls it back.
                    database.setTransactionSuccessful()
                    return metrics
                } finally {
                    database.endTransaction()
                }
            }
        }
    }

    /**
     * Moves the side sheet to the state held in kind and returns true in every case that does not
     * throw; kind 1 or 2 is rejected with IllegalArgumentException before anything changes.
     */
    override fun settleSheet(view: View): Boolean {
        val sideSheetBehavior = delegate as SideSheetBehavior<*>
        val i = kind
        if (i == 1 || i == 2) {
            val message = com.mbridge.msdk.dycreator.baseview.a_2.l(
                StringBuilder("STATE_"),
                if (i == 1) "DRAGGING" else "SETTLING",
                " should not be set externally.",
            )
            throw IllegalArgumentException(message as String?)
        }
        // If that field is null or its referent has been cleared, the state is passed on without a
        // view; otherwise settling runs against the referenced view.
        if (sideSheetBehavior.p == null || (sideSheetBehavior.p as Reference<*>?)!!.get() == null) {
            sideSheetBehavior.r(i)
        } else {
            val view2 = (sideSheetBehavior.p as Reference<*>?)!!.get() as View
            val settleRunnable = SettleRunnable(sideSheetBehavior, i, 11)
            val parent = view2.parent
            // Defer while a layout is pending, but only if the sheet is attached and can run posted work
            if (parent != null && parent.isLayoutRequested) {
                val tags = ViewSupport.tags
                if (view2.isAttachedToWindow) {
                    view2.post(settleRunnable)
                    return true
                }
            }
            // Reached when no layout is pending or the view is detached, so settling starts
            // synchronously on the calling thread.
            settleRunnable.run()
        }
        return true
    }

    /**
     * Binds the completer to the target chosen by kind and returns a label string naming the
     * operation. Each branch either stores the completer for later completion, hands it to work
     * queued on an executor, or completes it at once.
     */
    override fun runCaptureTask(completer: Completer): Any {
        val target = delegate
        when (kind) {
            0 -> {
                val updater = target as SessionConfigUpdater
                updater.executor.execute(CompleterTask(3, updater, completer))
                return "updateSessionConfigAsync"
            }
            1 -> {
                val step = target as AePreCaptureStep
                step.control.meteringControl.triggerAePrecapture(completer)
                // The flag is set after the precapture request, so the step's state records that
                // AE precapture has been started.
                step.state.triggered = true
                return "AePreCapture"
            }
            2 -> {
                (target as ResultWaiter).completer = completer
                return "waitFor3AResult"
            }
            3 -> {
                val step = target as ScreenFlashStep
                // The completer is set to null in both branches; the torch is switched on first
                // only when the flash support says it is needed.
                if (!step.flashSupport.needsTorch()) {
                    completer.set(null)
                } else {
                    com.bumptech.glide.f_2.n("Camera2CapturePipeline", "ScreenFlashTask#preCapture: enable torch")
                    step.control.enableTorch(true)
                    completer.set(null)
                }
                return "EnableTorchInternal"
            }
            4 -> {
                val step = target as TorchOnStep
                step.control.torchControl.setTorch(completer, true)
                return "TorchOn"
            }
            5 -> {
                val trigger = target as PrecaptureTrigger
                trigger.executor.execute(CompleterTask(11, trigger, completer))
                return "triggerAePrecapture"
            }
            6 -> {
                val listener = target as RequestCompleteListener
                listener.completer = completer
                return "RequestCompleteListener[$listener]"
            }
            7 -> {
                val request = target as FetchRequest
                // The fetch runs on the IO executor, and the label includes the uptime at the
                // moment it was queued, which tells repeated requests for the same target apart.
                ViewUtils.ioExecutor().execute(CompleterTask(28, request, completer))
                return "$request [fetch@${SystemClock.uptimeMillis()}]"
            }
            8 -> {
                val work = target as ListenableWork
                FutureLinks.propagate(false, work, completer, ViewUtils.directExecutor())
                return "nonCancellationPropagating[$work]"
            }
            9 -> {
                val holder = target as SettableHolder
                holder.completer = completer
                return "SettableFuture hashCode: ${holder.hashCode()}"
            }
            10 -> {
                (target as SurfaceOutputState).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }
            else -> {
                // Any other kind is treated as an audio source release, queued on the source's own
                // executor.
                val audioSource = target as AudioSourceState
                audioSource.executor.execute(KindRunnable(13, audioSource, completer))
                return "AudioSource-release"
            }
        }
    }

    override fun onPermissionResult(
        grantedList: ArrayList<String>,
        deniedList: ArrayList<String>,
        allGranted: Boolean,
    ) {
        val activity = delegate as FragmentActivity
        // Only a full grant reaches GrantHandler; partial or denied results do nothing, and the
        // granted and denied lists are never read.
        if (allGranted) {
            GrantHandler.handle(activity)
        }
    }
}
