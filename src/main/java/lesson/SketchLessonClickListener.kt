package lesson

import app.ads2.AdManager
import android.content.Context
import android.view.View
import camera.CaptureMetadata
import camera.CaptureSource
import camera.PhotoOutputOptions
import capture.PhotoSavedCallback
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.SketchLessonFragment
import common.ViewCallback
import concurrent.ExecutorProvider
import config.ConfigStore
import databinding.SketchLessonBinding
import dialog.CompleteLessonDialog
import sticker.ImageSticker
import storage.FileHelper

class SketchLessonClickListener(val fragment: SketchLessonFragment, val id: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                kotlin.jvm.internal.q_2.A(fragment, "sketch_lesson_click_back", null)
                kotlin.jvm.internal.q_2.q(fragment, "full_sketch", SketchLessonRunnable(fragment, 1))
            }
            1 -> {
                kotlin.jvm.internal.q_2.A(fragment, "sketch_lesson_click_lock", null)
                // A null current value counts as false, so the first tap sets locked to true.
                val locked = fragment.stateHolder.isLocked
                locked.k(!((locked.d() as Boolean?) ?: false))
            }
            2 -> {
                kotlin.jvm.internal.q_2.A(fragment, "sketch_lesson_click_flip", null)
                fragment.stateHolder.updateFlip(null)
                val stickerView = (fragment.binding!! as SketchLessonBinding).stickerView
                stickerView.flip()
            }
            3 -> {
                kotlin.jvm.internal.q_2.A(fragment, "sketch_lesson_click_flash", null)
                fragment.stateHolder.toggleFlash()
            }
            4 -> {
                kotlin.jvm.internal.q_2.A(fragment, "sketch_lesson_click_reset", null)
                fragment.placeholderDrawable?.let {
                    val stickerView = (fragment.binding!! as SketchLessonBinding).stickerView
                    val sticker = ImageSticker(it)
                    // Reset does nothing when placeholderDrawable is null; otherwise flip and
                    // edited both return to false.
                    stickerView.replace(sticker, false)
                    fragment.stateHolder.updateFlip(false)
                    fragment.stateHolder.updateEdited(false)
                }
            }
            5 -> {
                kotlin.jvm.internal.q_2.A(fragment, "sketch_lesson_click_extend", null)
                val extended = fragment.stateHolder.isExtended
                // The toggle treats null as false, so the first tap extends.
                extended.k(!((extended.d() as Boolean?) ?: false))
                // The banner is shown only when the view collapses. AdManager is created from the
                // activity on first use.
                if (fragment.stateHolder.isExtended.d() == false) {
                    val banner = (fragment.binding!! as SketchLessonBinding).banner
                    fragment.activity?.let {
                        if (AdManager.instance == null) {
                            AdManager.instance = AdManager(it)
                        }
                        AdManager.instance!!.showBanner(it, banner, "banner", null)
                    }
                }
            }
            6 -> {
                kotlin.jvm.internal.q_2.A(fragment, "sketch_lesson_click_next", null)
                // Inactive buttons still get clicks, so this check alone stops stepping.
                if (v.isActivated) {
                    fragment.showStep(fragment.currentStep + 1)
                }
            }
            7 -> {
                kotlin.jvm.internal.q_2.A(fragment, "sketch_lesson_click_previous", null)
                if (v.isActivated) {
                    fragment.showStep(fragment.currentStep - 1)
                }
            }
            8 -> {
                kotlin.jvm.internal.q_2.A(fragment, "sketch_lesson_click_take_photo", null)
                // The lesson is marked drawn and the total raised before capture starts, even if
                // capture later fails. Repeat taps raise the total again for the same lesson.
                fragment.activity?.let {
                    val url = (fragment.lessonSteps.value as Lesson).previewImageUrl
                    val preference = it.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
                    val total = preference.getInt("TOTAL_DRAWN_LESSON", 0)
                    val editor = preference.edit()
                    editor.putBoolean("LESSON_$url", true).apply()
                    editor.putInt("TOTAL_DRAWN_LESSON", total + 1).apply()
                }
                fragment.photoCapture?.let {
                    // The file name is the current time in milliseconds.
                    val cameraFile = FileHelper.createImageFile(MainApplication.instance!!, System.currentTimeMillis().toString())
                    // Photos from the front camera are saved mirrored
                    val metadata = CaptureMetadata(0)
                    metadata.reversedHorizontal = fragment.cameraSelector == CaptureSource.FRONT
                    metadata.reversedHorizontalSet = true
                    val outputOptions = PhotoOutputOptions(cameraFile, null, null, null, null, metadata)
                    fragment.photoCapture?.prepare()

                    // The saved callback runs on the activity's main executor.
                    fragment.photoCapture?.takePicture(outputOptions, ExecutorProvider.mainExecutor(fragment.requireActivity()), PhotoSavedCallback(cameraFile, fragment, 1))
                }
            }
            9 -> {
                kotlin.jvm.internal.q_2.A(fragment, "sketch_lesson_click_back_take_photo", null)
                fragment.showTakePhotoMode(false)
                // Leaving photo mode from the front camera switches back to the rear camera.
                if (!fragment.isBackCamera) {
                    fragment.bindCamera(true)
                }
            }
            10 -> {
                kotlin.jvm.internal.q_2.A(fragment, "sketch_lesson_click_flash_take_photo", null)
                fragment.stateHolder.toggleFlash()
            }
            11 -> {
                kotlin.jvm.internal.q_2.A(fragment, "sketch_lesson_click_revert_camera", null)
                fragment.bindCamera(!fragment.isBackCamera)
            }
            12 -> {
                kotlin.jvm.internal.q_2.A(fragment, "sketch_lesson_click_guide", null)
                val showVideoGuide = ConfigStore(22).getBoolean("is_show_video_guide")
                // A missing flag reads as null and shows the static guide.
                if (showVideoGuide != null && showVideoGuide) {
                    (fragment.binding!! as SketchLessonBinding).videoGuide.rootView.visibility = View.VISIBLE
                }
                else {
                    (fragment.binding!! as SketchLessonBinding).guide.rootView.visibility = View.VISIBLE
                }
            }
            13 -> {
                // The view is disabled before the dialog opens, so repeated taps cannot open a
                // second dialog.
                v.isEnabled = false
                kotlin.jvm.internal.q_2.A(fragment, "sketch_lesson_click_complete", null)

                val listener = SketchLessonFunction(fragment, 1)

                val exitCallback = ViewCallback(v, 17)

                CompleteLessonDialog().apply {
                    this.onClickTakePhoto = listener
                    this.onClickExit = exitCallback
                    this.fromLesson = true
                }.show(fragment.childFragmentManager, null)
            }
            14 -> {
                kotlin.jvm.internal.q_2.A(fragment, "sketch_lesson_video_guide_click_close", null)
                (fragment.binding!! as SketchLessonBinding).videoGuide.rootView.visibility = View.GONE
            }
            else -> {
                // Every id above 14 closes the static guide.
                kotlin.jvm.internal.q_2.A(fragment, "sketch_lesson_guide_click_close", null)
                (fragment.binding!! as SketchLessonBinding).guide.rootView.visibility = View.GONE
            }
        }
    }
}
