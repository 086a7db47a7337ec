package app.sketch.dispatch

import android.net.Uri
import android.view.View
import android.widget.Toast
import app.callback.ValueConsumer
import app.common.SurfaceCloseEvent
import app.common.ViewUtils
import app.databinding.SketchFragmentBinding
import app.jobs.CancellableJob
import app.scheduling.MainDispatcherHolder
import app.sketch.RecordingTimerCoroutine
import app.sketch.SketchDoneFragmentArgs
import com.applovin.impl.v4_2
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment

/**
 * Consumer whose behaviour is chosen by [kind]: stores a picked Uri, releases an encoder surface,
 * forwards ad callbacks or reacts to sketch recording events.
 */
class EventDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : ValueConsumer {
    /**
     * Only kinds 0, 3, 4 and 5 have their own branch. Every other kind falls to the sketch branch,
     * which throws ClassCastException unless target is a SketchFragment and event is a
     * SketchEvent.
     */
    override fun accept(event: Any?) {
        when (kind) {
            0 -> {
                (target as UriResultHolder).resultUri = event as Uri?
            }
            3 -> {
                val holder = target as VideoEncoder
                val surfaceEvent = event as SurfaceCloseEvent
                com.bumptech.glide.f_2.n(
                    "VideoEncoderSession",
                    "Surface can be closed: " + surfaceEvent.surface.hashCode()
                )
                val surface = holder.activeSurface
                val eventSurface = surfaceEvent.surface
                // Identity comparison. Only the currently active surface clears the holder,
                // notifies the listener and finishes the release. Any other surface is released
                // here directly.
                if (eventSurface === surface) {
                    // Cleared before notifying, so a repeated event for the same surface takes the
                    // release-only path.
                    holder.activeSurface = null
                    holder.releaseListener.onReleased(holder.encoder)
                    holder.finishRelease()
                } else {
                    eventSurface.release()
                }
            }
            4 -> {
                com.applovin.impl.sdk.ad.a_2.n1(
                    target as com.applovin.impl.sdk.ad.a_2,
                    event as v4_2?
                )
            }
            5 -> {
                com.applovin.impl.sdk.ad.b_2.z(
                    target as String,
                    event as v4_2?
                )
            }
            else -> {
                val fragment = target as SketchFragment
                val evt = event as SketchEvent
                when (evt) {
                    is RecordingStartedEvent -> {
                        fragment.isRecording = true
                        // The binding is read again before each UI step. A null binding or a null
                        // view skips that step without failing the rest.
                        val binding: SketchFragmentBinding? =
                            fragment.binding as SketchFragmentBinding?
                        if (binding != null) {
                            val recordingButton = binding.recordingButton
                            if (recordingButton != null) {
                                recordingButton.setVisibility(View.GONE)
                            }
                        }

                        val visibleBinding: SketchFragmentBinding? =
                            fragment.binding as SketchFragmentBinding?
                        if (visibleBinding != null) {
                            val recordingText = visibleBinding.recordingTimeText
                            if (recordingText != null) {
                                recordingText.setVisibility(View.VISIBLE)
                            }
                        }

                        val textBinding: SketchFragmentBinding? =
                            fragment.binding as SketchFragmentBinding?
                        if (textBinding != null) {
                            val recordingText = textBinding.recordingTimeText
                            if (recordingText != null) {
                                // The timer text is reset to three zero format arguments before
                                // the timer job starts counting.
                                recordingText.setText(
                                    fragment.getString(R.string.recording_time_text, 0, 0, 0)
                                )
                            }
                        }

                        // Any earlier timer job is cancelled before counter is reset and a new job
                        // is assigned, so only one timer updates the fragment.
                        val recordingJob: CancellableJob? = fragment.recordingJob
                        recordingJob?.cancel(null)

                        fragment.counter = 0
                        fragment.recordingJob =
                            com.bumptech.glide.c_2.J(
                                ViewUtils.createScope(MainDispatcherHolder.dispatcher),
                                null,
                                0,
                                RecordingTimerCoroutine(fragment, null),
                                3
                            )
                        // 0 is Toast.LENGTH_SHORT. Throws if MainApplication.instance is null.
                        Toast.makeText(
                            MainApplication.instance!!,
                            fragment.getString(R.string.recording_text),
                            0
                        ).show()
                    }
                    is RecordingStoppedEvent -> {
                        val recordingJob: CancellableJob? = fragment.recordingJob
                        recordingJob?.cancel(null)
                        // If close() throws, the exception is only printed and recorder stays
                        // assigned, because the null assignment below is skipped.
                        try {
                            val activeRecording = fragment.recorder
                            if (activeRecording != null) {
                                activeRecording.close()
                            }
                            fragment.recorder = null
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val stoppedEvent = evt as RecordingStoppedEvent
                        // A nonzero errorCode never navigates to the done screen. Zero passes the
                        // output Uri as a string with isVideo = true.
                        if (stoppedEvent.errorCode != 0) {
                            kotlin.jvm.internal.q_2.s(fragment)
                        } else {
                            val outputUri: Uri = stoppedEvent.outputResults.outputUri
                            kotlin.jvm.internal.q_2.i(
                                fragment,
                                R.id.sketchDoneFragment,
                                SketchDoneFragmentArgs(
                                    uri = outputUri.toString(),
                                    isVideo = true
                                ).toBundle()
                            )
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }
}
