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
import ads.AdInterleaveConfig
import app.ads2.AdManager
import analytics.AnalyticsBuilder
import base.BaseFragment
import com.bumptech.glide.f_2
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.LessonLevel
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.component.AppToolBar
import databinding.ListLessonBinding
import kotlin.jvm.internal.q_2
import lesson.ListLessonFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import remoteconfig.RemoteConfigHelper
import app.viewmodel.ModelsViewModel
import views.ViewFinder

class ListLessonFragment : BaseFragment<ListLessonBinding>() {

    private val args: ListLessonFragmentArgs by navArgs()
    /**
     * Resolved on first access, after the navigation arguments are available, and reused for the
     * rest of the fragment's life.
     */
    private val level by lazy { LessonLevel.fromInt(args.level) }
    private val models: ModelsViewModel by viewModel()
    private val adapter by lazy { LessonAdapter() }

    /**
     * The root ConstraintLayout fills both the root and the layout slots of the binding;
     * listLesson is checked before toolbar.
     */
    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): ListLessonBinding {
        val view = inflater.inflate(R.layout.fragment_list_lesson, group, false)
        val layout = view as ConstraintLayout
        // Tracks the id of the first view missing from the layout
        var id = R.id.listLesson
        val listLesson = ViewFinder.findChildViewById(R.id.listLesson, view) as RecyclerView?
        if (listLesson != null) {
            id = R.id.toolbar
            val toolbar = ViewFinder.findChildViewById(R.id.toolbar, view) as AppToolBar?
            if (toolbar != null) {
                return ListLessonBinding(layout, layout, listLesson, toolbar)
            }
        }
        // id names the first required view not found, so the message points at that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setUp() {

        q_2.A(this, "list_lesson_show", null)

        binding.toolbar.setOnNavigationIconClick { findNavController().navigateUp() }
        q_2.j(this) { findNavController().navigateUp() }
        val listLesson = binding.listLesson
        listLesson.itemAnimator = DefaultItemAnimator()

        val adsConfig = AdConfigLoader.getInstance(requireActivity()).getAdsConfig()
        // Any missing config, unit or settings counts as disabled.
        val enableNative = adsConfig?.adUnits?.get("native_detail")?.settings?.enabled ?: false

        val hostActivity = requireActivity()
        // Created once on first use and shared afterwards; non-null below because it is assigned
        // here when absent.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(hostActivity)
        }
        val adManager = AdManager.instance!!
        // Either ad unit being showable is enough to interleave native ads.
        val canShowNative = adManager.canShow("native_backup") || adManager.canShow("native_detail")

        val context: Context? = activity
        if (context != null) {
            // A missing value counts as enabled, so the stored premium flag still applies.
            val iapEnable = RemoteConfigHelper(22).getBoolean("is_iap_enable")
            // The premium flag only counts while in-app purchases are enabled
            val isPremium = (iapEnable == null || iapEnable) &&
                    context.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
                        .getBoolean("KEY_IS_PREMIUM", false)
            // Premium users get the plain list with no ads.
            if (isPremium) {
                listLesson.adapter = adapter
            } else if (enableNative && canShowNative) {
                requireActivity()
                val adapterConfig = AdInterleaveConfig()
                // The wrapper holds the same lessonAdapter, so the submitList and submitData calls
                // below reach the list whether or not ads are interleaved.
                adapterConfig.adapter = adapter
                adapterConfig.fragment = this
                adapterConfig.adTag = "native_detail"
                adapterConfig.layoutId = R.layout.layout_native_ads_veltelix
                // Ads start from position 0 and repeat at an interval of 5.
                adapterConfig.position = DEFAULT_POSITION
                adapterConfig.interval = 5
                listLesson.adapter = AdInterleaveAdapter(adapterConfig)
            } else {
                listLesson.adapter = adapter
            }
        }

        binding.run {
            // Each level sets its own colour, title and data source. Observing with
            // viewLifecycleOwner drops the observer when the view is destroyed.
            when (level) {
                LessonLevel.BEGINNER -> {
                    this@ListLessonFragment.setStatusBarColor(R.color.blue_7ae0ff)
                    layout.setBackgroundResource(R.color.blue_7ae0ff)
                    toolbar.setTitleToolbar(getString(R.string.beginner_text))
                    models.models.observe(viewLifecycleOwner) {
                        adapter.submitList(it)
                    }
                }
                LessonLevel.INTERMEDIATE -> {
                    this@ListLessonFragment.setStatusBarColor(R.color.purple_e1a1ff)
                    layout.setBackgroundResource(R.color.purple_e1a1ff)
                    toolbar.setTitleToolbar(getString(R.string.intermediate_text))
                    models.modelLocks.observe(viewLifecycleOwner) {
                        adapter.submitData(it)
                    }
                }
                LessonLevel.EXPERT -> {
                    this@ListLessonFragment.setStatusBarColor(R.color.yellow_fed172)
                    layout.setBackgroundResource(R.color.yellow_fed172)
                    toolbar.setTitleToolbar(getString(R.string.expert_text))
                    models.status.observe(viewLifecycleOwner) {
                        adapter.submitData(it)
                    }
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another screen_view.
        AnalyticsBuilder(requireContext())
            .build()
            .events
            .logEvent(
                f_2.f(Pair("screen_name", "ListLessonFragment"), Pair("screen_class", "ListLessonFragment")),
                "screen_view"
            )
    }
}
