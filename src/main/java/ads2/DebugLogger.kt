/*
 * Gathers static helpers used across the ad code: reaching the app context and event tracker
 * through InfraComponents, tagged logcat output, JSON building and traversal, script injection
 * into HTML, view visibility checks, video surface sizing and package version lookup. The logging
 * helpers all pass into log, which prefixes the calling class and method taken from the stack and
 * picks a Log priority from a level number. Apart from the application and activityRef fields, the
 * object keeps no state of its own.
 */
package ads2

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.c_2
import core.ViewUtils
import java.lang.ref.WeakReference
import json.JsonParam
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object DebugLogger {
    @JvmField
    var application: Application? = null

    @JvmField
    var activityRef: WeakReference<*>? = null

    /**
     * Returns the application-level context taken from the Android component's context, so callers
     * never keep the component's own context.
     */
    @JvmStatic
    fun getAppContext(): Context {
        return (InfraComponents.instance.components.androidComponent() as AndroidComponent).context.applicationContext
    }

    @JvmStatic
    fun getEventTracker(): EventTracker {
        return (InfraComponents.instance.components.trackerComponent() as TrackerComponent).eventTracker()
    }

    /**
     * Tag on every message written by log; logOmidError uses its own tag instead.
     */
    private const val TAG = "[ChartboostMonetization]"

    /**
     * Checks run in order and the first failure wins, so a detached GONE view reports notAttached.
     * Returns null only when the view is attached, VISIBLE and not fully transparent. Only this
     * view's own flags are read, not its parents'.
     */
    @JvmStatic
    fun getNotVisibleReason(view: View): String? {
        when{
            !view.isAttachedToWindow -> return "notAttached"
            view.visibility == View.GONE -> return "viewGone"
            view.visibility == View.INVISIBLE -> return "viewInvisible"
            view.visibility != View.VISIBLE -> return "viewNotVisible"
            view.alpha == 0f -> return "viewAlphaZero"
        }
        return null
    }

    /**
     * Hashes the string's UTF-8 bytes, Kotlin's default for toByteArray, and formats the digest as
     * one unsigned number, so leading zero bytes still show.
     */
    @JvmStatic
    @Throws(java.security.NoSuchAlgorithmException::class)
    fun sha1Hex(input: String): String {
        val messageDigest = java.security.MessageDigest.getInstance("SHA-1")
        val bytes = input.toByteArray()
        val digest = messageDigest.digest(bytes)
        // Zero-padded to two hex digits per digest byte
        return String.format("%0" + (digest.size shl 1) + "x", java.math.BigInteger(1, digest))
    }

    /**
     * Inserts the script where the first HtmlPatterns matcher, tried in a fixed order, succeeds,
     * and passes each matcher the spans of HTML comments. If no matcher reports success, the tag
     * is put in front of the whole page.
     */
    @JvmStatic
    fun injectScriptIntoHtml(script: String, html: String): String {
        val scriptTag = "<script type=\"text/javascript\">$script</script>"
        Preconditions.requireNotEmpty(html, "HTML is null or empty")
        val excludedRanges = mutableListOf<IntArray>()
        var index = 0
        val htmlLength = html.length
        val commentStart = "<!--"
        val commentEnd = "-->"
        // Each range is [start of "<!--", start of "-->"]; e.g. "<!-- a -->x" yields [0, 7] and
        // scanning resumes at 10. An unclosed comment runs to the end of the text.
        while (index < htmlLength) {
            val startComment = html.indexOf(commentStart, index)
            if (startComment >= 0) {
                val endComment = html.indexOf(commentEnd, startComment)
                if (endComment >= 0) {
                    excludedRanges.add(intArrayOf(startComment, endComment))
                    index = endComment + commentEnd.length
                } else {
                    excludedRanges.add(intArrayOf(startComment, htmlLength))
                    index = htmlLength
                }
            } else {
                index = htmlLength
            }
        }
        val excluded = excludedRanges.toTypedArray()
        // Initial capacity only: page plus tag with some slack; the builder still grows if needed.
        val totalLength = html.length + scriptTag.length + 16
        val sb = StringBuilder(totalLength)
        // || stops at the first helper that returns true, so later patterns are tried only after
        // earlier ones fail, and every attempt shares the same builder.
        return if(HtmlPatterns.injectAfterMatch(html, sb, HtmlPatterns.primaryAfterPattern, scriptTag, excluded) ||
            HtmlPatterns.injectBeforeMatch(html, sb, HtmlPatterns.primaryBeforePattern, scriptTag, excluded) ||
            HtmlPatterns.injectAfterMatch(html, sb, HtmlPatterns.secondaryAfterPattern, scriptTag, excluded) ||
            HtmlPatterns.injectBeforeMatch(html, sb, HtmlPatterns.secondaryBeforePattern, scriptTag, excluded) ||
            HtmlPatterns.injectAfterMatch(html, sb, HtmlPatterns.tertiaryAfterPattern, scriptTag, excluded) ||
            HtmlPatterns.injectBeforeMatch(html, sb, HtmlPatterns.tertiaryBeforePattern, scriptTag, excluded) ||
            HtmlPatterns.injectBeforeMatch(html, sb, HtmlPatterns.fallbackBeforePattern, scriptTag, excluded)
        ){ sb.toString() }else{ scriptTag + html }
    }

    /**
     * Descends one key at a time with optJSONObject, which yields null for a missing or non-object
     * value; the first null ends the walk and is returned. With no keys the input comes back as
     * is. E.g. keys a, b on {"a":{"b":{}}} return the inner {}.
     */
    @JvmStatic
    fun getNestedJsonObject(json: JSONObject?, vararg keys: String): JSONObject? {
        var current = json
        for (key in keys){ if(current != null) current = current.optJSONObject(key) else break }
        return current
    }

    /**
     * Entries are added in order, so a repeated key keeps the last value; an entry whose put fails
     * is logged by putJson and skipped.
     */
    @JvmStatic
    fun buildJsonObject(vararg entries: JsonParam): JSONObject {
        val json = JSONObject()
        for (entry in entries){ putJson(json, entry.key as String?, entry.value) }
        return json
    }

    @JvmStatic
    fun createParam(value: Any?, key: String?): JsonParam {
        return JsonParam(16, key, value)
    }

    /**
     * Builds "Class.method(): msg" with the simple class name. When the stack is too short to hold
     * the caller frame, the message gets only a leading space.
     */
    @JvmStatic
    fun log(level: Int, msg: String, tr: Throwable?) {
        val sb = StringBuilder()

        // Frame of the code that called one of the logging helpers
        val elements = Thread.currentThread().stackTrace
        val element = if(elements.size > 8) elements[8] else null

        if(element != null){
            val className = element.className.substringAfterLast('.')
            val methodChar = element.methodName
            sb.append("$className.$methodChar():")
        }else{
            sb.append("")
        }

        sb.append(' ')
        sb.append(msg)
        val fullMsg = sb.toString()

        // level is a 1-based index into ordinalMap, so 0 is rejected before indexing; a mapped
        // value outside 1 to 6 drops the message without output.
        if (level == 0) throw NullPointerException()
        val logLevel = IndexMapHolder.ordinalMap[level - 1]
        when(logLevel){
            1 -> { Log.d(TAG, fullMsg, tr) }
            2 -> { Log.e(TAG, fullMsg, tr) }
            3 -> { Log.w(TAG, fullMsg, tr) }
            4 -> { Log.i(TAG, fullMsg, tr) }
            5 -> { Log.v(TAG, fullMsg, tr) }
            6 -> { Log.wtf(TAG, fullMsg, tr) }
            else -> {}
        }
    }

    /**
     * Fits the video's aspect ratio inside the scaledWidth by scaledHeight box, filling whichever
     * side limits it. E.g. 1920x1080 into 1000x1000: scaleX 0.52 is below scaleY 0.93, so width is
     * 1000 and height is 1000/1.78 = 562. Nothing changes when the view is null or its params are
     * not FrameLayout params.
     */
    @JvmStatic
    fun scaleSurfaceView(surfaceView: SurfaceView?, videoWidth: Int, videoHeight: Int, scaledWidth: Int, scaledHeight: Int) {
        if (surfaceView != null) {
            val scaleX = scaledWidth.toFloat() / videoWidth.toFloat()
            val scaleY = scaledHeight.toFloat() / videoHeight.toFloat()
            val aspectVideo = videoWidth.toFloat() / videoHeight.toFloat()
            val layoutParams = surfaceView.layoutParams
            val frameLayoutParams = if(layoutParams is FrameLayout.LayoutParams) layoutParams else null
            if(frameLayoutParams != null){
                if(scaleX > scaleY){
                    frameLayoutParams.width = (scaledHeight.toFloat() * aspectVideo).toInt()
                    frameLayoutParams.height = scaledHeight
                }else{
                    frameLayoutParams.width = scaledWidth
                    frameLayoutParams.height = (scaledWidth.toFloat() / aspectVideo).toInt()
                }
                frameLayoutParams.gravity = 17
            }
            // Reassigning the params makes the view pick up the new size.
            if (frameLayoutParams != null) surfaceView.layoutParams = frameLayoutParams
        }
    }

    /**
     * Keeps the first stored progressJob: the result of c_2.J is stored only while none is held,
     * so repeated calls add no second PlaybackTimeReporter.
     */
    @JvmStatic
    fun startProgressTimer(playerState: PlayerState) {
        logDebug("startProgressUpdate()",null)
        if (playerState.progressJob == null) {
            playerState.progressJob = c_2.J(
                ViewUtils.createScope(playerState.scopeContext),
                null,
                0,
                PlaybackTimeReporter(500L, playerState, null),
                3
            )
        }
    }

    /**
     * Writes at error priority under the OMIDLIB tag, separate from TAG.
     */
    @JvmStatic
    fun logOmidError(msg: String?, tr: Exception?) {
        if (OmidSettings.forceOmidLog) {
            TextUtils.isEmpty(msg)
        }
        Log.e("OMIDLIB", msg, tr)
    }

    @JvmStatic
    fun logDebug(msg: String, tr: Throwable?){
        log(1, msg, tr)
    }

    /**
     * The JSONException is caught and logged with the key, so one failing entry never stops the
     * caller's loop.
     */
    @JvmStatic
    fun putJson(json: JSONObject, key: String?, value: Any?) {
        try { json.put(key, value) } catch (exception: JSONException) { logError("put ($key)", exception) }
    }

    /**
     * Copies elements in index order into a list presized to the array length; a failing get
     * propagates as JSONException.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun toList(array: JSONArray): ArrayList<Any> {
        val list = ArrayList<Any>(array.length())
        var i = 0
        while (i < array.length()) {
            list.add(array.get(i))
            ++i
        }
        return list
    }

    @JvmStatic
    fun logError(msg: String, tr: Throwable?){
        log(2, msg, tr)
    }

    @JvmStatic
    fun logInfo(msg: String) {
        log(4, msg,null)
    }

    @JvmStatic
    fun logWarning(msg: String) {
        log(3,msg,null)
    }

    @JvmStatic
    fun logVerbose(msg: String){
        log(5,msg,null)
    }

    /**
     * On API 33 and later this uses the PackageInfoFlags overload, and the int-flag overload
     * otherwise. Any exception, such as an unknown package, is logged and yields an empty string.
     */
    @JvmStatic
    fun getVersionName(packageManager: PackageManager, packageName: String): String {
        var versionName = ""
        try {
            val packageInfo = if(Build.VERSION.SDK_INT >= 33) packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(128)) else packageManager.getPackageInfo(packageName, 128)
            versionName = packageInfo.versionName
        } catch (e: Exception) {
            logError("Exception raised getting package manager object",e)
            versionName = ""
        }
        return versionName
    }
}
