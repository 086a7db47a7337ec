/*
 * In both modes, running this starts the fragment's countdown only while no ad is showing on it.
 */
package app.ads2

class ConditionalRunnable(
  private val mode: Int,
  private val owner: FullscreenNativeFragment,
) : Runnable {

  override fun run() {
    when (mode) {
      0 -> {
        if (!owner.adShowing) {
          owner.startCountdown()
        }
      }

      else -> {
        if (!owner.adShowing) {
          owner.startCountdown()
        }
      }
    }
  }
}
