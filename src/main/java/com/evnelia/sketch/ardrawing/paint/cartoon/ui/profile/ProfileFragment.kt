package com.evnelia.sketch.ardrawing.paint.cartoon.ui.profile

import app.ui.adapter.ModelAdapter
import analytics.AnalyticsBuilder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import base.BaseFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import app.sketch.SketchFragmentArgs
import app.util2.MultiHelper
import databinding.FragmentProfileBinding
import kotlin.jvm.internal.q_2
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.MainViewModel

class ProfileFragment :
    BaseFragment<FragmentProfileBinding>()
{
    private val viewModel: MainViewModel by viewModel()

    /**
     * Both adapters share one click handler. The tab buttons swap which adapter the single list
     * shows instead of filtering one list.
     */
    private val photoAdapter by lazy {
        ModelAdapter { item, isInterAds -> showSketch(item, isInterAds) }
    }

    private val drawingAdapter by lazy {
        ModelAdapter { item, isInterAds -> showSketch(item, isInterAds) }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentProfileBinding {
        return FragmentProfileBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        q_2.A(this, "artwork_show", null)

        // A null config value is treated like false, so applyFullScreenBack is skipped.
        MultiHelper(22).getBooleanConfig("show_full_screen_app_draw_cartoon")?.let {
            if (it) {
                applyFullScreenBack(binding.buttonBack)
            }
        }

        binding.listPhoto.apply {
            itemAnimator = DefaultItemAnimator()
            adapter = photoAdapter
        }

        binding.buttonBack.setOnClickListener { findNavController().navigateUp() }
        binding.buttonSettings.setOnClickListener { findNavController().navigate(R.id.action_profileFragment_to_settingFragment) }
        // Back press handling for this fragment
        q_2.j(this) { findNavController().navigateUp() }

        binding.buttonAll.setOnClickListener { binding.listPhoto.adapter = photoAdapter }
        binding.buttonPhoto.setOnClickListener { binding.listPhoto.adapter = drawingAdapter }

        viewModel.pictures.observe(viewLifecycleOwner) {
            photoAdapter.submitList(it)
        }

        q_2.t(binding.buttonDrawNow) {
            findNavController().navigate(R.id.action_profileFragment_to_mainFragment)
        }

        // Total drawing time is stored in milliseconds
        val prefs = MainApplication.instance!!.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
        // Stored milliseconds become whole seconds. For example, 3,725,000 ms gives 3725 s, 62 min
        // and 1 h, shown as "1h 2m".
        val duration = prefs.getLong("KEY_DRAWING_DURATION", 0) / 1000
        val minutes = duration / 60
        val hours = minutes / 60
        // Under an hour the text shows minutes and seconds, so 754,000 ms shows "12m 34s". Once
        // hours appear, the seconds are dropped.
        if (hours == 0L) {
            binding.textTimeDraw.text = "%dm %ds".format(minutes % 60, duration % 60)
        } else {
            binding.textTimeDraw.text = "%dh %dm".format(hours, minutes % 60)
        }

        viewModel.loadPictures()
        viewModel.models.observe(viewLifecycleOwner) {
            drawingAdapter.submitList(it)
        }

        q_2.p(binding.banner, this, "banner_home")
    }

    fun showSketch(item: ModelItem, isInterAds: Boolean) {
        q_2.A(this, "dialog_sketch_show", null)

        // Both branches open the same sketch with the same args. With isInterAds, navigation runs
        // in the callback passed to q_2.q instead of straight away.
        if (isInterAds) q_2.q(this, "full") {
            q_2.i(
                this,
                R.id.sketchFragment,
                SketchFragmentArgs(item.url, TypePhoto.REMOTE).toBundle()
            )
        } else {
            q_2.i(
                this,
                R.id.sketchFragment,
                SketchFragmentArgs(item.url, TypePhoto.REMOTE).toBundle()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        val screenName = ProfileFragment::class.java.simpleName
        AnalyticsBuilder(context).build().logger().logEvent(
            bundleOf("screen_name" to screenName, "screen_class" to screenName),
            "screen_view"
        )
    }
}
