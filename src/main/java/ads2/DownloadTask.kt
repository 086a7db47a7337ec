/*
 * Base class for one network download. It holds progress counters and an atomic lifecycle state.
 * The open hooks default to no-ops or empty results, and only handleResult must be implemented.
 * cancel works only while the task is still QUEUED.
 */
package ads2

import app.ads.error.ErrorInfo
import crypto.Checksum
import java.io.File
import java.security.NoSuchAlgorithmException
import java.util.concurrent.atomic.AtomicReference

abstract class DownloadTask(
    val method: HttpMethod,
    val uri: String,
    val priority: TaskPriority,
    val file: File?,
) {
    var downloadedBytes: Long = 0
    var totalBytes: Long = 0
    var lastUpdated: Long = 0
    val state = AtomicReference(TaskState.QUEUED)
    var retryCount: Int = 1
    open fun onResponse(param: Any?, resp: NetworkServerResponse?) {}
    open fun createResponse(resp: NetworkServerResponse?): SessionMessage {
        return SessionMessage(null, null)
    }
    @Throws(NoSuchAlgorithmException::class)
    open fun createChecksum(): Checksum {
        return Checksum(null, null, null, 0)
    }
    open fun onProgress(uri: String, bytes: Long) {}
    abstract fun handleResult(error: ErrorInfo?, resp: NetworkServerResponse)
    /**
     * Returns true only if this call moved the state from QUEUED to CANCELED. It returns false
     * once the state is anything else. The loop retries only when the state reads QUEUED again
     * after a failed swap.
     */
    fun cancel(): Boolean {
        while (true) {
            if (state.compareAndSet(
                    TaskState.QUEUED,
                    TaskState.CANCELED
            )) return true
            if (state.get() != TaskState.QUEUED) return false
        }
    }
}
