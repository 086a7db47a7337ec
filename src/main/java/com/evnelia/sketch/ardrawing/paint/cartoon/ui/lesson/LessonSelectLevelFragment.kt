/*
 * Shows the beginner, intermediate and expert lesson levels. It starts loading all three lists
 * into the activity-scoped ModelsViewModel, and each level's LiveData is observed so its
 * drawn-lessons text can be updated. Lesson completion is a per-lesson boolean in the "SHARE_PREF"
 * preferences, counted by countCompletedLessons. Level buttons, toolbar back and system back are
 * delegated to helper classes, each with an index. Every resume logs a screen_view event.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson

import analytics.AnalyticsBuilder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import base.BaseFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import databinding.FragmentLessonSelectLevelBinding
import extensions.addBackPressedCallback
import extensions.loadNativeAd
import extensions.logEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.viewmodel.ModelsViewModel
import lesson.DrawnLessonsTextUpdater
import lesson.LessonLevelBackRunnable
import lesson.LessonLevelClickListener

/**
 * Fragment that displays lesson level selection (Beginner, Intermediate, Expert)
 */
class LessonSelectLevelFragment : BaseFragment<FragmentLessonSelectLevelBinding>() {
    companion object {
         /**
          * Counts lessons whose flag "LESSON_" plus previewImageUrl is true. Lessons sharing a URL
          * share one flag, a missing key counts as not done, and an empty list gives 0. For
          * example, three lessons with two flags set return 2. MainApplication.instance must be
          * set, or the !! throws.
          */
         fun countCompletedLessons(lessonList: List<Lesson>): Int {
            var completedCount = 0
            for (lesson in lessonList) {
                val lessonId = lesson.previewImageUrl
                val sharedPreferences = MainApplication.instance!!.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
                val isCompleted = sharedPreferences.getBoolean("LESSON_$lessonId", false)
                if (isCompleted) {
                    completedCount++
                }
            }
            return completedCount
        }
    }

    // Shared with the lesson list, which shows the lessons loaded here.
    private val viewModel: ModelsViewModel by activityViewModel()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLessonSelectLevelBinding =
        FragmentLessonSelectLevelBinding.inflate(inflater, container, false)

    override fun setupViews() {
        logEvent("lesson_level_show", null)
        setBackgroundColor(R.color.color_background)

        // These are three separate launches in the view model's scope, so the loads run in
        // parallel on IO and are not tied to this view. The empty handler swallows any exception,
        // so a failed load does not crash the app.
        viewModel.viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            viewModel.loadBeginnerLessons()
        }
        viewModel.viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            viewModel.loadIntermediateLessons()
        }
        viewModel.viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            viewModel.loadExpertLessons()
        }
        // Observers attach after the launches start. LiveData still delivers the latest value once
        // the view lifecycle starts, so a load that finishes first is not lost.
        setupClickListeners()
        setupObservers()

        loadNativeAd(binding.nativeAdView, "native_lessons")
        // Toolbar navigation and system back both log the back click and pop the back stack.
        binding.toolbar.setOnNavigationIconClick(LessonLevelBackRunnable(this, 0))
        addBackPressedCallback(LessonLevelBackRunnable(this, 1))
    }
    private fun setupClickListeners() {
        // The level travels as the LessonLevel enum under the key "level".
        binding.buttonBeginner.setOnClickListener(LessonLevelClickListener(this, 0))
        // Indices 0, 1 and 2 follow the button order beginner, intermediate, expert.
        binding.buttonIntermediate.setOnClickListener(LessonLevelClickListener(this, 1))
        binding.buttonExpert.setOnClickListener(LessonLevelClickListener(this, 2))
    }

    private fun setupObservers() {
        // Each level's list goes to DrawnLessonsTextUpdater with the same index as its button.
        // Because viewLifecycleOwner is used, updates stop when the view is destroyed.
        viewModel.beginnerLessons.observe(viewLifecycleOwner, Observer(DrawnLessonsTextUpdater(this, 0)))
        viewModel.intermediateLessons.observe(viewLifecycleOwner, Observer(DrawnLessonsTextUpdater(this, 1)))
        viewModel.expertLessons.observe(viewLifecycleOwner, Observer(DrawnLessonsTextUpdater(this, 2)))
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        val screenName = javaClass.simpleName
        // This runs on every resume, not just the first display. The runtime class name serves as
        // both the screen name and the screen class.
        AnalyticsBuilder(context).build().tracker().logEvent(
            bundleOf("screen_name" to screenName, "screen_class" to screenName),
            "screen_view"
        )
    }
}
