package formatters

import com.google.android.material.slider.LabelFormatter

/** The opacity slider's label (kind 21): the value cut to a whole percent, 37.9 shows "37%". */
class SliderLabelFormatter(@Suppress("unused") private val kind: Int) : LabelFormatter {
    override fun getFormattedValue(value: Float): String = "${value.toInt()}%"
}
