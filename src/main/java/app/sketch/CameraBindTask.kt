package app.sketch

import android.view.View
import app.databinding.SketchFragmentBinding
import b0.e0_2
import b0.t_2
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment
import app.nativeads.a1_2
import app.nativeads.q1_2
import app.sketch.dispatch.f_2
import app.sketch.dispatch.l0_2
import app.sketch.dispatch.w0_2
import t0.a_2

/**
 * Type 0 binds the camera use cases. Types 1 and above only reveal take-photo views, and only when
 * takePhoto is set.
 */
class CameraBindTask(val takePhoto: Boolean, val fragment: SketchFragment, val type: Int) :
    Runnable {

    constructor(fragment: SketchFragment, takePhoto: Boolean) : this(takePhoto, fragment, 0)

    override fun run() {
        val t = fragment
        when (type) {
            0 -> {
                val cameraProvider = t.cameraFutureLazy.value.get()
                val preview = e0_2(1).c()
                (fragment.binding as SketchFragmentBinding?)?.previewView?.surfaceProvider?.let { provider ->
                    preview.E(provider)
                    // Photo capture later compares this selector with t_2.b to set its flag.
                    fragment.cameraSelector = if (takePhoto) t_2.c else t_2.b
                    val captureBuilder = e0_2(0)
                    captureBuilder.b.p(a1_2.b, 0)
                    fragment.cameraProvider = captureBuilder.a()
                    fragment.sessionState =
                        w0_2(
                            a_2(
                                q1_2.a(
                                    e0_2(
                                        l0_2(
                                            null,
                                            f_2.a().i(),
                                            0,
                                            l0_2.h0, l0_2.h0
                                        )
                                    ).b
                                )
                            )
                        )
                    // Rotation falls back to 0 when the preview view has no display.
                    val rotation = (t.binding as SketchFragmentBinding?)?.previewView?.display?.rotation ?:0
                    fragment.sessionState?.let {
                        if (it.y(rotation)){
                           it.J()
                        }
                    }
                    try {
                        cameraProvider.d()
                        fragment.photoCapturer = cameraProvider.a(
                            t, fragment.cameraSelector, preview, fragment.cameraProvider,
                            fragment.sessionState
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }

            1 -> {
                if (takePhoto) {
                    (fragment.binding as SketchFragmentBinding).buttonCloseTakePhoto.visibility =
                        View.VISIBLE
                }
            }

            else -> {
                if (takePhoto) {
                    (fragment.binding as SketchFragmentBinding).layoutTakePhoto.visibility =
                        View.VISIBLE
                }
            }
        }
    }
}
