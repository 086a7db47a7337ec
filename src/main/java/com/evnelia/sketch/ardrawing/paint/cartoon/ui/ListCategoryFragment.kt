/*
 * Shows a scrollable list of sketch packs in a RecyclerView, plus import buttons, a try-now button
 * and ad slots. inflateBinding builds the view binding. setupViews then reads `binding!!`
 * throughout, so it must run only after the binding has been set. setupViews logs analytics and
 * records a first-show flag in shared preferences. It also attaches LiveData observers from two
 * lazily resolved view models and wires click, scroll and back-press handlers to indexed callback
 * objects. onResume logs a screen_view event each time the fragment resumes.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui

import app.ui.adapter.PackAdapter
import analytics.AnalyticsBuilder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import app.callbacks.FactoryDispatcher
import com.veltelix.ads.NativeAdView
import androidx.core.os.bundleOf
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.material.textview.MaterialTextView
import databinding.ListCategoryBinding
import extensions.*
import observers.ObserverAdapter
import app.listcategory.FavoriteToggleHandler
import app.listcategory.PackClickHandler
import app.listcategory.SketchSelectHandler
import app.util2.MultiHelper
import app.listcategory.CategoryClickListener
import app.listcategory.CategoryNavigationRunnable
import app.listcategory.CategoryScrollListener
import app.listcategory.FragmentLazyGetter
import app.listcategory.FragmentViewModelProvider
import app.listcategory.ListObserver
import support.ViewFinder
import app.viewmodel.MainViewModel
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import app.viewmodel.LessonViewModel
import app.viewmodel.SketchListViewModel

class ListCategoryFragment : BaseFragment<ListCategoryBinding>() {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so first access must come from one thread. The
     * generic cast is erased at runtime, so a wrong view model type only fails where `.value` is
     * used.
     */
    val categoryViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        FragmentViewModelProvider(this, FragmentLazyGetter(this, 2), null, 2)
    ) as Lazy<SketchListViewModel>
    val sketchViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        FragmentViewModelProvider(this, FragmentLazyGetter(this, 3), null, 3)
    ) as Lazy<MainViewModel>
    /**
     * Delegated with `by`, so the type is whatever the provider yields; setupViews casts it to
     * LessonViewModel, which throws ClassCastException if it is another type.
     */
    private val sharedViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        FragmentViewModelProvider(this, FragmentLazyGetter(this, 1), null, 1)
    )

    /**
     * Uses the default synchronized lazy; the adapter is created on the first `.value` read, which
     * is in setupViews.
     */
    val sketchAdapter = lazy(FactoryDispatcher(this, 15)) as Lazy<PackAdapter>

    companion object {
        const val defaultIndex: Int = 0
    }

    // Inflates the layout and binds the required views; throws if one of them is missing.
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ListCategoryBinding {
        // attachToRoot is false because the returned root is attached by the fragment machinery,
        // not by inflate.
        val view = inflater.inflate(R.layout.fragment_list_category, container, false)
        // missingId is set to each id just before its lookup. A null result leaves the run block
        // with that id still stored. For example, if buttonBack is absent, missingId already holds
        // R.id.buttonBack and the exception names it.
        var missingId = R.id.appBarHome
        run {
            // Several views, such as this one, barrier, buttonIAP and the text views, are only
            // checked for presence and are not passed into the binding.
            ViewFinder.findChildViewById(R.id.appBarHome, view) as ConstraintLayout? ?: return@run
            missingId = R.id.banner
            val banner = ViewFinder.findChildViewById(R.id.banner, view) as RelativeLayout? ?: return@run
            missingId = R.id.barrier
            ViewFinder.findChildViewById(R.id.barrier, view) as Barrier? ?: return@run
            missingId = R.id.buttonBack
            val buttonBack = ViewFinder.findChildViewById(R.id.buttonBack, view) as ImageView? ?: return@run
            missingId = R.id.buttonFromDevice
            val buttonFromDevice =
                ViewFinder.findChildViewById(R.id.buttonFromDevice, view) as LinearLayout? ?: return@run
            missingId = R.id.buttonFromWebBrower
            val buttonFromWebBrower =
                ViewFinder.findChildViewById(R.id.buttonFromWebBrower, view) as LinearLayout? ?: return@run
            missingId = R.id.buttonIAP
            ViewFinder.findChildViewById(R.id.buttonIAP, view) as ImageView? ?: return@run
            missingId = R.id.buttonTryNow
            val buttonTryNow = ViewFinder.findChildViewById(R.id.buttonTryNow, view) as TextView? ?: return@run
            missingId = R.id.layoutImport
            val layoutImport = ViewFinder.findChildViewById(R.id.layoutImport, view) as LinearLayout? ?: return@run
            missingId = R.id.loadingView
            val loadingView = ViewFinder.findChildViewById(R.id.loadingView, view) as LinearLayout? ?: return@run
            missingId = R.id.materialTextView
            ViewFinder.findChildViewById(R.id.materialTextView, view) as MaterialTextView? ?: return@run
            missingId = R.id.nativeAdView
            val nativeAdView = ViewFinder.findChildViewById(R.id.nativeAdView, view) as NativeAdView? ?: return@run
            missingId = R.id.nativeAdViewCL
            val nativeAdViewCL =
                ViewFinder.findChildViewById(R.id.nativeAdViewCL, view) as NativeAdView? ?: return@run
            missingId = R.id.nestedScrollView
            val nestedScrollView =
                ViewFinder.findChildViewById(R.id.nestedScrollView, view) as NestedScrollView? ?: return@run
            missingId = R.id.recyclerViewSketch
            val recyclerViewSketch =
                ViewFinder.findChildViewById(R.id.recyclerViewSketch, view) as RecyclerView? ?: return@run
            missingId = R.id.textviewPriceOff
            ViewFinder.findChildViewById(R.id.textviewPriceOff, view) as TextView? ?: return@run
            missingId = R.id.textviewThePremium
            ViewFinder.findChildViewById(R.id.textviewThePremium, view) as TextView? ?: return@run
            missingId = R.id.textviewThreeDayOff
            ViewFinder.findChildViewById(R.id.textviewThreeDayOff, view) as TextView? ?: return@run
            // This return leaves inflateBinding itself, a non-local return from the inline run
            // lambda, so the code after the block runs only when a lookup failed. The root cast
            // throws if the layout root is not a ConstraintLayout.
            return ListCategoryBinding(
                view as ConstraintLayout,
                banner,
                buttonBack,
                buttonFromDevice,
                buttonFromWebBrower,
                buttonTryNow,
                layoutImport,
                loadingView,
                nativeAdView,
                nativeAdViewCL,
                nestedScrollView,
                recyclerViewSketch
            )
        }
        // getResourceName yields the "package:type/entry" form of the id that failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // Logged on every setupViews call, so again each time the view is recreated.
        this.logEvent("list_sketch_show", null)
        // The back button is set up only when this flag reads true.
        if (MultiHelper(22).getBoolean("show_full_screen_app_draw_cartoon")) {
            setupBackButton(binding!!.buttonBack)
        }

        // If the fragment has no activity, sharedPref is null, the `== true` test fails and the
        // first-show block is skipped. A missing key defaults to true, so list_sketch_show_0 fires
        // once and then the key is stored as false; apply writes asynchronously.
        val sharedPref = activity?.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
        if (sharedPref?.getBoolean("KEY_IS_FIRST_TIME_SHOW_LIST_SKETCH", true) == true) {
            this.logEvent("list_sketch_show_0", null)
            with(sharedPref.edit()) {
                putBoolean("KEY_IS_FIRST_TIME_SHOW_LIST_SKETCH", false)
                apply()
            }
        }

        (sharedViewModel as LessonViewModel).result.observe(
            viewLifecycleOwner,
            ObserverAdapter(3, ListObserver(this, 0))
        )

        if (MultiHelper(22).getBoolean("is_disable_import_photo")) {
            binding!!.layoutImport.visibility = View.GONE
        }

        categoryViewModel.value.sketches.observe(
            viewLifecycleOwner,
            ObserverAdapter(3, ListObserver(this, 1))
        )

        // Reading sketchAdapter.value here creates the adapter on first use.
        binding!!.recyclerViewSketch.apply {
            itemAnimator = DefaultItemAnimator()
            adapter = sketchAdapter.value
            layoutManager = LinearLayoutManager(context)
        }

        // The integer passed to CategoryClickListener selects which action the shared listener
        // class runs for each button.
        binding!!.buttonBack.setOnClickListener(CategoryClickListener(this, 0))

        // Registers a back-press handler alongside the on-screen back button.
        this.addBackPressedCallback(CategoryNavigationRunnable(this, 0))

        binding!!.buttonFromDevice.setOnClickListener(CategoryClickListener(this, 1))

        binding!!.buttonFromWebBrower.setOnClickListener(CategoryClickListener(this, 2))

        binding!!.nestedScrollView.setOnScrollChangeListener(CategoryScrollListener(this))

        binding!!.buttonTryNow.setOnClickListener(CategoryClickListener(this, 3))

        // The string keys name the banner and native ad placements used for the two slots.
        this.showBannerOrNativeAd("banner_sketch", "native_sketch", binding!!.banner, binding!!.nativeAdView)
        this.loadNativeAd(binding!!.nativeAdViewCL, "native_category_cl")
    }

    /**
     * A new tracker is built on each resume; screen_name and screen_class both carry the simple
     * class name, "ListCategoryFragment".
     */
    override fun onResume() {
        super.onResume()

        val context = requireContext()
        val screenName = ListCategoryFragment::class.java.simpleName
        val tracker = AnalyticsBuilder(context).build()
        tracker.tracker().logEvent(
            bundleOf(Pair("screen_name", screenName), Pair("screen_class", screenName)),
            "screen_view"
        )
    }
}
