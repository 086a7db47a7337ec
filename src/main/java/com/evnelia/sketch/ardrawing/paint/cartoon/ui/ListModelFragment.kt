/*
 * Shows the models of one pack in a list. setupViews attaches the lazily built adapter, fills it
 * with a loading state, and then passes it each list that packViewModel's models LiveData emits.
 * The title and packViewModel both read the same packModel. The back button and system back run
 * the same task, and onResume logs a screen_view event on every resume.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui

import app.ui.adapter.ModelAdapter
import analytics.AnalyticsBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import base.BaseFragment
import androidx.core.os.bundleOf
import app.util2.MultiHelper
import app.listcategory.FragmentLazyGetter
import app.listcategory.FragmentViewModelProvider
import app.listcategory.ListModelProvider
import app.listcategory.ListModelTask
import app.viewmodel.MainViewModel
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import databinding.ListModelBinding
import extensions.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.listcategory.ListModelFragmentArgs
import screens.ListModelScrollListener
import app.viewmodel.PackViewModel

class ListModelFragment : BaseFragment<ListModelBinding>() {

    /**
     * Built on the first read of value by ListModelProvider with selector 0; the cast to
     * Lazy<ModelAdapter> is unchecked.
     */
    val adapter = lazy(ListModelProvider(this, 0)) as Lazy<ModelAdapter>

    /**
     * The navigation arguments, which packModel is read from.
     */
    val args = navArgs<ListModelFragmentArgs>()

    /**
     * Uses the same provider class with selector 1, and is resolved once, on its first read.
     */
    val packModel = lazy(ListModelProvider(this, 1)) as Lazy<PackModel>

    /** The favourites' view model, which the heart writes through. */
    val primaryViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        FragmentViewModelProvider(this, FragmentLazyGetter(this, 6), null, 5)
    ) as Lazy<MainViewModel>

    /**
     * Koin builds this view model with packModel.value as its parameter, so the first access here
     * also resolves packModel.
     */
    private val packViewModel: PackViewModel by viewModel(parameters = { parametersOf(packModel.value) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ListModelBinding {
        return ListModelBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        val screenName = ListModelFragment::class.java.simpleName
        val tracker = AnalyticsBuilder(requireContext()).build()
        tracker.tracker().logEvent(
            bundleOf(Pair("screen_name", screenName), Pair("screen_class", screenName)),
            "screen_view"
        )
    }

    override fun setupViews() {
        this.logEvent("category_show", null)
        // setupBackButton is applied only when the flag is true; the button's click handler is set
        // below in either case.
        if (MultiHelper(22).getBoolean("show_full_screen_app_draw_cartoon")) {
            setupBackButton(binding.buttonBack)
        }
        binding.listModel.apply {
            itemAnimator = DefaultItemAnimator()
            adapter = this@ListModelFragment.adapter.value
            addOnScrollListener(ListModelScrollListener(this@ListModelFragment))
        }

        this.showBannerOrNativeAd("banner_category", "native_category", binding.banner, binding.nativeAdView)
        this.loadNativeAd(binding.nativeAdViewCL, "native_sketch_cl")

        binding.textviewTitle.text = packModel.value.title
        // The button and system back share ListModelTask with selector 0, so both do the same
        // thing.
        binding.buttonBack.setOnClickListener { ListModelTask(this, 0).run() }
        this.addBackPressedCallback(ListModelTask(this, 0))

        // Swallows clicks on the loading overlay
        binding.layoutLoading.setOnClickListener {

        }

        // Posted to the list view's queue, so the loading items are submitted after setupViews
        // returns rather than during it.
        binding.listModel.post {
            adapter.value.clearAndSubmitLoading()
        }

        // Observed with the view lifecycle, so a recreated view registers again, and each emitted
        // list goes to submitList.
        packViewModel.models.observe(viewLifecycleOwner) { models ->
            adapter.value.submitList(models)
        }
    }
}
