package app.sketch

import android.content.Context
import android.view.View
import android.widget.Toast
import app.capture.PhotoCaptureCallback
import app.util2.MultiHelper
import app.databinding.SketchFragmentBinding
import app.storage.FileHelper
import app.ui.dialogs.FinishSketchDialogFragment
import b0.g0_2
import b0.i0_2
import b0.t_2
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment
import kotlin.jvm.internal.q_2
import rf.u1_2
import u4.c_2
import java.io.File

// action selects which control of the sketch screen was clicked
class SketchActionListener(private val fragment: SketchFragment, private val action: Int) :
    View.OnClickListener {
    /**
     * The action code is fixed at construction. Any code outside 0 to 21 shows a short toast
     * instead of failing.
     */
    override fun onClick(view: View?) {
        val fragment = this.fragment
        when (action) {
            0 -> fragment.showExitDialog()
            1 -> {
                q_2.A(fragment, "sketch_click_reset", null)
                val drawable = fragment.loadedDrawable
                if (drawable != null) {
                    (fragment.binding as SketchFragmentBinding).stickerView.l(
                        hj.b_2(
                            drawable
                        ), false
                    )
                    fragment.viewModel.toggleSelected(false)
                    fragment.viewModel.toggleFavorite(false)
                }
            }

            2 -> {
                q_2.A(fragment, "sketch_click_record", null)
                fragment.activity?.let { activity ->
                    val isShowAds = MultiHelper(22).getBooleanConfig("is_iap_enable") ?: true
                    val recordListener = fragment.lifecycleHelper
                    // Both conditions must hold, and a missing stored preference reads as false.
                    val isPremium = isShowAds && activity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).getBoolean(
                        "KEY_IS_PREMIUM", false)
                    try {
                        // Both branches do the same thing: they create a video file named by the
                        // current millisecond time and set up the recorder.
                        if (isPremium){
                            val file = FileHelper.createVideoFile(activity, System.currentTimeMillis().toString())
                            // The recorder stays null when there is no session state or H() gives
                            // null, so a later stop click does nothing. A non-null value of
                            // another type throws ClassCastException, which the catch below
                            // handles.
                            fragment.recorder =
                                (fragment.sessionState?.H() as s0.l0_2?)?.let { output ->
                                    a0.c_2(
                                        activity,
                                        output,
                                        c_2(file, 5).d()
                                    ).g(u1_2.k(activity), recordListener)
                                }
                        }else{
                            val file = FileHelper.createVideoFile(activity, System.currentTimeMillis().toString())
                            fragment.recorder =
                                (fragment.sessionState?.H() as s0.l0_2?)?.let { output ->
                                    a0.c_2(
                                        activity,
                                        output,
                                        c_2(file, 5).d()
                                    ).g(u1_2.k(activity), recordListener)
                                }
                        }

                    } catch (e: Exception) {
                        // A failure in file creation or recorder setup is handled here, so this
                        // click never propagates an exception.
                        q_2.s(fragment)
                        e.printStackTrace()
                    }
                }
            }

            3 -> {
                try {
                    // Stopping is best effort. A null recorder is skipped, and a close failure is
                    // only printed.
                    fragment.recorder?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            4 -> {
                q_2.A(fragment, "sketch_click_extend", null)
                val visible = fragment.viewModel.visible
                // This flips the flag, and an unset value counts as false, so the first click sets
                // it to true.
                visible.k(!((visible.d() as Boolean?) ?: false))
                // This reads back the value just written. The banner and native ad views are
                // passed on only when the flag is now false.
                if (fragment.viewModel.visible.d() == false) {
                    (fragment.binding as SketchFragmentBinding).banner.let {
                        (fragment.binding as SketchFragmentBinding).nativeAdView.let { it1 ->
                            q_2.o(
                                fragment,
                                "banner_draw",
                                "native_draw", it,
                                it1
                            )
                        }
                    }
                }
            }

            5 -> {
                q_2.A(fragment, "text_art_click_x", null)
                fragment.hideTextArtPanel()
            }
            6 -> {
                q_2.A(fragment, "sketch_click_complete", null)
                // While recording, complete only stops the recorder; the finish flow needs another
                // click after that.
                if (fragment.isRecording) {
                    try {
                        fragment.recorder?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val isShowDialogTakePhoto = MultiHelper(22).getBooleanConfig("is_confirm_complete_enable")
                    // A null or false config value skips the dialog and goes straight to camera
                    // mode.
                    if (isShowDialogTakePhoto == true){
                        // Separate codes send the dialog's take-photo and dismiss events to
                        // different branches of the same callback class.
                        val onTakePhotoCallback = SketchFragmentCallback(fragment, 3)
                        val onExitCallback = SketchFragmentCallback(fragment, 4)
                        FinishSketchDialogFragment().apply {
                            onTakePhoto = onTakePhotoCallback
                            onDismissCallback = onExitCallback
                            isFromCamera = false
                        }.show(fragment.childFragmentManager, null)
                    }
                    else {
                        fragment.setCameraMode(true)
                    }
                }
            }

            7 -> {
                q_2.A(fragment, "camera_sketch_click_take_photo", null)
                // Without a capture object the click does nothing and no file is created.
                fragment.cameraProvider?.let {
                    // MainApplication.context must already be set, or the !! throws.
                    val file: File = FileHelper.createPhotoFile(
                        MainApplication.context!!, System.currentTimeMillis().toString()
                    )
                    val outputOptions = i0_2(
                        file,
                        null,
                        null,
                        null,
                        null,
                        g0_2(0).apply {
                            b = fragment.cameraSelector == t_2.b
                            c = true
                        })
                    fragment.cameraProvider?.H()
                    fragment.cameraProvider?.I(
                        outputOptions,
                        u1_2.k(fragment.requireActivity()),
                        PhotoCaptureCallback(file, fragment, 2)
                    )
                }
            }

            8 -> {
                q_2.A(fragment, "camera_sketch_click_back", null)
                fragment.setCameraMode(false)
                // Preview is turned back on only if it was off, so leaving camera mode always
                // leaves preview enabled.
                if (!fragment.isPreviewEnabled) {
                    fragment.setPreviewEnabled(true)
                }
            }

            // Flash in camera mode and flash on the sketch screen both call toggleExpanded; only
            // the event name differs.
            9 -> q_2.A(
                fragment,
                "camera_sketch_click_flash",
                null
            ).also { fragment.viewModel.toggleExpanded() }

            10 -> q_2.A(
                fragment,
                "camera_sketch_click_revert_camera",
                null
            ).also { fragment.setPreviewEnabled(!fragment.isPreviewEnabled) }

            11 -> {
                q_2.A(fragment, "text_art_tab_font", null)
                (fragment.binding as SketchFragmentBinding).let {
                    it.textArtPanel.fontTab.visibility = View.VISIBLE
                    it.textArtPanel.textTab.visibility = View.GONE
                    // view must be non-null here, or the !! throws.
                    q_2.g(view!!)
                }
            }

            12 -> {
                q_2.A(fragment, "text_art_tab_text", null)
                (fragment.binding as SketchFragmentBinding).let {
                    it.textArtPanel.fontTab.visibility = View.GONE
                    it.textArtPanel.textTab.visibility = View.VISIBLE
                }
            }

            13 -> {
                q_2.A(fragment, "sketch_click_guide", null)
                val isShow =
                    MultiHelper(22).getBooleanConfig("is_show_video_guide")
                if (isShow == true) {
                    (fragment.binding as SketchFragmentBinding).videoGuide.root.visibility = View.VISIBLE
                } else {
                    (fragment.binding as SketchFragmentBinding).guideLayout.root.visibility =
                        View.VISIBLE
                }
            }

            14 -> {
                q_2.A(fragment, "text_art_click_apply", null)
                val text =
                    (fragment.binding as SketchFragmentBinding).textArtPanel.editText.text
                (fragment.binding as SketchFragmentBinding).textArtPanel.editText.setText(null)
                fragment.addTextSticker(fragment.requireContext(), text.toString())
                fragment.hideTextArtPanel()
                q_2.g(view!!)
            }

            // This uses the same flip as the extend action: an unset value counts as false, so the
            // first click sets true.
            15 -> q_2.A(
                fragment,
                "sketch_click_lock",
                null
            ).also {
                val enabled = fragment.viewModel.enabled
                enabled.k(!((enabled.d() as Boolean?) ?: false))
            }
            16 -> {
                q_2.A(fragment, "sketch_click_flip", null)
                fragment.viewModel.toggleSelected(null)
                (fragment.binding as SketchFragmentBinding).stickerView.j()
            }

            17 -> q_2.A(
                fragment,
                "sketch_click_flash",
                null
            ).also { fragment.viewModel.toggleExpanded() }

            18 -> {
                q_2.A(fragment, "sketch_click_original", null)
                // Nothing happens when no drawable is loaded, the same as for reset.
                fragment.loadedDrawable?.let {
                    fragment.viewModel.toggleFavorite(null)
                    (fragment.binding as SketchFragmentBinding).stickerView.l(
                        hj.b_2(it),
                        true
                    )
                }
            }

            19 -> {
                q_2.A(fragment, "sketch_guide_click_close", null)
                (fragment.binding as SketchFragmentBinding).guideLayout.root.visibility = View.GONE
            }

            20 -> {
                q_2.A(fragment, "sketch_video_guide_click_close", null)
                (fragment.binding as SketchFragmentBinding).videoGuide.root.visibility = View.GONE
            }

            21 -> {
                q_2.A(fragment, "sketch_click_text_art", null)
                (fragment.binding as SketchFragmentBinding).textArtPanel.textArtContainer.visibility = View.VISIBLE
                // The container is made visible before showTextArtPanel runs.
                fragment.showTextArtPanel()
            }

            else -> fragment.context?.let {
                Toast.makeText(
                    it,
                    fragment.getString(R.string.feature_available_in_next_version_text),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

}
