/*
 * Routes every button on the lesson sketch screen through one click listener, with id choosing the
 * action. Each branch logs an analytics event and then acts on the fragment. The actions flip
 * state in stateHolder, edit the sticker overlay, step through the lesson, switch cameras, capture
 * a photo, or show and hide the guide layouts. Several branches cast fragment.binding to
 * SketchLessonBinding and force it non-null, so they must only run while the fragment's view
 * exists.
 */
package lesson

import app.ads2.AdManager
import android.content.Context
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import app.capture.PhotoCaptureCallback
import app.storage.FileHelper
import app.ui.dialogs.FinishSketchDialogFragment
import app.util2.MultiHelper
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.SketchLessonFragment
import common.ViewCallback
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.StickerView
import databinding.SketchLessonBinding
import extensions.loadAdWithCallback
import extensions.logEvent

class SketchLessonClickListener(val fragment: SketchLessonFragment, val id: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                fragment.logEvent("sketch_lesson_click_back", null)
                // Going back does not leave directly; LessonBackAction with 1 is handed to
                // loadAdWithCallback as the callback.
                fragment.loadAdWithCallback("full_sketch", LessonBackAction(fragment, 1))
            }
            1 -> {
                fragment.logEvent("sketch_lesson_click_lock", null)
                val locked = fragment.stateHolder.enabled
                // A null value counts as false, so the first tap on an unset value makes it true.
                locked.value = !(locked.value ?: false)
            }
            2 -> {
                fragment.logEvent("sketch_lesson_click_flip", null)
                fragment.stateHolder.toggleSelected(null)
                val stickerView = (fragment.binding!! as SketchLessonBinding).stickerView
                stickerView.flipCurrentSticker(StickerView.FLIP_HORIZONTALLY)
            }
            3 -> {
                fragment.logEvent("sketch_lesson_click_flash", null)
                fragment.stateHolder.toggleExpanded()
            }
            4 -> {
                fragment.logEvent("sketch_lesson_click_reset", null)
                // Reset does nothing when there is no placeholder drawable. Otherwise it swaps in
                // a new sticker made from that drawable and clears the selected and favorite
                // flags.
                fragment.placeholderDrawable?.let {
                    val stickerView = (fragment.binding!! as SketchLessonBinding).stickerView
                    val sticker = DrawableSticker(it)
                    stickerView.replace(sticker, false)
                    fragment.stateHolder.toggleSelected(false)
                    fragment.stateHolder.toggleFavorite(false)
                }
            }
            5 -> {
                fragment.logEvent("sketch_lesson_click_extend", null)
                val extended = fragment.stateHolder.visible
                extended.value = !(extended.value ?: false)
                // The banner loads only when this toggle leaves visible false, as in a change from
                // true to false; a null starting value becomes true and shows no banner.
                if (fragment.stateHolder.visible.value == false) {
                    val banner = (fragment.binding!! as SketchLessonBinding).banner
                    fragment.activity?.let {
                        // AdManager is created from the current activity on first use and reused
                        // after that.
                        if (AdManager.instance == null) {
                            AdManager.instance = AdManager(it)
                        }
                        AdManager.instance!!.loadAndShowBanner(it, banner, "banner", null)
                    }
                }
            }
            6 -> {
                fragment.logEvent("sketch_lesson_click_next", null)
                // Next and previous move one step only when the tapped button is activated; a tap
                // on a deactivated button is logged but changes nothing.
                if (v.isActivated) {
                    fragment.showStep(fragment.currentStep + 1)
                }
            }
            7 -> {
                fragment.logEvent("sketch_lesson_click_previous", null)
                if (v.isActivated) {
                    fragment.showStep(fragment.currentStep - 1)
                }
            }
            8 -> {
                fragment.logEvent("sketch_lesson_click_take_photo", null)
                fragment.activity?.let {
                    val url = fragment.lessonSteps.previewImageUrl
                    // Taking a photo also marks the lesson as drawn. It sets a LESSON_ flag keyed
                    // by the preview image URL and raises TOTAL_DRAWN_LESSON by one, for example
                    // from 4 to 5, on every capture whatever the flag held.
                    val preference = it.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
                    val total = preference.getInt("TOTAL_DRAWN_LESSON", 0)
                    val editor = preference.edit()
                    editor.putBoolean("LESSON_$url", true).apply()
                    editor.putInt("TOTAL_DRAWN_LESSON", total + 1).apply()
                }
                // The capture runs only when photoCapture is set, and the file is named with the
                // current time in milliseconds.
                fragment.photoCapture?.let {
                    val cameraFile = FileHelper.createPhotoFile(MainApplication.instance!!, System.currentTimeMillis().toString())
                    // Photos from the front camera are saved mirrored
                    val metadata = ImageCapture.Metadata()
                    metadata.isReversedHorizontal = fragment.cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA
                    val outputOptions = ImageCapture.OutputFileOptions.Builder(cameraFile).setMetadata(metadata).build()

                    // The saved callback runs on the activity's main executor; kind 1 opens the
                    // done screen as the end of a lesson.
                    fragment.photoCapture?.takePicture(outputOptions, ContextCompat.getMainExecutor(fragment.requireActivity()), PhotoCaptureCallback(cameraFile, fragment, 1))
                }
            }
            9 -> {
                fragment.logEvent("sketch_lesson_click_back_take_photo", null)
                fragment.showTakePhotoMode(false)
                // Leaving photo mode calls bindCamera with true only when isBackCamera is false.
                if (!fragment.isBackCamera) {
                    fragment.bindCamera(true)
                }
            }
            10 -> {
                fragment.logEvent("sketch_lesson_click_flash_take_photo", null)
                fragment.stateHolder.toggleExpanded()
            }
            11 -> {
                fragment.logEvent("sketch_lesson_click_revert_camera", null)
                // Passing the negation of isBackCamera switches to the other camera on each tap.
                fragment.bindCamera(!fragment.isBackCamera)
            }
            12 -> {
                fragment.logEvent("sketch_lesson_click_guide", null)
                val showVideoGuide = MultiHelper(22).getBoolean("is_show_video_guide")
                // A missing flag reads as false and shows the static guide.
                if (showVideoGuide) {
                    (fragment.binding!! as SketchLessonBinding).layoutVideoGuide.root.visibility = View.VISIBLE
                }
                else {
                    (fragment.binding!! as SketchLessonBinding).layoutGuide.root.visibility = View.VISIBLE
                }
            }
            13 -> {
                // The button is disabled before the dialog opens, so a second tap cannot open
                // another finish dialog.
                v.isEnabled = false
                fragment.logEvent("sketch_lesson_click_complete", null)

                val listener = SketchLessonFunction(fragment, 1)

                val exitCallback = ViewCallback(v, 17)

                // The dialog goes into the child fragment manager with fromLesson set, and its
                // take-photo action is SketchLessonFunction with 1.
                FinishSketchDialogFragment().apply {
                    this.onTakePhoto = listener
                    this.onDismissCallback = exitCallback
                    this.fromLesson = true
                }.show(fragment.childFragmentManager, null)
            }
            // Id 14 hides the video guide and any other id, such as 15, hides the static guide; id
            // 12 opens one of the two.
            14 -> {
                fragment.logEvent("sketch_lesson_video_guide_click_close", null)
                (fragment.binding!! as SketchLessonBinding).layoutVideoGuide.root.visibility = View.GONE
            }
            else -> {
                fragment.logEvent("sketch_lesson_guide_click_close", null)
                (fragment.binding!! as SketchLessonBinding).layoutGuide.root.visibility = View.GONE
            }
        }
    }
}
