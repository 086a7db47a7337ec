/*
 * Checks a download's progress 1.5 seconds after each start. It clears the controller once the
 * size matches, or once growth passes the threshold. Otherwise it relaunches itself in the
 * controller's scope and stores the new job.
 */
package ads2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CacheSizeWatcher(private val controller: CacheController) {

  suspend fun run() {
    delay(1500)
    // Missing file info or content counts as size 0.
    val totalSize = controller.fileInfo.value?.content?.length?.toLong() ?: 0L
    val expectedLength = controller.expectedLength
    if (totalSize == expectedLength) {
      controller.clear()
    } else {
      val growth = totalSize - controller.startLength
      // For example, startLength 100, totalSize 400 and expectedLength 1000 give a ratio of 0.3,
      // so a threshold of 0.25 clears the controller.
      if (growth.toFloat() / expectedLength > controller.threshold) {
        controller.clear()
      } else {
        // Not enough progress yet: check again after the next delay.
        controller.job = CoroutineScope(controller.scope).launch {
          CacheSizeWatcher(controller).run()
        }
      }
    }
  }
}
