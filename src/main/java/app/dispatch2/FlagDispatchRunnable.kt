/*
 * Carries an opcode, a receiver and one boolean. When run, it applies that boolean to the object
 * the opcode selects. The targets are: a resume flag on an ad config, a camera control's active
 * state, audio silencing, a front/back camera switch with rebinding, a player feature flag with
 * its event, soft-keyboard display, and a few SDK helpers. The receiver is cast per branch, and
 * opcodes without a branch go to the last helper. No state is kept between runs, so the same
 * instance applies the same flag each time it runs.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.async.FutureUtils
import app.audio.AudioSource
import app.capture.CaptureOptions
import app.common.ValueHolder
import app.concurrent.Completer
import app.content.ContextHelper
import app.control.PendingControl
import app.futures.ResultFuture
import app.player.ComponentListener
import app.player.FlagChangedEvent
import app.provider.CameraProvider
import app.threading.ViewFinder
import app.usecase.ImageCaptureException
import app.usecase.LensSelector
import app.usecase.UseCaseBuilder
import app.util.TaskRunnable
import app.util2.MultiHelper
import app.view.InsetsControllerCompat
import app.view.WindowInsetsHelper
import com.applovin.impl.y3_2
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.CameraFragment
import com.inmobi.media.ca_2
import com.inmobi.media.v8_2
import java.util.concurrent.Executor

class FlagDispatchRunnable(val opcode:Int,val receiver:Any?,val enabled:Boolean):Runnable{
    override fun run() {
        when(opcode){
            0-> {
                val ad :AdConfigProvider = receiver as AdConfigProvider
                ad.activeResuming = enabled
                // Enabling while the state is 2 also tries a forced open with false. Disabling
                // only clears the flag.
                if (enabled && ad.state == 2) {
                    ad.tryForceOpen(false)
                }
            }
            1->{
                val current =receiver as PendingControl
                val enabled=enabled

                // Returning early when the control is already in the requested state means that
                // repeated calls neither repost an update nor fail the completer twice.
                if (current.active == enabled) {
                    return
                }
                current.active = enabled
                if (enabled) {
                    // On activation, a deferred update is run now. Its future gets a TaskRunnable
                    // listener on the control's executor, and pendingUpdate is cleared so the
                    // update runs only once.
                    if (current.pendingUpdate) {
                        val cameraControl = current.cameraControl as CameraControlImpl
                        FutureUtils.wrap(ViewFinder.getFuture(CallbackAdapter(cameraControl,0))).addListener(
                            TaskRunnable(current,11), current.executor as Executor?)
                        current.pendingUpdate = false
                    }
                }else {
                    // On deactivation, any outstanding completer is failed with
                    // ImageCaptureException and then cleared, so it is failed only once.
                    val exception = ImageCaptureException(
                        "The camera control has became inactive."
                    )
                    val captureCompleter = current.completer as Completer<*>?
                    if (captureCompleter != null) {
                        captureCompleter.setException(exception)
                        current.completer = null
                    }
                }
            }
            2->{
                val d=(receiver as MultiHelper).audioSource as AudioSource
                // The silenced flag is always stored, but listeners are notified only in state 2.
                d.silenced=enabled
                if (d.state == 2) {
                    d.notifySilenced()
                }
            }
            3->{
                y3_2.l(receiver as y3_2?, enabled)
                return
            }
            4->{
                val receiver = receiver as CameraFragment
                val c = receiver.cameraProviderFuture.value
                // get() is called directly on the provider future, so this branch waits for the
                // provider.
                val cameraProvider2 = (c as ResultFuture<*>).get() as CameraProvider
                val preview = UseCaseBuilder(1).buildPreview()
                val b = receiver.binding
                // Nothing is bound unless the binding, the preview view and its surface provider
                // are all non-null.
                if (b != null) {
                    val h = b.previewView
                    if (h != null) {
                        val surfaceProvider = h.surfaceProvider
                        if (surfaceProvider != null) {
                            preview.setSurfaceProvider(surfaceProvider)
                            val previousSelector = receiver.cameraSelector
                            // true selects ALTERNATE and false selects DEFAULT. The previous
                            // selector is kept so it can be restored if binding fails.
                            if (enabled) {
                                receiver.cameraSelector = LensSelector.ALTERNATE!!
                            } else {
                                receiver.cameraSelector = LensSelector.DEFAULT!!
                            }
                            val builder = UseCaseBuilder(0)
                            val option = CaptureOptions.MODE_OPTION
                            // A new image capture is built on every run, with the mode option set
                            // to 0.
                            builder.config.insertOption(option, 0)
                            receiver.imageCapture = builder.buildImageCapture()
                            try {
                                // Everything is unbound before binding the new selector. On
                                // failure the exception is printed and the previous selector is
                                // bound again.
                                cameraProvider2.unbindAll()
                                receiver.boundCamera =
                                    cameraProvider2.bindToLifecycle(receiver, receiver.cameraSelector, preview, receiver.imageCapture)
                            } catch (exc: Exception) {
                                exc.printStackTrace()
                                // If restoring the previous selector also fails, that error is
                                // only printed and no rebind is attempted.
                                receiver.cameraSelector = previousSelector
                                try {
                                    cameraProvider2.unbindAll()
                                    receiver.boundCamera =
                                        cameraProvider2.bindToLifecycle(receiver, previousSelector, preview, receiver.imageCapture)
                                } catch (restoreExc: Exception) {
                                    restoreExc.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
            5->{
                var param=receiver as ValueHolder
                var listener= param.value as ComponentListener
                // The event, with id 23, is sent only when the value actually changes.
                if (listener.player.featureEnabled != enabled) {
                    listener.player.featureEnabled =enabled
                    val event = FlagChangedEvent(enabled)
                    listener.player.listeners.sendEvent(23, event)
                }
            }
            6->{
                val receiver=receiver as View
                val enabled=enabled
                // Only when enabled is an insets controller tried. Below API 30 it needs an
                // Activity window; otherwise it comes from the view.
                if (enabled) {
                    var insetsController: InsetsControllerCompat? = null
                    if (Build.VERSION.SDK_INT < 30) {
                        // Walk up the context chain to find the hosting activity's window.
                        var context: Context? = receiver.context
                        while (context is ContextWrapper) {
                            if (context is Activity) {
                                val window = context.window
                                if (window != null) {
                                    insetsController = InsetsControllerCompat(window, receiver)
                                }
                                // The walk stops at the first Activity found, even if its window
                                // is null.
                                break
                            }
                            context = context.baseContext
                        }
                    } else {
                        insetsController = WindowInsetsHelper.getInsetsController(receiver)
                    }
                    // When a controller is found, the keyboard is shown through it and the method
                    // returns.
                    if (insetsController != null) {
                        insetsController.impl.show()
                        return
                    }
                }
                // This is reached when enabled is false or no controller was found, so the
                // keyboard is still requested implicitly through InputMethodManager.
                var imm = ContextHelper.getSystemService(
                    receiver.context,
                    InputMethodManager::class.java
                )
                imm.showSoftInput(receiver, InputMethodManager.SHOW_IMPLICIT)
            }
            7->{
                // The context and the flag are forwarded unchanged; the context may be null.
                val context=receiver as Context?
                ca_2.a(context,enabled)
            }
           else->v8_2.C(receiver as v8_2?, enabled)
        }
    }
}
