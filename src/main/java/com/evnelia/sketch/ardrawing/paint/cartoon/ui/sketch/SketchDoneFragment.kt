/*
 * Shows the result of a finished sketch, either a looping video or a still image loaded from the
 * same path argument, with save and share buttons and a native ad. Navigation arguments are read
 * lazily and decide which analytics event fires and where the back buttons lead. A video's
 * playback follows onPause and onResume. In onDestroy the video file is deleted unless the
 * activity is only changing configuration.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch

import analytics.AnalyticsBuilder
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import com.bumptech.glide.Glide
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import app.util2.MultiHelper
import databinding.FragmentSketchDoneBinding
import app.sketch.SketchDoneClickListener
import app.sketch.SketchDoneFragmentArgs
import com.bumptech.glide.load.resource.bitmap.FitCenter as ImageTransformation
import extensions.*
import java.io.File

class SketchDoneFragment : BaseFragment<FragmentSketchDoneBinding>() {

    /**
     * navArgs reads the fragment's arguments bundle when first accessed, so the lazy fields below
     * must not be read before the fragment has its arguments.
     */
    private val args by navArgs<SketchDoneFragmentArgs>()

    /**
     * This path feeds both branches: it is parsed as a video URI when isVideo is true, and loaded
     * by Glide otherwise.
     */
    val videoPath by lazy {
        args.path
    }

    val isVideo by lazy {
        args.isVideo
    }

    private val isLessonDone by lazy {
        args.isFromLesson
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSketchDoneBinding {
        return FragmentSketchDoneBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        MultiHelper(22).getBoolean("show_full_screen_app_draw_cartoon").let {
            if (it) {
                setupBackButton(binding.buttonBack)
            }
        }

        // The lesson flag takes priority, so a lesson result that is also a video logs only
        // sketch_lesson_done_show.
        if (isLessonDone) {
            logEvent("sketch_lesson_done_show", null)
        } else if (isVideo) {
            logEvent("sketch_done_show_video", null)

        } else logEvent("sketch_done_show", null)

        // Both back buttons share the same rule: lesson results go to the lesson screen, and all
        // others go to the main screen.
        binding.buttonBackToSketch.setOnClickListener { 
            if (isLessonDone) {
                findNavController().navigate(R.id.action_sketchDoneFragment_to_lessonFragment)
            } else findNavController().navigate(R.id.action_sketchDoneFragment_to_mainFragment)
        }
        binding.buttonBack.setOnClickListener { 
            if (isLessonDone) {
                findNavController().navigate(R.id.action_sketchDoneFragment_to_lessonFragment)
            } else findNavController().navigate(R.id.action_sketchDoneFragment_to_mainFragment)
        }
        binding.buttonSave.setOnClickListener(SketchDoneClickListener(this, 2))
        binding.buttonShare.setOnClickListener(SketchDoneClickListener(this, 3))

        if (isLessonDone) binding.buttonBackToSketch.text = getString(R.string.back_to_lesson_text)

        // For a video, image is made invisible, so it keeps its layout space. For a still image,
        // isVisible false hides the video with GONE.
        binding.video.isVisible = isVideo
        binding.image.isInvisible = isVideo

        if (isVideo) {
            val uri = Uri.parse(videoPath)
            binding.video.setVideoURI(uri)
            // Playback restarts whenever it completes, so the video loops.
            binding.video.setOnCompletionListener { it.start() }
            binding.video.setOnClickListener(SketchDoneClickListener(this, 4))
        } else {
            val context = binding.image.context

            // FitCenter, imported under another name, scales the image to fit inside the view
            // while keeping its aspect ratio.
            Glide.with(context).load(videoPath).transform(ImageTransformation())
                .into(binding.image)
        }

        loadNativeAd(binding.nativeAdView, "native_result")
    }

    override fun onDestroy() {
        // The recorded video is a temporary file
        if (isVideo && activity?.isChangingConfigurations != true) {
            // Uri.path is null when the string has no path part, and then no delete is attempted.
            // A failed delete returns false and is ignored.
            val path = Uri.parse(videoPath).path
            if (path != null) {
                File(path).delete()
            }
        }

        super.onDestroy()
    }

    /**
     * Pausing here and starting in onResume keeps the video from playing while the fragment is not
     * in the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (isVideo) {
            binding.video.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isVideo) {
            binding.video.start()
        }
        val context = requireContext()
        val screenName = SketchDoneFragment::class.java.simpleName
        AnalyticsBuilder(context).build().tracker().logEvent(
            bundleOf("screen_name" to screenName, "screen_class" to screenName),
            "screen_view"
        )
    }
}
