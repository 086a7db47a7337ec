/*
 * Lets one class serve as several no-argument callbacks for the sketch fragment, with action
 * choosing the result. Actions 0 and 1 read the fragment's args on every call.
 */
package app.sketch

import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment
import androidx.navigation.fragment.findNavController
import extensions.dismissSafely

/**
 * action picks the result: 0 path, 1 typePhoto, 2 and 3 act and return Unit, anything else
 * re-enables buttonComplete.
 */
class SketchFragmentCallback(private val fragment: SketchFragment, private val action: Int) : () -> Any? {

  override fun invoke(): Any? {
    return when (action) {
      0 -> {
        val path = fragment.args.path
        path
      }
      1 -> {
        val typePhoto = fragment.args.typePhoto
        typePhoto
      }
      2 -> {
        // Pops back to the model list if it is on the back stack, otherwise to the category list,
        // and leaves that destination showing; only when neither is found is the fragment
        // dismissed.
        if (!fragment.findNavController().popBackStack(R.id.listModelFragment, false) &&
          !fragment.findNavController().popBackStack(R.id.listCategoryFragment, false)) {
          fragment.dismissSafely()
        }
        Unit
      }
      3 -> {
          fragment.setCameraMode(true)
          Unit
        }
      else -> {
        fragment.binding.buttonComplete.setEnabled(true)
        Unit
      }
    }
  }
}
