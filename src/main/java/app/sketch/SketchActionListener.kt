/*
 * Routes each click on the sketch screen to fragment and view-model work according to the action
 * code, most branches first logging an analytics event through fragment.logEvent. Recording state
 * lives on the fragment: action 2 starts a recording into a new video file and stores it in
 * fragment.recording, while actions 3 and 6 close it. Camera mode is entered by action 6, used by
 * action 7 to save a photo through fragment.imageCapture, and left by action 8. Most branches cast
 * fragment.binding to the non-null binding type, so they expect the fragment's view to exist when
 * clicked.
 */
package app.sketch

import android.content.Context
import android.view.View
import android.widget.Toast
import app.capture.PhotoCaptureCallback
import app.util2.MultiHelper
import databinding.FragmentSketchBinding as SketchFragmentBinding
import app.storage.FileHelper
import app.ui.dialogs.FinishSketchDialogFragment
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.video.FileOutputOptions
import androidx.core.content.ContextCompat
import com.xiaopo.flying.sticker.DrawableSticker
import extensions.*
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment
import java.io.File

// action selects which control of the sketch screen was clicked
class SketchActionListener(private val fragment: SketchFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val fragment = this.fragment
        // Codes 0 to 21 have their own branches. Any other code falls through to the toast at the
        // end.
        when (action) {
            0 -> fragment.showExitDialog()
            // Only when a drawable is loaded does this put a fresh sticker of it on the view and
            // clear both the selected and favorite flags. Otherwise only the event is logged.
            1 -> {
                fragment.logEvent("sketch_click_reset", null)
                val drawable = fragment.loadedDrawable
                if (drawable != null) {
                    (fragment.binding as SketchFragmentBinding).stickerView.l(
                        DrawableSticker(
                            drawable
                        ), false
                    )
                    fragment.viewModel.toggleSelected(false)
                    fragment.viewModel.toggleFavorite(false)
                }
            }

            2 -> {
                fragment.logEvent("sketch_click_record", null)
                // Nothing is recorded once the fragment has no activity.
                fragment.activity?.let { activity ->
                    val isShowAds = MultiHelper(22).getBoolean("is_iap_enable") ?: true
                    // The fragment's lifecycleHelper receives the recording events, which are
                    // delivered on the main executor.
                    val recordListener = fragment.lifecycleHelper
                    val isPremium = isShowAds && activity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).getBoolean(
                        "KEY_IS_PREMIUM", false)
                    // If file creation or starting the recording throws, the error toast is shown
                    // and fragment.recording keeps its previous value, since the assignment never
                    // runs.
                    try {
                        if (isPremium){
                            // Both branches name the video file after the current time in epoch
                            // milliseconds.
                            val file = FileHelper.createVideoFile(activity, System.currentTimeMillis().toString())
                            // The recorder stays null when there is no session state, so a later
                            // stop click does nothing.
                            fragment.recording =
                                fragment.videoCapture?.output?.let { output ->
                                    output.prepareRecording(
                                        activity,
                                        FileOutputOptions.Builder(file).build()
                                    ).start(ContextCompat.getMainExecutor(activity), recordListener)
                                }
                        }else{
                            val file = FileHelper.createVideoFile(activity, System.currentTimeMillis().toString())
                            fragment.recording =
                                fragment.videoCapture?.output?.let { output ->
                                    output.prepareRecording(
                                        activity,
                                        FileOutputOptions.Builder(file).build()
                                    ).start(ContextCompat.getMainExecutor(activity), recordListener)
                                }
                        }

                    } catch (e: Exception) {
                        fragment.showErrorToast()
                        e.printStackTrace()
                    }
                }
            }

            3 -> {
                try {
                    // With no recording this does nothing. The field is not cleared afterwards, so
                    // a repeated click closes the same object again.
                    fragment.recording?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            4 -> {
                fragment.logEvent("sketch_click_extend", null)
                val visible = fragment.viewModel.visible
                // Flips the visible flag with null treated as false: null or false becomes true,
                // and true becomes false.
                visible.value = !(visible.value ?: false)
                // The banner or native ad is shown only when the flag has just turned false, using
                // the draw placement keys.
                if (fragment.viewModel.visible.value == false) {
                    (fragment.binding as SketchFragmentBinding).banner.let {
                        (fragment.binding as SketchFragmentBinding).nativeAdView.let { it1 ->
                            fragment.showBannerOrNativeAd(
                                "banner_draw",
                                "native_draw", it,
                                it1
                            )
                        }
                    }
                }
            }

            5 -> {
                fragment.logEvent("text_art_click_x", null)
                fragment.hideTextArtPanel()
            }
            6 -> {
                fragment.logEvent("sketch_click_complete", null)
                // While recording, the complete button only closes the recording and does not
                // enter camera mode.
                if (fragment.isRecording) {
                    try {
                        fragment.recording?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val isShowDialogTakePhoto = MultiHelper(22).getBoolean("is_confirm_complete_enable")
                    // Only an explicit true shows the confirm dialog. False or null switches
                    // straight to camera mode.
                    if (isShowDialogTakePhoto == true){
                        // The dialog gets callback 3 for its take-photo action and callback 4 for
                        // dismissal.
                        val onTakePhotoCallback = SketchFragmentCallback(fragment, 3)
                        val onExitCallback = SketchFragmentCallback(fragment, 4)
                        FinishSketchDialogFragment().apply {
                            onTakePhoto = onTakePhotoCallback
                            onDismissCallback = onExitCallback
                            fromLesson = false
                        }.show(fragment.childFragmentManager, null)
                    }
                    else {
                        fragment.setCameraMode(true)
                    }
                }
            }

            7 -> {
                fragment.logEvent("camera_sketch_click_take_photo", null)
                // Without a bound imageCapture the click only logs the event.
                fragment.imageCapture?.let {
                    // MainApplication.appContext must already be set, or the !! throws.
                    val file: File = FileHelper.createPhotoFile(
                        MainApplication.appContext!!, System.currentTimeMillis().toString()
                    )
                    val outputOptions = ImageCapture.OutputFileOptions.Builder(file).setMetadata(
                        ImageCapture.Metadata().apply {
                            // Front-camera photos are saved flipped horizontally. Any other
                            // selector leaves them unflipped.
                            isReversedHorizontal = fragment.cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA
                        }).build()
                    // The result goes to PhotoCaptureCallback with the same file on the main
                    // thread. requireActivity throws if the fragment is detached.
                    fragment.imageCapture?.takePicture(
                        outputOptions,
                        ContextCompat.getMainExecutor(fragment.requireActivity()),
                        PhotoCaptureCallback(file, fragment, 2)
                    )
                }
            }

            8 -> {
                fragment.logEvent("camera_sketch_click_back", null)
                fragment.setCameraMode(false)
                // Leaving camera mode turns the preview back on if action 10 had turned it off.
                if (!fragment.isPreviewEnabled) {
                    fragment.setPreviewEnabled(true)
                }
            }

            // Actions 9 and 17 both toggle the expanded flag and differ only in the logged event
            // name.
            9 -> fragment.logEvent(
                "camera_sketch_click_flash",
                null
            ).also { fragment.viewModel.toggleExpanded() }

            // Each click inverts isPreviewEnabled through setPreviewEnabled.
            10 -> fragment.logEvent(
                "camera_sketch_click_revert_camera",
                null
            ).also { fragment.setPreviewEnabled(!fragment.isPreviewEnabled) }

            11 -> {
                fragment.logEvent("text_art_tab_font", null)
                (fragment.binding as SketchFragmentBinding).let {
                    it.layoutTextArt.fontTab.visibility = View.VISIBLE
                    it.layoutTextArt.textTab.visibility = View.GONE
                    // view!! throws if onClick is called with a null view, and the same holds in
                    // action 14.
                    view!!.hideKeyboard()
                }
            }

            12 -> {
                fragment.logEvent("text_art_tab_text", null)
                (fragment.binding as SketchFragmentBinding).let {
                    it.layoutTextArt.fontTab.visibility = View.GONE
                    it.layoutTextArt.textTab.visibility = View.VISIBLE
                }
            }

            13 -> {
                fragment.logEvent("sketch_click_guide", null)
                // Only an explicit true shows the video guide; false or null shows the static
                // guide. Action 19 closes the static guide and action 20 closes the video one.
                val isShow =
                    MultiHelper(22).getBoolean("is_show_video_guide")
                if (isShow == true) {
                    (fragment.binding as SketchFragmentBinding).layoutVideoGuide.root.visibility = View.VISIBLE
                } else {
                    (fragment.binding as SketchFragmentBinding).layoutGuide.root.visibility =
                        View.VISIBLE
                }
            }

            14 -> {
                fragment.logEvent("text_art_click_apply", null)
                val text =
                    (fragment.binding as SketchFragmentBinding).layoutTextArt.editTextType.text
                (fragment.binding as SketchFragmentBinding).layoutTextArt.editTextType.setText(null)
                fragment.addTextSticker(fragment.requireContext(), text.toString())
                fragment.hideTextArtPanel()
                view!!.hideKeyboard()
            }

            15 -> fragment.logEvent(
                "sketch_click_lock",
                null
            ).also {
                val enabled = fragment.viewModel.enabled
                // Flips the enabled flag with null treated as false, so the first click yields
                // true.
                enabled.value = !(enabled.value ?: false)
            }
            16 -> {
                fragment.logEvent("sketch_click_flip", null)
                // Passes null rather than a Boolean to toggleSelected, unlike action 1, which
                // passes false.
                fragment.viewModel.toggleSelected(null)
                (fragment.binding as SketchFragmentBinding).stickerView.j()
            }

            17 -> fragment.logEvent(
                "sketch_click_flash",
                null
            ).also { fragment.viewModel.toggleExpanded() }

            18 -> {
                fragment.logEvent("sketch_click_original", null)
                // Does nothing when no drawable is loaded. Otherwise it toggles favorite with null
                // and re-adds the drawable as a sticker with true, where action 1 passes false.
                fragment.loadedDrawable?.let {
                    fragment.viewModel.toggleFavorite(null)
                    (fragment.binding as SketchFragmentBinding).stickerView.l(
                        DrawableSticker(it),
                        true
                    )
                }
            }

            19 -> {
                fragment.logEvent("sketch_guide_click_close", null)
                (fragment.binding as SketchFragmentBinding).layoutGuide.root.visibility = View.GONE
            }

            20 -> {
                fragment.logEvent("sketch_video_guide_click_close", null)
                (fragment.binding as SketchFragmentBinding).layoutVideoGuide.root.visibility = View.GONE
            }

            21 -> {
                fragment.logEvent("sketch_click_text_art", null)
                (fragment.binding as SketchFragmentBinding).layoutTextArt.textArtContainer.visibility = View.VISIBLE
                fragment.showTextArtPanel()
            }

            else -> fragment.context?.let {
                // Unknown action codes show a short toast only while the fragment still has a
                // context.
                Toast.makeText(
                    it,
                    fragment.getString(R.string.feature_available_in_next_version_text),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

}
