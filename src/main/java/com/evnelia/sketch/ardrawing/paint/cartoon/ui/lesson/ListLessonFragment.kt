/*
 * Shows the lessons of one level, picked from the navigation argument, in a RecyclerView whose
 * status bar, background and toolbar title follow that level. setupViews chooses what the list
 * displays. Premium users get the plain LessonAdapter. When native ads are enabled and can be
 * shown, the list gets an AdInterleaveAdapter that wraps the same LessonAdapter. The level's
 * LiveData in the shared view model then feeds that one LessonAdapter through submitList.
 * inflateBinding has to build the binding before setupViews touches it.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.LessonAdapter
import app.ads2.AdConfigLoader
import app.ads2.AdInterleaveAdapter
import app.ads2.AdSlotInfo
import app.ads2.AdManager
import analytics.AnalyticsBuilder
import base.BaseFragment
import androidx.core.os.bundleOf
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.LessonLevel
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.component.AppToolBar
import databinding.ListLessonBinding
import extensions.addBackPressedCallback
import extensions.logEvent
import extensions.requestCameraPermission
import lesson.ListLessonBackRunnable
import lesson.ListLessonClickRunnable
import app.listcategory.ListModelClickHandler
import lesson.ListLessonFragmentArgs
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.util2.MultiHelper
import app.viewmodel.ModelsViewModel
import androidx.viewbinding.ViewBindings

class ListLessonFragment : BaseFragment<ListLessonBinding>() {

    private val args: ListLessonFragmentArgs by navArgs()
    /**
     * Kept as a Lazy and read through value, so the navigation args are first resolved when
     * setupViews or the adapter uses them, not when the fragment is constructed.
     */
    val level = lazy { args.level }
    // The lessons that the level screen loaded: both screens share the activity's view model.
    private val models: ModelsViewModel by activityViewModel()
    // A row tap runs ListModelClickHandler's lesson action: it asks for the camera, shows
    // full_list, then opens the lesson.
    private val adapter by lazy {
        // Built on first access from the resolved level; this single instance is what both the ad
        // wrapper and the LiveData observers use.
        LessonAdapter(level.value, ListModelClickHandler(this, 1))
    }

    /**
     * Inflates without attaching to group; the root must be a ConstraintLayout or the cast throws,
     * and it is passed twice so binding.layout is the root itself, which setupViews recolours.
     */
    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): ListLessonBinding {
        val view = inflater.inflate(R.layout.fragment_list_lesson, group, false)
        val layout = view as ConstraintLayout
        // Tracks the id of the first view missing from the layout
        var id = R.id.listLesson
        val listLesson = ViewBindings.findChildViewById<RecyclerView>(view, R.id.listLesson)
        if (listLesson != null) {
            // The id moves ahead before each lookup: if listLesson is found but toolbar is not, id
            // is already R.id.toolbar and the exception names the toolbar.
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<AppToolBar>(view, R.id.toolbar)
            if (toolbar != null) {
                return ListLessonBinding(layout, layout, listLesson, toolbar)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {

        logEvent("list_lesson_show", null)

        binding.toolbar.setOnNavigationIconClick(ListLessonBackRunnable(this, 0))
        addBackPressedCallback(ListLessonBackRunnable(this, 1))
        val listLesson = binding.listLesson
        listLesson.itemAnimator = DefaultItemAnimator()

        val adsConfig = AdConfigLoader.getInstance(requireActivity()).getConfig()
        // Falls back to false when the config, the "native_detail" placement, its placementConfig
        // or the enable value is null.
        val enableNative = adsConfig?.placements?.get("native_detail")?.placementConfig?.enable ?: false

        val hostActivity = requireActivity()
        // The ad manager is created once with the current activity and later calls reuse that same
        // instance.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(hostActivity)
        }
        val adManager = AdManager.instance!!
        // Either placement being showable is enough to try the interleaved list.
        val canShowNative = adManager.canShow("native_backup") || adManager.canShow("native_detail")

        val context: Context? = activity
        if (context != null) {
            val iapEnable = MultiHelper(22).getBoolean("is_iap_enable")
            // The premium flag only counts while in-app purchases are enabled
            val isPremium = iapEnable &&
                    context.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
                        .getBoolean("KEY_IS_PREMIUM", false)
            // Premium is checked first, so premium users never see the ad wrapper even when ads
            // are enabled and available.
            if (isPremium) {
                listLesson.adapter = adapter
            } else if (enableNative && canShowNative) {
                requireActivity()
                val adapterConfig = AdSlotInfo()
                // The wrapper holds the same lessonAdapter, so the submitList calls below reach
                // the list whether or not ads are interleaved.
                @Suppress("UNCHECKED_CAST")
                adapterConfig.layoutInfo = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
                adapterConfig.fragment = this
                adapterConfig.tag = "native_detail"
                adapterConfig.total = R.layout.layout_native_ads_veltelix
                // DEFAULT_POSITION is 0; how index, count and total place ads among lessons is
                // handled inside AdInterleaveAdapter.
                adapterConfig.index = DEFAULT_POSITION
                adapterConfig.count = 5
                listLesson.adapter = AdInterleaveAdapter(adapterConfig)
            } else {
                listLesson.adapter = adapter
            }
        }

        binding.run {
            // Each branch uses one colour for both the status bar and the background, and observes
            // with viewLifecycleOwner, so the observer ends with the view and is added again when
            // the view is recreated.
            when (level.value) {
                LessonLevel.BEGINNER -> {
                    this@ListLessonFragment.setStatusBarColor(R.color.blue_7ae0ff)
                    layout.setBackgroundResource(R.color.blue_7ae0ff)
                    toolbar.setTitleToolbar(getString(R.string.beginner_text))
                    models.beginnerLessons.observe(viewLifecycleOwner) {
                        adapter.submitList(it)
                    }
                }
                LessonLevel.INTERMEDIATE -> {
                    this@ListLessonFragment.setStatusBarColor(R.color.purple_e1a1ff)
                    layout.setBackgroundResource(R.color.purple_e1a1ff)
                    toolbar.setTitleToolbar(getString(R.string.intermediate_text))
                    models.intermediateLessons.observe(viewLifecycleOwner) {
                        adapter.submitList(it)
                    }
                }
                LessonLevel.EXPERT -> {
                    this@ListLessonFragment.setStatusBarColor(R.color.yellow_fed172)
                    layout.setBackgroundResource(R.color.yellow_fed172)
                    toolbar.setTitleToolbar(getString(R.string.expert_text))
                    models.expertLessons.observe(viewLifecycleOwner) {
                        adapter.submitList(it)
                    }
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    override fun onResume() {
        // Runs on every resume, so returning from a lesson logs another screen_view for this
        // screen.
        super.onResume()
        AnalyticsBuilder(requireContext())
            .build()
            .tracker()
            .logEvent(
                bundleOf(Pair("screen_name", "ListLessonFragment"), Pair("screen_class", "ListLessonFragment")),
                "screen_view"
            )
    }
}
