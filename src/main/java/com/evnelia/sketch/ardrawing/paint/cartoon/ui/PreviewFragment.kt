/*
 * Previews one image chosen by the navigation arguments, and opens the sketch screen with that
 * same image from the draw-now button. The image loads from a local or remote path according to
 * typePhoto. Analytics events mark the screen being shown and the draw click.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import app.util2.MultiHelper
import app.listcategory.PreviewClickListener
import app.listcategory.PreviewRunnable
import databinding.PreviewBinding
import extensions.*
import app.listcategory.PreviewFragmentArgs
import app.sketch.SketchFragmentArgs

class PreviewFragment : BaseFragment<PreviewBinding>() {

    /**
     * Each argument below is read lazily, on first use, from these navigation arguments.
     */
    private val args by navArgs<PreviewFragmentArgs>()
    private val imagePath: String by lazy { args.path }
    private val typePhoto: TypePhoto by lazy { args.typePhoto }
    private val category: String by lazy { args.category }
    private val model: String by lazy { args.sketch }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PreviewBinding {
        return PreviewBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        this.logEvent("preview_sketch_show", null)
        if (MultiHelper(22).getBoolean("show_full_screen_app_draw_cartoon")) {
            setupBackButton(binding.buttonBack)
        }
        // ASSET loads nothing, so the preview keeps whatever the layout sets.
        when (typePhoto) {
            TypePhoto.LOCAL -> binding.imagePreview.loadLocal(imagePath)
            TypePhoto.REMOTE -> binding.imagePreview.loadRemote(imagePath)
            TypePhoto.ASSET -> {}
        }

        // The back button and system back use selector 0; draw-now uses selector 1 of the same
        // listener class.
        binding.buttonBack.setOnClickListener(PreviewClickListener(this, 0))
        this.addBackPressedCallback(PreviewRunnable(this, 0))

        binding.buttonDrawNow.setOnClickListener(PreviewClickListener(this, 1))

        this.loadNativeAd(binding.nativeAdView, "native_preview")

    }

    /**
     * Category and model are only logged; the sketch screen receives just the image path and its
     * photo type.
     */
    fun navigateToSketch() {
        this.logEvent("preview_sketch_click_draw",
            hashMapOf(
                Pair("category", category),
                Pair("model", model)
            )
        )
        this.navigateTo(R.id.sketchFragment, SketchFragmentArgs(imagePath, typePhoto).toBundle())
    }
}
