/*
 * Shared helpers for the ad code. They bucket a float volume into levels, format the device's
 * current time-zone offset and list files under a folder recursively. They also read download rows
 * from a cursor into a list, and guard an ad session's lifecycle and impression owner. The
 * session-started check calls the not-finished check, so both states are enforced together.
 */
package ads2

import android.app.UiModeManager
import android.database.Cursor
import android.text.TextUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal lateinit var uiModeManager: UiModeManager

/**
 * Exactly zero maps to 0, each quarter below 1 adds a level, and 1 or more (also NaN) gives 5. For
 * example, 0.3 fails the 0.25 test but passes the 0.5 test, so it yields 2.
 */
internal fun Float.toVolumeLevel(): Int {
    return if (this == 0f) {
        0
    } else {
        when {
            this < 0.25 -> 1
            this < 0.5 -> 2
            this < 0.75 -> 3
            this < 1 -> 4
            else -> 5
        }
    }
}

internal fun wc.d_2.toDownloadInfo(): DownloadInfo {
    return DownloadInfo(this)
}

internal fun getTimeZoneOffset(): String {
    val sdf = SimpleDateFormat("ZZZZ", Locale.US)
    // The offset is taken for the current instant, so it reflects any daylight saving in effect
    // now.
    sdf.timeZone = TimeZone.getDefault()
    return sdf.format(Date())
}

internal fun wc.j_2.getAllDownloads(): ArrayList<DownloadInfo> {
    val states = intArrayOf()
    val index = this.b as wc.b_2
    index.b()
    val cursor: Cursor = index.c(wc.b_2.g(states), null)
    // The cursor is closed in finally, so it is released even if converting a row throws.
    try {
        val downloads = wc.a_2(cursor)
        val list = arrayListOf<DownloadInfo>()
        // Step through the cursor one row at a time until it runs out.
        while (downloads.a.moveToPosition(downloads.a.position + 1)) {
            list.add(wc.b_2.e(downloads.a).toDownloadInfo())
        }
        return list
    } finally {
        cursor.close()
    }
}

/**
 * Only regular files are collected, and any named .nomedia are skipped. An unreadable path or a
 * non-directory gives an empty list, because listFiles returns null there.
 */
fun listMediaFiles(file: File): List<File> {
    val result = mutableListOf<File>()
    file.listFiles()?.forEach {
        if (it.isFile && it.name != ".nomedia") {
            result.add(it)
        } else if (it.isDirectory) {
            result.addAll(listMediaFiles(it))
        }
    }
    return result
}

internal fun EventSink.sendEvent(data: String? = null, openInBrowser: Boolean = false) {
    // Defaults to a null payload and passes 0 as the middle argument.
    sendEvent(data, 0, openInBrowser)
}

internal fun AdSessionHolder.checkSessionStarted() {
    // Throws IllegalStateException unless the session has started. Because this check runs before
    // the finished check, an unstarted session reports this message.
    check(isStarted) { "AdSession is not started" }
    checkSessionNotFinished()
}

internal fun Any?.requireNotNull(value: String) {
    // require throws IllegalArgumentException with the given text as its message.
    require(this != null) { value }
}

internal fun String?.requireNotEmpty(value: String) {
    // TextUtils.isEmpty treats both null and "" as empty.
    require(!TextUtils.isEmpty(this)) { value }
}

internal fun AdSessionHolder.checkSessionNotFinished() {
    check(!isFinished) { "AdSession is finished" }
}

internal fun AdSessionHolder.checkNativeImpression() {
    check(ImpressionOwner.NATIVE == impression.owner) {
        "Impression event is not expected from the Native AdSession"
    }
}
