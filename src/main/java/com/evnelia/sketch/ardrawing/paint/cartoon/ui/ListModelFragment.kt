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
import com.bumptech.glide.f_2
import config.ModelAdapterKt
import databinding.ListModelBinding
import kotlin.jvm.internal.q_2
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.listcategory.ListModelFragmentArgs
import screens.ListModelScrollListener
import app.viewmodel.PackViewModel

class ListModelFragment : BaseFragment<ListModelBinding>() {

    private val adapter by lazy { ModelAdapter() }

    /**
     * This holds the navigation arguments, not a ViewModel. packModel is read from it.
     */
    private val viewModel by navArgs<ListModelFragmentArgs>()

    private val packModel by lazy { viewModel.packModel }

    /**
     * Resolving this reads packModel, which reads the navigation arguments. It must not be touched
     * before the fragment has its arguments.
     */
    private val adViewModel: PackViewModel by viewModel(parameters = { parametersOf(packModel) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ListModelBinding {
        return ListModelBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        val screenName = ListModelFragment::class.java.simpleName
        val tracker = AnalyticsBuilder(requireContext()).getAnalyticsTracker()
        tracker.getEventLogger().logEvent(
            f_2.f(Pair("screen_name", screenName), Pair("screen_class", screenName)),
            "screen_view"
        )
    }

    override fun setupViews() {
        q_2.A(this, "category_show", null)
        // Only a true config value installs the custom back handling. Any other result skips it.
        if (ModelAdapterKt(22).getBooleanConfig("show_full_screen_app_draw_cartoon") == true) {
            setupBackButton(binding.buttonBack)
        }
        binding.listModel.apply {
            itemAnimator = DefaultItemAnimator()
            adapter = this@ListModelFragment.adapter
            addOnScrollListener(ListModelScrollListener(this@ListModelFragment))
        }

        q_2.o(this, "banner_category", "native_category", binding.banner, binding.nativeAdView)
        q_2.r(this, binding.nativeAdViewCL, "native_sketch_cl")

        binding.textviewTitle.text = packModel.title
        binding.buttonBack.setOnClickListener { this.findNavController().popBackStack() }
        q_2.j(this) {
            this.findNavController().popBackStack()
        }

        // Swallows clicks on the loading overlay
        binding.layoutLoading.setOnClickListener {

        }

        // Posted to the list's message queue, so the loading placeholder is submitted after
        // setupViews returns rather than during it.
        binding.listModel.post {
            adapter.clearAndSubmitLoading()
        }

        // Bound to viewLifecycleOwner so the observer goes away with the view. Each emission
        // replaces the whole list.
        adViewModel.models.observe(viewLifecycleOwner) { models ->
            adapter.submitList(models)
        }
    }
}
