/*
 * Shows the profile screen. It has one RecyclerView that starts on the model adapter, a label with
 * the total drawing time read from shared preferences, and a banner ad. setupViews wires the
 * buttons to ProfileClickListener and ProfileStateCallback objects built with integer codes and
 * registers an observer on the view model's pictures. It then requests loadPictures and clicks
 * buttonPhoto, so that button's listener runs once at start. showSketch opens the sketch screen
 * for a model's URL, optionally behind a full-screen ad.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.profile

import app.listcategory.ListModelClickHandler
import app.profile.ProfileClickListener
import app.profile.ProfileStateCallback
import app.ui.adapter.ModelAdapter
import app.ui.adapter.PhotoAdapter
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
import databinding.ProfileBinding
import extensions.addBackPressedCallback
import extensions.loadAdWithCallback
import extensions.loadBannerAd
import extensions.navigateTo
import extensions.setOnDebouncedClickListener
import extensions.logEvent
import observer.ObserverAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.MainViewModel

class ProfileFragment :
    BaseFragment<ProfileBinding>()
{
    /**
     * Koin supplies this Lazy, and viewModel delegates to it, so both names reach the same
     * MainViewModel, which is created on first access.
     */
    val mViewModel: Lazy<MainViewModel> = viewModel()
    val viewModel: MainViewModel by mViewModel

    /**
     * photoAdapter holds the favourite models, drawingAdapter the saved pictures and videos. The
     * tab buttons swap which adapter the single list shows instead of filtering one list.
     */
    val photoAdapter = lazy {
        ModelAdapter(ProfileStateCallback(this, 3), ListModelClickHandler(this, 2))
    }

    /**
     * The adapter is built only when value is first read. setupViews never reads it, so it stays
     * uncreated until other code asks for it.
     */
    val drawingAdapter = lazy {
        PhotoAdapter(ProfileStateCallback(this, 4))
    }

    /** The open tab's list observer, which the other tab's button removes before observing. */
    var tabObserver: ObserverAdapter? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProfileBinding {
        return ProfileBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        logEvent("artwork_show", null)

        // A missing config value reads as false, so setupBackButton is skipped.
        MultiHelper(22).getBoolean("show_full_screen_app_draw_cartoon")?.let {
            if (it) {
                setupBackButton(binding.buttonBack)
            }
        }

        binding.listPhoto.apply {
            itemAnimator = DefaultItemAnimator()
            // Reading value here creates the ModelAdapter, so the list starts with it attached.
            adapter = photoAdapter.value
        }

        binding.buttonBack.setOnClickListener(ProfileClickListener(this, 0))
        binding.buttonSettings.setOnClickListener(ProfileClickListener(this, 1))
        // Back press handling for this fragment
        addBackPressedCallback { findNavController().navigateUp() }

        binding.buttonAll.setOnClickListener(ProfileClickListener(this, 2))
        binding.buttonPhoto.setOnClickListener(ProfileClickListener(this, 3))

        // The observer is registered before loadPictures below, so the result of that load reaches
        // it. It is bound to viewLifecycleOwner, so it stops with the fragment's view.
        viewModel.pictures.observe(viewLifecycleOwner, ObserverAdapter(10, ProfileStateCallback(this, 0)))

        binding.buttonDrawNow.setOnDebouncedClickListener(onClick = ProfileStateCallback(this, 1))

        // Total drawing time is stored in milliseconds
        val prefs = MainApplication.instance!!.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
        // Integer division truncates at each step. For example, 3,725,000 ms gives 3725 s, 62
        // minutes and 1 hour, shown as "1h 2m". 125,000 ms gives 125 s, 2 minutes and 0 hours,
        // shown as "2m 5s".
        val duration = prefs.getLong("KEY_DRAWING_DURATION", 0) / 1000
        val minutes = duration / 60
        val hours = minutes / 60
        // Under one hour the label shows minutes and seconds; otherwise it shows hours and
        // minutes, and the seconds are dropped.
        if (hours == 0L) {
            binding.textTimeDraw.text = "%dm %ds".format(minutes % 60, duration % 60)
        } else {
            binding.textTimeDraw.text = "%dh %dm".format(hours, minutes % 60)
        }

        viewModel.loadPictures()
        // The click is simulated after the listener is attached above, so the buttonPhoto listener
        // runs as if tapped, with the pictures load already requested.
        binding.buttonPhoto.performClick()

        loadBannerAd(binding.banner, "banner_home")
    }

    /**
     * Both branches navigate with the same arguments and TypePhoto.REMOTE. isInterAds only decides
     * whether the navigation waits inside the callback passed to loadAdWithCallback with "full".
     */
    fun showSketch(item: ModelItem, isInterAds: Boolean) {
        logEvent("dialog_sketch_show", null)

        if (isInterAds) loadAdWithCallback("full") {
            navigateTo(
                R.id.sketchFragment,
                SketchFragmentArgs(item.url, TypePhoto.REMOTE).toBundle()
            )
        } else {
            navigateTo(
                R.id.sketchFragment,
                SketchFragmentArgs(item.url, TypePhoto.REMOTE).toBundle()
            )
        }
    }

    /**
     * A screen_view event is logged on every resume, not only on creation, with the class's simple
     * name as both screen name and class.
     */
    override fun onResume() {
        super.onResume()
        val context = requireContext()
        val screenName = ProfileFragment::class.java.simpleName
        AnalyticsBuilder(context).build().tracker().logEvent(
            bundleOf("screen_name" to screenName, "screen_class" to screenName),
            "screen_view"
        )
    }
}
