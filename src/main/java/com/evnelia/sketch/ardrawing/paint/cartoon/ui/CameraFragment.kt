package com.evnelia.sketch.ardrawing.paint.cartoon.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.listcategory.CameraClickListener
import app.listcategory.CameraRunnable
import base.BaseFragment
import databinding.CameraBinding
import extensions.addBackPressedCallback
import extensions.logEvent

/**
 * Takes a photo to draw from: the camera picture with capture, flash and front/back buttons;
 * after a capture the photo shows with done (on to the preview) and cancel (capture again).
 * The clicks run through CameraClickListener, whose action numbers the buttons carry.
 */
class CameraFragment : BaseFragment<CameraBinding>() {

    var imageCapture: ImageCapture? = null
    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    var boundCamera: Camera? = null

    /** True while the front camera is in use. */
    var isFrontCamera = false

    private var flash = false
    val flashEnabled: Boolean get() = flash

    val cameraProviderFuture by lazy { ProcessCameraProvider.getInstance(requireContext()) }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): CameraBinding =
        CameraBinding.inflate(inflater, parent, false)

    override fun setupViews() {
        logEvent("camera_show", null)
        binding.buttonCapture.setOnClickListener(CameraClickListener(this, 0))
        binding.buttonFlash.setOnClickListener(CameraClickListener(this, 1))
        binding.buttonSwitch.setOnClickListener(CameraClickListener(this, 2))
        binding.buttonBack.setOnClickListener(CameraClickListener(this, 3))
        binding.buttonDone.setOnClickListener(CameraClickListener(this, 4))
        binding.buttonCancel.setOnClickListener(CameraClickListener(this, 5))
        addBackPressedCallback(CameraRunnable(this, 0))
        cameraProviderFuture.addListener({ bindCamera(isFrontCamera) }, ContextCompat.getMainExecutor(requireContext()))
    }

    /** Binds the preview and capture to the front ([front]) or back camera. */
    fun bindCamera(front: Boolean) {
        if (view == null) return
        val previousSelector = cameraSelector
        cameraSelector = if (front) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
        imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY).build()
        try {
            val provider = cameraProviderFuture.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding.previewView.surfaceProvider)
            provider.unbindAll()
            boundCamera = try {
                provider.bindToLifecycle(viewLifecycleOwner, cameraSelector, preview, imageCapture)
            } catch (e: Exception) {
                // A switch to a facing that cannot be bound binds the previous camera again.
                if (cameraSelector == previousSelector) throw e
                e.printStackTrace()
                cameraSelector = previousSelector
                isFrontCamera = !front
                provider.bindToLifecycle(viewLifecycleOwner, cameraSelector, preview, imageCapture)
            }
        } catch (e: Exception) {
            // No camera (or none with this facing): the picture stays empty.
            e.printStackTrace()
        }
    }

    fun setFlashEnabled(enabled: Boolean) {
        flash = enabled
        imageCapture?.flashMode = if (enabled) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
        binding.buttonFlash.isActivated = enabled
    }
}
