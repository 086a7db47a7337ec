/*
 * Shows device photos in a RecyclerView, with a spinner and empty-state text from the binding.
 * After inflateBinding has set the binding, setupViews reads it with `binding!!`. It wires
 * debounced back and all-photos clicks, then observes the gallery view model's photos and albums
 * LiveData through indexed DevicePhotoActions callbacks. Loading runs on Dispatchers.IO in the
 * view model's scope, and only when the current photo value is null or empty. Two native ad slots
 * are filled last.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui

import app.ui.adapter.DevicePhotoAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import app.callbacks.FactoryDispatcher
import com.veltelix.ads.NativeAdView
import ads.CoroutineErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.material.textview.MaterialTextView
import databinding.ListDevicePhotoBinding
import extensions.*
import observers.ObserverAdapter
import app.util2.MultiHelper
import app.listcategory.DevicePhotoActions
import app.listcategory.FragmentLazyGetter
import app.listcategory.FragmentViewModelProvider
import support.ViewFinder
import app.viewmodel.LoadDevicePhotos
import app.viewmodel.PhotoAlbumViewModel

class ListDevicePhotoFragment : BaseFragment<ListDevicePhotoBinding>() {
    /**
     * Unsynchronized lazy; first `.value` must happen on a single thread, and the erased generic
     * cast fails only at use.
     */
    val galleryViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        FragmentViewModelProvider(this, FragmentLazyGetter(this, 4), null, 4)
    ) as Lazy<PhotoAlbumViewModel>

    /**
     * Adapter is built on its first `.value` read in setupViews.
     */
    val photoAdapter = lazy(FactoryDispatcher(this, 16)) as Lazy<DevicePhotoAdapter>

    companion object {
        const val defaultIndex: Int = 0
    }

    // Inflates the layout and binds the required views; throws if one of them is missing.
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ListDevicePhotoBinding {
        val view = inflater.inflate(R.layout.fragment_list_device_photo, container, false)
        // Same pattern as the other list fragment: missingId is updated before each lookup. If
        // spinner is absent, the thrown message names spinner.
        var missingId = R.id.buttonAllPhoto
        run {
            val buttonAllPhoto = ViewFinder.findChildViewById(R.id.buttonAllPhoto, view) as TextView? ?: return@run
            missingId = R.id.buttonBack
            val buttonBack = ViewFinder.findChildViewById(R.id.buttonBack, view) as ImageView? ?: return@run
            missingId = R.id.listPhoto
            val listPhoto = ViewFinder.findChildViewById(R.id.listPhoto, view) as RecyclerView? ?: return@run
            missingId = R.id.nativeAdViewCollapse
            val nativeAdViewCollapse =
                ViewFinder.findChildViewById(R.id.nativeAdViewCollapse, view) as NativeAdView? ?: return@run
            missingId = R.id.nativeAdViewHeader
            val nativeAdViewHeader =
                ViewFinder.findChildViewById(R.id.nativeAdViewHeader, view) as NativeAdView? ?: return@run
            missingId = R.id.spinner
            val spinner = ViewFinder.findChildViewById(R.id.spinner, view) as Spinner? ?: return@run
            missingId = R.id.textEmptyState
            val textEmptyState =
                ViewFinder.findChildViewById(R.id.textEmptyState, view) as MaterialTextView? ?: return@run
            missingId = R.id.textviewTitle
            // textviewTitle is only checked for presence; it is not passed into the binding.
            ViewFinder.findChildViewById(R.id.textviewTitle, view) as TextView? ?: return@run
            missingId = R.id.toolbar
            val toolbar = ViewFinder.findChildViewById(R.id.toolbar, view) as ConstraintLayout? ?: return@run
            // Non-local return out of inflateBinding, so the throw below is reached only when a
            // lookup returned null.
            return ListDevicePhotoBinding(
                view as ConstraintLayout,
                buttonAllPhoto,
                buttonBack,
                listPhoto,
                nativeAdViewCollapse,
                nativeAdViewHeader,
                spinner,
                textEmptyState,
                toolbar
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        this.logEvent("gallery_show", null)
        if (MultiHelper(22).getBoolean("show_full_screen_app_draw_cartoon")) {
            // The toolbar, not the back button, is passed here when the flag is true.
            setupBackButton(binding!!.toolbar)
        }

        // The integer argument chooses which action DevicePhotoActions performs: 0 here, 1 and 2
        // for the observers, 3 for all-photos.
        binding!!.buttonBack.setOnDebouncedClickListener(onClick = DevicePhotoActions(this, 0))

        binding!!.listPhoto.apply {
            itemAnimator = DefaultItemAnimator()
            adapter = photoAdapter.value
        }

        // Inside `with`, `this` is the view model, so fragment references need the
        // this@ListDevicePhotoFragment label.
        with(galleryViewModel.value) {
            photos.observe(
                this@ListDevicePhotoFragment.viewLifecycleOwner,
                ObserverAdapter(4, DevicePhotoActions(this@ListDevicePhotoFragment, 1))
            )
            albums.observe(
                this@ListDevicePhotoFragment.viewLifecycleOwner,
                ObserverAdapter(4, DevicePhotoActions(this@ListDevicePhotoFragment, 2))
            )
        }

        binding!!.buttonAllPhoto.setOnDebouncedClickListener(onClick = DevicePhotoActions(this, 3))

        // Loads the device photos only when none have been loaded yet.
        val viewModel = galleryViewModel.value
        // The current value is read synchronously; it is null before any emission, and the cast
        // throws if the value is not a Collection.
        val photos = viewModel.photos.value as Collection<*>?
        if (photos.isNullOrEmpty()) {
            // viewModelScope keeps the load running across view recreation and cancels it when the
            // view model is cleared. Dispatchers.IO plus the handler combine into one coroutine
            // context.
            @Suppress("UNCHECKED_CAST")
            viewModel.viewModelScope.launch(
                Dispatchers.IO.plus(CoroutineErrorHandler(14)),
                block = LoadDevicePhotos(viewModel, null) as suspend CoroutineScope.() -> Unit
            )
        }

        // The header and collapse slots use separate ad placement keys.
        this.loadNativeAd(binding!!.nativeAdViewHeader, "native_gallery_1")
        this.loadNativeAd(binding!!.nativeAdViewCollapse, "native_gallery_2")
    }
}
