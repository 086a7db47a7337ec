/*
 * Packs a receiver, two arguments and an integer opcode into one Runnable, so that many unrelated
 * deferred actions can be posted to an executor without a separate class for each. run() switches
 * on the opcode, casts the receiver and both arguments to the types that branch expects, and then
 * performs that action. The actions cover capture callbacks, screen-flash UI, session and state
 * forwarding, encoder shutdown and restart, surface requests, emoji font loading, fragment
 * transitions, work completion reporting, and calls to ad-library helpers. No state is kept
 * between runs, and a mismatched argument type surfaces only when run() executes.
 */
package app.dispatch2

import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.view.Surface
import android.view.View
import app.ads.BannerLoader
import app.audio.AudioSource
import app.audio.AudioSourceHost
import app.camera.CameraController
import app.camera.EmojiLoader
import app.capture.CaptureCallback
import app.capture.SessionConfigBuilder
import app.capture.StateObserver
import app.capture.StateSnapshot
import app.capture.SwitchRunnable
import app.common.AudioCallback
import app.common.JsonParam
import app.common.WorkGenerationId
import app.concurrent.Completer
import app.emoji.FontRequestLoader
import app.emoji.LoaderCallback
import app.encoder.EncoderImpl
import app.encoder.EncoderInputImpl
import app.encoder.EncoderStateListener
import app.encoder.ListenerTask
import app.encoder.ObserverRegistry
import app.encoder.SurfaceInput
import app.fonts.ActivityLoadingState
import app.futures.ResultFuture
import app.loader.MetadataCallback
import app.preferences.ExecutionListener
import app.preferences.RegularPreference
import app.preferences.WorkerWrapper
import app.preview.ScreenFlashUiControl
import app.preview.SurfaceViewImpl
import app.quirks.DeviceQuirks
import app.quirks.StopCodecQuirk
import app.result.ResultListener
import app.session.SessionCallbackCompat
import app.session.SessionCallbackWrapper
import app.stream.AdController2
import app.stream.ConditionalRunner
import app.stream.SurfaceListener
import app.threading.ViewFinder
import app.usecase.SurfaceRequest
import app.util2.MultiHelper
import com.applovin.impl.d5_2
import com.applovin.impl.g4_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.q4_2
import com.applovin.impl.r4_2
import com.applovin.impl.s3_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.MaxError
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The secondary constructor takes the executor third and stores it as firstArg. Callers of the
 * executor-first branches (0, 10, 12, 13) can therefore pass the callback before the executor and
 * still get the layout run() expects.
 */
class DispatchRunnable(val receiver:Any?,val firstArg:Any?,val secondArg:Any?,val opcode:Int):Runnable{

    // Variant that takes the second argument before the executor.
    constructor(receiver:Any?,secondArg:Any?,firstArg:Executor?,opcode:Int):this(receiver,firstArg,secondArg,opcode)

    override fun run() {
        // Each branch casts with `as`, so a wrong type, or null where a non-null type is expected,
        // throws before that branch has any side effect. Opcodes with no branch of their own,
        // including negative ones, reach the final else helper.
        when(opcode){
            0-> {
                val receiver = receiver as CameraControlImpl
                val executor = (firstArg) as Executor?
                val listener = (secondArg) as CaptureCallback?
                val callbackSet = receiver.captureCallbacks
                // The listener goes into the callback collection and is paired with its executor,
                // so later dispatch can find which executor to invoke it on. Both structures have
                // to be updated together for that lookup to work.
                callbackSet.callbacks.add(listener)
                callbackSet.callbackExecutors.put(listener,executor)
            }
            1->{
                var receiver=(receiver) as BlurExecutor
                var firstArg=(firstArg) as AtomicReference<*>
                var secondArg=(secondArg) as Completer<Void?>
                com.bumptech.glide.f_2.n(
                    "Camera2CapturePipeline",
                    "ScreenFlashTask#preCapture: invoking applyScreenFlashUi"
                )
                // firstArg must already hold the flash callback when this runs, because its
                // completer is completed at the end of this branch.
                val flashControl = firstArg.get() as ScreenFlashCallback
                val uiControl = receiver.screenFlash as ScreenFlashUiControl
                com.bumptech.glide.f_2.n("ScreenFlashView", "ScreenFlashUiControl#applyScreenFlashUi")
                val flashView = uiControl.flashView
                // The view is made fully opaque and the window brightness is raised to the maximum
                // of 1.0. The old brightness is saved first so it can be restored later. The
                // attributes object is assigned back to the window, because editing it alone does
                // not apply the change.
                flashView.setAlpha(1.0f)
                val attributes = flashView.window.attributes
                uiControl.previousBrightness = attributes.screenBrightness
                attributes.screenBrightness = 1.0f
                flashView.window.attributes = attributes
                com.bumptech.glide.f_2.n(
                    "Camera2CapturePipeline",
                    "ScreenFlashTask#preCapture: UI change applied"
                )
                // Both completers are set only after the brightness change has been applied, so
                // anything waiting on them runs with the flash UI already visible.
                flashControl.completer.set(null)
                secondArg.set(null)
            }
             2->{
                val receiver = receiver as SessionCallbackWrapper
                // The prepared-surface event is forwarded unchanged to the wrapped callback
                // through the compat helper; either argument may be null.
                val cameraCaptureSession = (firstArg) as CameraCaptureSession?
                val surface=(secondArg) as Surface?
                SessionCallbackCompat.onSurfacePrepared(receiver.callback,cameraCaptureSession,surface)
            }
            4->{
                val receiver = receiver as JsonParam
                var firstArgGoo=(firstArg) as StateSnapshot?
                var secondArg=(secondArg) as StateSnapshot?
                if(firstArgGoo!=null){
                    receiver.liveData.j(firstArgGoo)
                }
                receiver.liveData.f(secondArg)
            }
            5->{
                val receiver = receiver as ConditionalRunner
                var firstArg=(firstArg) as java.lang.Runnable?
                var secondArg=(secondArg) as java.lang.Runnable?
                if(receiver.enabled){
                    firstArg!!.run()
                }else{
                    secondArg!!.run()
                }
            }
            6->{
                val receiver = receiver as BannerLoader
                com.mbridge.msdk.dycreator.baseview.a_2.q(receiver.source)
                // This path always ends in an exception.
                throw NullPointerException()
            }
            7->{
                var firstArg=(firstArg) as AdController2?
                var secondArg=(secondArg) as Map.Entry<*, *>?
                (receiver) as CameraController
                (receiver).linkConsumer(firstArg,secondArg)
            }
            8->{
                var receiver=receiver as AtomicBoolean
                var firstArg=(firstArg) as SessionConfigBuilder
                var publisher=(secondArg) as CaptureCallback?
                com.bumptech.glide.e_2.S("Surface update cancellation should only occur on main thread.", ViewFinder.isMainThread())
                // The shared cancellation flag is set first. The callback is then removed from
                // both the repeating capture config and the single-capture list, so neither will
                // invoke it again.
                receiver.set(true)
                val previousEntry = firstArg.captureConfig
                previousEntry.captureCallbacks.remove(publisher)
                firstArg.singleCaptureCallbacks.remove(publisher)
            }
            9->{
                var receiver=receiver as AudioSource
                var firstArg=(firstArg) as Executor?
                var secondArg=(secondArg) as AudioCallback?
                when (EnumOrdinals.ordinal(receiver.state)) {
                    0 -> {
                        receiver.callbackExecutor = firstArg
                        receiver.audioCallback = secondArg
                    }
                    1, 2 -> {
                        throw AssertionError(
                            "The audio recording callback must be registered before the audio source is started."
                        )
                    }
                }
            }
            10->{
                var receiver=receiver as AudioSourceHost
                var secondArg=(secondArg) as MultiHelper?
                var firstArg=(firstArg) as Executor?
                receiver.observable.addObserver(secondArg,firstArg)
            }
            11-> {
                (receiver) as EncoderImpl
                var list = (firstArg) as List<*>
                var runnable=(secondArg) as Runnable?
                if (receiver.state != 8) {
                    if (!list.isEmpty()) {
                        com.bumptech.glide.f_2.n(receiver.tag, "encoded data and input buffers are returned")
                    }
                    val isSurfaceInput = receiver.input is SurfaceInput
                    val codec = receiver.mediaCodec
                    val canFlush = isSurfaceInput && !receiver.flushDisabled
                    // Flush is used instead of stop only when the input is a surface, flushing is
                    // not disabled and no StopCodecQuirk is present. For example, surface input
                    // with flushDisabled false and no quirk leads to flush() and flushedAfterEos =
                    // true. Buffer input always leads to stop().
                    val flushEos = canFlush && DeviceQuirks.quirks.get(StopCodecQuirk::class.java) == null
                    if (flushEos) {
                        codec.flush()
                        receiver.flushedAfterEos = true
                    } else {
                        codec.stop()
                    }
                }
                // The optional runnable runs after the codec call and before the state is read
                // again, so any state change it makes decides the branch below.
                runnable?.run()
                val previousState = receiver.state
                // State 7 releases the encoder. Any other state resets it unless it was flushed,
                // sets state 1, then restarts if the earlier state was 5 or 6, and pauses again
                // for 6. For example, previous state 6 with no flush leads to reset, setState(1),
                // start and then pause. flushedAfterEos is not cleared here.
                when (previousState) {
                    7 -> {
                        receiver.release()
                    }
                    else -> {
                        if (!receiver.flushedAfterEos) {
                            receiver.reset()
                        }
                        receiver.setState(1)
                        if (previousState == 5 || previousState == 6) {
                            receiver.start()
                            if (previousState == 6) {
                                receiver.pause()
                            }
                        }
                    }
                }
            }
            12->{
                var receiver=receiver as ObserverRegistry
                var secondArg=(secondArg) as StateObserver
                var executor=(firstArg) as Executor
                receiver.observers.put(secondArg,executor)
                // The current value is posted to the new observer straight away on its executor,
                // so it gets an initial state without waiting for a change.
                executor.execute(SwitchRunnable(20,secondArg,receiver.currentValue))
            }
            13->{
                val state=(receiver) as EncoderInputImpl
                val executor=(firstArg) as Executor?
                val listener = secondArg as EncoderStateListener?
                val streamState=state.encoder
                // Outside state 8, the listener task is posted on the supplied executor. A
                // rejected post is only logged. A null listener, or a null executor, throws
                // NullPointerException, and that is not caught here.
                if (streamState.state != 8) {
                    try {
                        Objects.requireNonNull(listener)
                        executor!!.execute(ListenerTask(listener,2))
                    } catch (e: RejectedExecutionException) {
                        com.bumptech.glide.f_2.p(
                            streamState.tag, "Unable to post to the supplied executor.", e
                        )
                    }
                }
            }
            14->{
                var receiver=receiver as SurfaceViewImpl
                var executor=(firstArg) as SurfaceRequest
                var secondArg=(secondArg) as SurfaceListener?
                var surfaceView=receiver.surfaceCallback
                // Any earlier request is cancelled before the new one is looked at.
                surfaceView!!.cancelPreviousRequest()
                // If the cancelled flag is set, it is cleared and this request is declined: the
                // request is told no surface will be provided and its cancellation completer is
                // completed. Nothing is stored in that case.
                if(surfaceView.cancelled){
                    surfaceView.cancelled=false
                    executor.willNotProvideSurface()
                    executor.cancellationCompleter.set(null)
                }else{
                    surfaceView.surfaceRequest=executor
                    surfaceView.surfaceListener=secondArg
                    val size = executor.resolution
                    surfaceView.targetSize=size
                    surfaceView.surfaceProvided=false
                    // When the request cannot be completed with the current surface, the holder is
                    // given the requested fixed size, so that a surface of that resolution is
                    // created and can complete it later.
                    if (!surfaceView.tryToComplete()) {
                        com.bumptech.glide.f_2.n(
                            "SurfaceViewImpl",
                            "Wait for new Surface creation.")
                        surfaceView.owner.surfaceView!!.holder.setFixedSize(size.width, size.height)
                    }
                }
            }
            15->{
                var receiver=receiver as EmojiLoader
                var firstArg=(firstArg) as MetadataCallback
                var executorServe=(secondArg) as ThreadPoolExecutor
                try {
                    // A missing font provider throws here and is handled by the catch below, the
                    // same way as a failure while loading.
                    val emojiCompat = ActivityLoadingState.create(receiver.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val fontLoader = emojiCompat.loader as FontRequestLoader
                    // The executor is stored under the loader's lock before load() is called, so
                    // the load sees it.
                    synchronized(fontLoader.lock) {
                        fontLoader.executor = executorServe
                    }
                    emojiCompat.loader.load(LoaderCallback(firstArg,executorServe))
                } catch (throwable: Throwable) {
                    // Any failure is reported to the callback, and the pool is shut down, because
                    // the load that would use it will not happen.
                    firstArg.onFailed(throwable)
                    executorServe.shutdown()
                }
            }
            16->{
                var receiver=receiver as MutableList<androidx.fragment.app.s1_2>
                var firstArg=firstArg as androidx.fragment.app.s1_2
                var secondArg=secondArg as androidx.fragment.app.j_2
                // The operation is removed and handed to the helper only if the list still holds
                // it, so running this a second time does nothing.
                if (receiver.contains(firstArg)) {
                    val operation=firstArg
                    receiver.remove(operation)
                    androidx.fragment.app.j_2.a(operation)
                }
            }
            17->{
                receiver as androidx.fragment.app.l1_2
                androidx.fragment.app.l1_2.g(secondArg as Rect,firstArg as View?)
            }
            18->{
                var receiver=receiver as androidx.fragment.app.j_2
                var child = firstArg as View?
                var animationInfo=secondArg as androidx.fragment.app.e_2
                //下面是结束一个动画
                receiver.a.endViewTransition(child)
                animationInfo.a()
            }
            19->{
                var receiver=receiver as RegularPreference
                var firstArg=firstArg as ResultFuture<*>?
                var secondArg=secondArg as WorkerWrapper
                // result starts as true, so when waiting fails or is interrupted the worker is
                // reported with reschedule = true. firstArg must be non-null.
                var result = true
                try {
                    result = firstArg!!.get() as Boolean
                } catch (exception: InterruptedException) { // Treat it as a failure.
                } catch (exception: ExecutionException) { // Treat it as a failure.
                }
                // Under the lock, the wrapper is removed only if the one registered for this id is
                // this same instance, compared by identity. A newer wrapper for the same id is
                // therefore kept. Every listener is then notified while the lock is still held.
                synchronized(receiver.lock) {
                    val workGenerationId: WorkGenerationId = com.bumptech.glide.f_2.r(secondArg.workSpec)
                    val id = workGenerationId.workSpecId
                    val currentStartStopToken =
                        receiver.getWorkerWrapper(id)
                    if (currentStartStopToken === secondArg) {
                        receiver.removeWorkerWrapper(id)
                    }
                    androidx.work.t_2.d().a(
                        RegularPreference.TAG,
                        RegularPreference::class.java.simpleName.toString() + " " + id + " executed; reschedule = " + result
                    )

                    for (mExecutionListener in receiver.executionListeners as ArrayList<ExecutionListener>) {
                        mExecutionListener.onExecuted(workGenerationId, result)
                    }
                }
            }
            // Opcodes 20 to 28, and the else branch, pass the receiver and both arguments
            // unchanged to static helpers. The casts here are all to nullable types, so null
            // values are passed through.
            20-> com.applovin.impl.a1_2.c(receiver as com.applovin.impl.a1_2?,(firstArg) as com.applovin.impl.sdk.ad.b_2?,(secondArg) as ResultListener?)
            21-> com.applovin.impl.a1_2.a(receiver as com.applovin.impl.a1_2?,(firstArg) as List<*>?,(secondArg) as ResultListener?)
            22-> com.applovin.impl.adview.a_2.n(receiver as com.applovin.impl.adview.a_2?,(firstArg) as String?,(secondArg) as String?)
            23-> d5_2.e(receiver as d5_2?,(firstArg) as r4_2?,(secondArg) as q4_2.a_2?)
            24-> g4_2.a(receiver as g4_2?,(firstArg) as Executor?,(secondArg) as g4_2.b_2?)
            25-> com.applovin.impl.l2_2.H(receiver as MaxAdReviewListener?,(firstArg) as String?,(secondArg) as MaxAd?)
            26-> MaxAdViewImpl.c(receiver as MaxAdViewImpl?,(firstArg) as com.applovin.impl.mediation.ads.a_2.a_3?,(secondArg) as com.applovin.impl.h_2?)
            27-> MaxFullscreenAdImpl.b_2.b(receiver as MaxFullscreenAdImpl.b_2?,(firstArg) as String?,(secondArg) as MaxError?)
            28-> com.applovin.impl.r1_2.g(receiver as com.applovin.impl.r1_2?,(firstArg) as com.applovin.impl.b_2?,(secondArg) as g4_2?)
            else-> s3_2.c(receiver as s3_2?,(firstArg)as String?,(secondArg)as Runnable?)
        }
    }
}
