package com.evnelia.sketch.ardrawing.paint.cartoon.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import com.bumptech.glide.e_2
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import config.ModelAdapterKt
import databinding.PreviewBinding
import kotlin.collections.o0_2
import kotlin.jvm.internal.q_2
import app.listcategory.PreviewFragmentArgs
import app.sketch.SketchFragmentArgs

class PreviewFragment : BaseFragment<PreviewBinding>() {

    private val viewModel by navArgs<PreviewFragmentArgs>()
    /**
     * Read lazily from the navigation arguments on first use, then fixed for the fragment's
     * lifetime.
     */
    private val imagePath: String by lazy { viewModel.path }
    private val typePhoto: TypePhoto by lazy { viewModel.typePhoto }
    private val category: String by lazy { viewModel.category }
    private val model: String by lazy { viewModel.model }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PreviewBinding {
        return PreviewBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        q_2.A(this, "preview_sketch_show", null)
        if (ModelAdapterKt(22).getBooleanConfig("show_full_screen_app_draw_cartoon") == true) {
            setupBackButton(binding.buttonBack)
        }
        // NONE loads nothing, so the preview keeps whatever the layout sets.
        when (typePhoto) {
            TypePhoto.TAKE_CAMERA -> e_2.j0(binding.imagePreview, imagePath)
            TypePhoto.TAKE_GALLERY -> e_2.k0(binding.imagePreview, imagePath)
            TypePhoto.NONE -> {}
        }

        binding.buttonBack.setOnClickListener {
            this.findNavController().popBackStack()
        }
        q_2.j(this) {
            this.findNavController().popBackStack()
        }

        binding.buttonDrawNow.setOnClickListener {
            navigateToSketch()
        }

        q_2.r(this, binding.nativeAdView, "native_preview")

    }

    /**
     * Category and model are only logged here. The sketch screen receives just the path and photo
     * type.
     */
    fun navigateToSketch() {
        q_2.A(
            this, "preview_sketch_click_draw",
            o0_2.g(
                Pair("category", category),
                Pair("model", model)
            )
        )
        // Argument order matters: path first, then photo type.
        q_2.i(this, R.id.sketchFragment, SketchFragmentArgs(imagePath, typePhoto).toBundle())
    }
}
