package trace

import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.trace.TraceFragment
import com.xiaopo.flying.sticker.StickerView

/**
 * Kind 0: the tutorial's Got it closes the tutorial. Kinds 2, 3 and 4 apply the view model's
 * lock, opacity (0 to 100, never below an alpha of 0.1) and flip to the picture.
 */
class TraceResultCallback(private val fragment: TraceFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.binding
        when (kind) {
            0 -> {
                binding.layoutTutorial.lottieTutorial.cancelAnimation()
                binding.layoutTutorial.root.visibility = View.GONE
            }
            2 -> {
                binding.stickerView.isLocked = value == true
                binding.buttonLock.isActivated = value == true
            }
            3 -> binding.stickerView.alpha = 0.1f + (value as Float) * 9 / 1000
            4 -> {
                val sticker = binding.stickerView.currentSticker ?: return
                if (sticker.isFlippedHorizontally != (value == true)) {
                    binding.stickerView.flipCurrentSticker(StickerView.FLIP_HORIZONTALLY)
                }
                binding.buttonFlip.isActivated = value == true
            }
        }
    }
}
