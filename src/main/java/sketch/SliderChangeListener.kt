package sketch

import com.evnelia.sketch.ardrawing.paint.cartoon.ui.trace.TraceFragment
import com.google.android.material.slider.Slider

/** The trace screen's opacity slider (kind 2): the value goes to the view model. */
class SliderChangeListener(private val fragment: TraceFragment, @Suppress("unused") private val kind: Int) :
    Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        fragment.viewModel.opacity.value = value
    }
}
