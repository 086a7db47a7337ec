package app.sketch

import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment
import kotlin.jvm.internal.q_2

/**
 * action picks the result: 0 path, 1 typePhoto, 2 and 3 act and return Unit, anything else
 * re-enables captureButton.
 */
class SketchFragmentCallback(private val fragment: SketchFragment, private val action: Int) : () -> Any? {

  override fun invoke(): Any? {
    return when (action) {
      0 -> {
        val path = fragment.activityViewModel.value.path
        path
      }
      1 -> {
        val typePhoto = fragment.activityViewModel.value.typePhoto
        typePhoto
      }
      2 -> {
        if (!q_2.l(fragment, R.id.listModelFragment) && !q_2.l(fragment, R.id.listCategoryFragment)) {
          q_2.k(fragment)
        }
        Unit
      }
      3 -> {
          fragment.setCameraMode(true)
          Unit
        }
      else -> {
        // binding must still be non-null when this runs.
        fragment.binding!!.captureButton.setEnabled(true)
        Unit
      }
    }
  }
}
