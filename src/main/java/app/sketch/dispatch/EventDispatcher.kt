/*
 * Reacts to CameraX recording events on behalf of a SketchFragment held as target; kind plays no
 * part in the handling. A Start event switches the screen into recording mode, restarts the
 * elapsed-time coroutine and shows a toast. A Finalize event stops that coroutine, closes and
 * clears the fragment's Recording, then either shows an error toast or navigates to the done
 * screen with the saved video's URI. The state it touches (isRecording, counter, recordingJob and
 * recording) lives on the fragment, so a Start must come before the Finalize that cancels its job.
 */
package app.sketch.dispatch

import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import databinding.FragmentSketchBinding as SketchFragmentBinding
import kotlinx.coroutines.Job as CancellableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.sketch.RecordingTimerCoroutine
import app.sketch.SketchDoneFragmentArgs
import extensions.navigateTo
import extensions.showErrorToast
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment

/**
 * Consumer of the sketch screen's recording events (the kinds R8 merged in beside it are in
 * EventDispatcherMergedRoles.kt, out of the build).
 */
class EventDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : Consumer<VideoRecordEvent> {
    /**
     * Every kind takes the sketch branch, which throws ClassCastException unless target is a
     * SketchFragment.
     */
    override fun accept(event: VideoRecordEvent) {
        when (kind) {
            else -> {
                val fragment = target as SketchFragment
                val evt = event
                when (evt) {
                    is VideoRecordEvent.Start -> {
                        // Set first and unconditionally; each of the view updates below is skipped
                        // on its own when binding is null.
                        fragment.isRecording = true
                        // binding is read again for each of the three view updates instead of
                        // being read once.
                        val binding: SketchFragmentBinding? =
                            fragment.binding as SketchFragmentBinding?
                        if (binding != null) {
                            val recordingButton = binding.buttonRecord
                            if (recordingButton != null) {
                                recordingButton.setVisibility(View.GONE)
                            }
                        }

                        val visibleBinding: SketchFragmentBinding? =
                            fragment.binding as SketchFragmentBinding?
                        if (visibleBinding != null) {
                            val recordingText = visibleBinding.buttonStopRecord
                            if (recordingText != null) {
                                recordingText.setVisibility(View.VISIBLE)
                            }
                        }

                        val textBinding: SketchFragmentBinding? =
                            fragment.binding as SketchFragmentBinding?
                        if (textBinding != null) {
                            val recordingText = textBinding.buttonStopRecord
                            if (recordingText != null) {
                                // Resets the shown time with all three format arguments at 0.
                                recordingText.setText(
                                    fragment.getString(R.string.recording_time_text, 0, 0, 0)
                                )
                            }
                        }

                        // A job left from an earlier Start is cancelled first, so only the newly
                        // launched timer keeps running.
                        val recordingJob: CancellableJob? = fragment.recordingJob
                        recordingJob?.cancel(null)

                        // counter goes back to 0 before the new timer starts, so each recording
                        // counts from zero.
                        fragment.counter = 0
                        // A new CoroutineScope on Dispatchers.Main is made for each recording; the
                        // job is stored on the fragment so that Finalize or a later Start can
                        // cancel it.
                        fragment.recordingJob =
                            CoroutineScope(Dispatchers.Main).launch(
                                block = RecordingTimerCoroutine(fragment, null)
                            )
                        // Throws if MainApplication.instance is null.
                        Toast.makeText(
                            MainApplication.instance!!,
                            fragment.getString(R.string.recording_text),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    is VideoRecordEvent.Finalize -> {
                        // The timer is stopped whether the recording ended normally or with an
                        // error.
                        val recordingJob: CancellableJob? = fragment.recordingJob
                        recordingJob?.cancel(null)
                        // Closing and clearing are wrapped so that a failure only prints a stack
                        // trace and the outcome handling below still runs; if close() throws,
                        // fragment.recording stays set.
                        try {
                            val activeRecording = fragment.recording
                            if (activeRecording != null) {
                                activeRecording.close()
                            }
                            fragment.recording = null
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val stoppedEvent = evt
                        // A nonzero code means the recording finished with an error (ERROR_NONE is
                        // 0), so the output URI is read only on success; Status, Pause and Resume
                        // events fall to the empty else branch and are ignored.
                        if (stoppedEvent.error != 0) {
                            fragment.showErrorToast()
                        } else {
                            val outputUri: Uri = stoppedEvent.outputResults.outputUri
                            // The done screen gets the URI as a string together with isVideo =
                            // true.
                            fragment.navigateTo(
                                R.id.sketchDoneFragment,
                                SketchDoneFragmentArgs(
                                    path = outputUri.toString(),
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
