/*
 * Runs one of many small deferred actions, chosen by type, against a single untyped target, so one
 * Runnable class can be posted to handlers and executors for camera, rendering, recording, audio,
 * keyboard and activity work. Most types cast the target and make one call on it. Several types
 * first re-check a flag or a state value on the target and do nothing when it does not match. Type
 * 26 recreates an activity, and below API 28 it goes through reflective hooks with a plain
 * recreate as the fallback. Type 2 and any unlisted number reach the last branch.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.e1_2
import audio.AudioInput
import callbacks.OwnerReference
import camera2.CaptureSessionBase
import camera2.CloseRetryListener
import camera2.OpenRetryListener
import camera2.ReopenScheduler
import camera2.ReopenTask
import camera2.SessionCloseTask
import camera2.StateOrdinals
import camera2.SyncedCaptureSession
import camera2compat.DeviceCallbacks
import camera2compat.DeviceEvent
import cameracore.ClosableSurface
import cameracore.DeferredRequest
import capture.CaptureFutureHolder
import concurrent.ResultCompleter
import core.PendingAction
import effects.OutputEdge
import effects.ProcessingNode
import encoding.EncoderSource
import flash.ScreenFlashUi
import futures.ChainedFuture
import holders.OutputsHolder
import quirks.QuirkRegistry
import quirks.StreamingTimeoutQuirk
import recorder.RecordingSession
import recorder.VideoCaptureUseCase
import recorder.VideoRecorder
import recreate.LifecycleCheckCallbacks
import recreate.RecreateReflection
import support.PairRunnable
import support.ValueRef
import surfaces.OutputMap
import surfaces.RenderOutput
import surfaces.SurfaceOutput
import surfaces.SurfaceRenderer
import threads.MainThread

class TaskRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // Does the same step as FullyDrawnExecutor.onDraw without the fully-drawn check:
                // it runs the pending runnable, if there is one, and then clears it.
                val executor = target as FullyDrawnExecutor
                executor.pendingRunnable?.run()
                executor.pendingRunnable = null
            }

            1 -> {
                DeferredTask.runTask(target as DeferredTask)
            }

            3 -> {
                (target as PendingAction).perform()
            }

            4 -> {
                val reopenTask = target as ReopenTask
                // A cancelled reopen task does nothing. Otherwise the scheduler chooses between a
                // forced open and a normal open of the camera, and both are called with true.
                if (!reopenTask.cancelled) {
                    val scheduler = reopenTask.scheduler as ReopenScheduler
                    com.bumptech.glide.e_2.S(null, scheduler.camera.state == 7)
                    val scheduler2 = reopenTask.scheduler as ReopenScheduler
                    if (scheduler2.shouldForceOpen()) {
                        scheduler2.camera.tryForceOpenCameraDevice(true)
                    } else {
                        scheduler2.camera.tryOpenCameraDevice(true)
                    }
                }
            }

            5 -> {
                (target as SessionCloseTask).finish()
            }

            6 -> {
                // Makes the flash view fully transparent and restores the window brightness kept
                // in previousBrightness.
                val screenFlashUi = target as ScreenFlashUi
                com.bumptech.glide.f_2.n("ScreenFlashView", "ScreenFlashUiControl#clearScreenFlashUi")
                val screenFlashView = screenFlashUi.flashView
                screenFlashView.setAlpha(0.0f)
                val attributes = screenFlashView.window.getAttributes()
                attributes.screenBrightness = screenFlashUi.previousBrightness
                screenFlashView.window.setAttributes(attributes)
            }

            7 -> {
                @Suppress("UNCHECKED_CAST")
                for (session in target as LinkedHashSet<CaptureSessionBase>) {
                    session.onSessionFinished(session)
                }
            }

            8 -> {
                val session = target as CaptureSessionBase
                session.onSessionClosed(session)
            }

            9 -> {
                // The session is added to the repository's closingSessions under the repository
                // lock before the underlying capture session is closed. The type 8 close
                // notification is then queued on the session's executor rather than called inline.
                val session = target as SyncedCaptureSession
                session.debugLog("Session call super.close()")
                com.bumptech.glide.e_2.R(session.sessionCompat, "Need to call openCaptureSession before using this API.")
                val repository = session.repository
                synchronized(repository.lock) {
                    @Suppress("UNCHECKED_CAST")
                    (repository.closingSessions as MutableSet<Any?>).add(session)
                }
                session.sessionCompat.toCameraCaptureSession().close()
                session.executor.execute(TaskRunnable(session, 8))
            }

            10 -> {
                DeviceCallbacks.dispatch((target as DeviceEvent).payload)
            }

            11 -> {
                val holder = target as CaptureFutureHolder
                // The future is completed with null at most once, because clearing the field makes
                // later runs of this task do nothing.
                val completer = holder.completer as ResultCompleter?
                if (completer != null) {
                    completer.set(null)
                    holder.completer = null
                }
            }

            12 -> {
                // Without a node, nothing happens. With a node, the main thread is checked and the
                // output edge is marked invalidated only while it is neither closed nor already
                // invalidated.
                val node = ((target as DeferredRequest).reference as ValueRef).value as ProcessingNode?
                if (node != null) {
                    val edge = node.output as OutputEdge
                    MainThread.check()
                    if (!edge.closed && !edge.invalidated) {
                        edge.invalidated = true
                    }
                }
            }

            13 -> {
                val listener = target as OpenRetryListener
                // The retry opens the camera only while its state equals 2, and it passes false
                // where the reopen path passes true. Any other state ignores the retry.
                if (listener.camera.state == 2) {
                    listener.camera.tryOpenCameraDevice(false)
                }
            }

            14 -> {
                val listener = target as CloseRetryListener
                val camera = listener.camera
                // The close completes only when the camera state equals 4 at the time this runs.
                if (camera.state == 4) {
                    camera.finishClose()
                }
            }

            15 -> {
                (target as ChainedFuture).cancel(true)
            }

            16 -> {
                (target as ClosableSurface).close()
            }

            17 -> {
                val renderer = target as SurfaceRenderer
                renderer.releaseRequested = true
                renderer.tryRelease()
            }

            18 -> {
                (target as ResultCompleter).setException(
                    Exception("Failed to snapshot: OpenGLRenderer not ready.")
                )
            }

            19 -> {
                (target as RenderOutput).release()
            }

            20 -> {
                // With no output map, nothing happens. Otherwise every output is disconnected and
                // flagged, and the main-thread check is made for each output.
                val outputs = (target as OutputsHolder).outputs as OutputMap?
                if (outputs != null) {
                    @Suppress("UNCHECKED_CAST")
                    for (output in outputs.values as Collection<SurfaceOutput>) {
                        MainThread.check()
                        output.disconnect()
                        output.disconnected = true
                    }
                }
            }

            21 -> {
                val source = target as EncoderSource
                com.bumptech.glide.f_2.n("Recorder", "The source didn't become non-streaming before timeout. Waited 1000ms")
                // The source is handed to VideoRecorder.onSourceTimeout only when
                // StreamingTimeoutQuirk is present in QuirkRegistry; otherwise the branch ends
                // here.
                if (QuirkRegistry.quirks.get(StreamingTimeoutQuirk::class.java) != null) {
                    VideoRecorder.onSourceTimeout(source)
                }
            }

            22 -> {
                (target as VideoCaptureUseCase).notifyReset()
            }

            23 -> {
                val recordingSession = target as RecordingSession
                recordingSession.startCompleter.set(null)
            }

            24 -> {
                val audioInput = target as AudioInput
                // Ordinal 1 moves the input to state 1 and stops sending. Ordinal 2 takes the
                // released path, and any other ordinal does nothing.
                val ordinal = StateOrdinals.ordinal(audioInput.state)
                if (ordinal == 1) {
                    audioInput.setState(1)
                    audioInput.stopSending()
                } else if (ordinal == 2) {
                    com.bumptech.glide.f_2.M("AudioSource", "AudioSource is released. Calling stop() is a no-op.")
                }
            }

            25 -> {
                val audioInput = (target as OwnerReference).owner as AudioInput
                // The start request is recorded in every state, but sending begins now only when
                // the state equals 2.
                audioInput.startRequested = true
                if (audioInput.state == 2) {
                    audioInput.startSending()
                }
            }

            26 -> {
                val activity = target as Activity
                // A finishing activity is left alone.
                if (!activity.isFinishing) {
                    val i = Build.VERSION.SDK_INT
                    // From API 28, recreate is called directly.
                    if (i >= 28) {
                        activity.recreate()
                    } else {
                        // On API 26 and 27 the reflective path needs requestRelaunchMethod, and on
                        // every release below 28 it also needs one of the two performStop methods.
                        // If either is missing, recreated stays false and the plain recreate below
                        // runs. For example, API 27 with requestRelaunchMethod null goes straight
                        // to recreate.
                        val needActivityLifecycleWorkaround = i == 26 || i == 27
                        var recreated = false
                        if (!needActivityLifecycleWorkaround || RecreateReflection.requestRelaunchMethod != null) {
                            if (RecreateReflection.performStopMethod != null || RecreateReflection.performStopLegacyMethod != null) {
                                try {
                                    // A missing token or main-thread value throws here, and the
                                    // catch below turns that into the fallback recreate.
                                    val obj = RecreateReflection.tokenField[activity] ?: throw IllegalStateException()
                                    val obj2 = RecreateReflection.mainThreadField[activity] ?: throw IllegalStateException()
                                    val callbackRelay = LifecycleCheckCallbacks(activity)
                                    val application = activity.application
                                    // The relay is registered with the application before the
                                    // relaunch. A type 5 PairRunnable carrying the application and
                                    // the relay is posted in finally, so it is queued whether or
                                    // not the relaunch throws.
                                    application.registerActivityLifecycleCallbacks(callbackRelay)
                                    val handler = RecreateReflection.mainHandler
                                    try {
                                        handler.post(
                                            PairRunnable(
                                                callbackRelay,
                                                obj,
                                                4
                                            )
                                        )
                                        try {
                                            if (needActivityLifecycleWorkaround) {
                                                val method = RecreateReflection.requestRelaunchMethod!!
                                                val bool = java.lang.Boolean.FALSE
                                                // Builds nine arguments: the token first, int 0 at
                                                // index 3, Boolean.FALSE at indices 4, 7 and 8, and
                                                // null everywhere else.
                                                val objArr = arrayOfNulls<Any?>(9)
                                                objArr[0] = obj
                                                objArr[1] = null
                                                objArr[2] = null
                                                objArr[3] = 0
                                                objArr[4] = bool
                                                objArr[5] = null
                                                objArr[6] = null
                                                objArr[7] = bool
                                                objArr[8] = bool
                                                method.invoke(obj2, *objArr)
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            handler.post(PairRunnable(application, callbackRelay, 5))
                                        }
                                        // This is reached only when the relaunch returns normally.
                                        // Any Throwable is swallowed and leaves recreated false.
                                        recreated = true
                                    } catch (th: Throwable) {
                                    }
                                } catch (th2: Throwable) {
                                }
                            }
                        }
                        // Fall back to a plain recreate when the reflective path is unavailable or failed.
                        if (!recreated) {
                            activity.recreate()
                        }
                    }
                }
            }

            27 -> {
                val view = target as View
                (view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(view, 0)
            }

            28 -> {
                @Suppress("UNCHECKED_CAST")
                val arrayList = target as ArrayList<View>
                e1_2.a(4, arrayList)
            }

            else -> {
                Fragment.a(target as Fragment)
            }
        }
    }
}
