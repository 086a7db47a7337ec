package com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson

import analytics.AnalyticsBuilder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import databinding.FragmentLessonSelectLevelBinding
import kotlin.jvm.internal.q_2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.ModelsViewModel

/**
 * Fragment that displays lesson level selection (Beginner, Intermediate, Expert)
 */
class LessonSelectLevelFragment : BaseFragment<FragmentLessonSelectLevelBinding>() {
    companion object {
         /**
          * Counts lessons flagged "LESSON_<previewImageUrl>" = true in SHARE_PREF, so lessons
          * sharing a preview URL share one flag. An empty list gives 0; e.g. 3 of 10 flagged shows
          * "3/10". Throws if MainApplication.instance is null.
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

    private val viewModel: ModelsViewModel by viewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLessonSelectLevelBinding =
        FragmentLessonSelectLevelBinding.inflate(inflater, container, false)

    override fun setupViews() {
        q_2.A(this, "lesson_level_show", null)
        setBackgroundColor(R.color.color_background)

        // The three loads run independently on IO in viewModelScope. The empty handler swallows
        // failures, so a failed level just leaves its count text unchanged.
        viewModel.viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            viewModel.loadBeginnerLessons()
        }
        viewModel.viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            viewModel.loadIntermediateLessons()
        }
        viewModel.viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            viewModel.loadExpertLessons()
        }
        setupClickListeners()
        setupObservers()

        q_2.r(this, binding.nativeAdView, "native_lessons")
        // Toolbar navigation and system back both go to the edit-model destination instead of
        // popping the back stack.
        binding.toolbar.setOnNavigationIconClick {
            findNavController().navigate(R.id.action_selectLevelFragment_to_editModelFragment)
        }
        q_2.j(this) {
            findNavController().navigate(R.id.action_selectLevelFragment_to_editModelFragment)
        }
    }
    private fun setupClickListeners() {
        binding.buttonBeginner.setOnClickListener {
            // The level is passed as a plain string under the key "level".
            findNavController().navigate(R.id.action_selectLevelFragment_to_lessonSelectionFragment2, bundleOf("level" to "BEGINNER"))
        }
        binding.buttonIntermediate.setOnClickListener {
            findNavController().navigate(R.id.action_selectLevelFragment_to_lessonSelectionFragment2, bundleOf("level" to "INTERMEDIATE"))
        }
        binding.buttonExpert.setOnClickListener {
            findNavController().navigate(R.id.action_selectLevelFragment_to_lessonSelectionFragment2, bundleOf("level" to "EXPERT"))
        }
    }

    private fun setupObservers() {
        // The LiveData names don't match the levels: models feeds beginner, modelLocks
        // intermediate and status expert.
        viewModel.models.observe(viewLifecycleOwner) { lessons ->
            binding.textViewBeginnerCount.text = "${countCompletedLessons(lessons)}/${lessons.size}"
        }
        viewModel.modelLocks.observe(viewLifecycleOwner) { lessons ->
            binding.textViewIntermediateCount.text = "${countCompletedLessons(lessons)}/${lessons.size}"
        }
        viewModel.status.observe(viewLifecycleOwner) { lessons ->
            binding.textViewExpertCount.text = "${countCompletedLessons(lessons)}/${lessons.size}"
        }
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        val screenName = javaClass.simpleName
        // Logs a screen_view on every resume, using the class's simple name as both screen name
        // and class.
        AnalyticsBuilder(context).build().tracker().logEvent(
            bundleOf("screen_name" to screenName, "screen_class" to screenName),
            "screen_view"
        )
    }
}
