/*
 * Gathers top-level helpers for fragments and views: permission checks and PermissionX requests,
 * analytics logging, column lookup on a Cursor, ad display through a shared AdManager, keyboard
 * hiding, click listeners, slide animations and collection-to-array copies. Work that needs the
 * fragment's view goes through launchWithViewLifecycle, which starts a coroutine only while the
 * fragment is added and has a view. The banner and native ad helpers create AdManager.instance on
 * first use and reuse it after that. getColumnIndexOrThrow builds on getColumnIndex, which in turn
 * relies on indexOfColumn for its exact and backquoted lookups.
 */
@file:JvmName("q_2")

package extensions

import android.Manifest
import android.content.pm.PackageManager
import android.media.ImageReader
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.util.ViewUtils
import com.veltelix.ads.NativeAdView
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideType
import com.facebook.applinks.b_2
import e7.ImageReaderWrapper
import f6.Quintuple
import app.util.CallbackWrapper
import kotlinx.coroutines.launch
import analytics.Analytics
import ui.BackPressedCallback
import ui.DebouncedClickListener
import ui.EventLoggingAction
import ui.PermissionRationaleHandler
import ui.PermissionResultCallback
import ui.SlideAnimationListener
import app.callbacks.FactoryDispatcher
import androidx.core.content.ContextCompat as ExecutorProvider
import app.ads2.AdManager
import app.ads2.NativeAdShowTask
import android.database.Cursor as ColumnSource
import com.permissionx.guolindev.PermissionX
import extensions.getColumnIndex as findColumnIndex

fun Fragment.logEvent(tag: String, dataMap: HashMap<*, *>?) {
    // Does nothing when the fragment has no activity, and passes dataMap through unchanged,
    // including null.
    activity?.let {
        Analytics.logEvent(it, tag, dataMap)
    }
}

fun Fragment.hasCameraPermission(): Boolean {
    // Checks against the application instance rather than the fragment, so it works without an
    // attached activity, but the !! throws if MainApplication.instance is null.
    return ExecutorProvider.checkSelfPermission(MainApplication.instance!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}

fun hasStoragePermission(): Boolean {
    // From API 33 (TIRAMISU) on, the check is for reading media images; below that, it is for
    // writing external storage.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ExecutorProvider.checkSelfPermission(MainApplication.instance!!, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
    } else {
        ExecutorProvider.checkSelfPermission(MainApplication.instance!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }
}

/**
 * Tries an exact match first, then the name wrapped in backquotes, then a suffix scan on API 25
 * (N_MR1) and below. The first match wins, and -1 means no column matched.
 */
fun ColumnSource.getColumnIndex(name: String): Int {
    val exactIndex = indexOfColumn(name)
    if (exactIndex >= 0) {
        return exactIndex
    }
    val quotedIndex = indexOfColumn("`$name`")
    if (quotedIndex >= 0) {
        return quotedIndex
    }
    val version = Build.VERSION.SDK_INT
    // An empty name returns -1 here instead of scanning, because its suffix would be a bare dot.
    if (version > Build.VERSION_CODES.N_MR1 || name.length == 0) {
        return -1
    }
    // On older platforms, also accept columns reported as "prefix.name" or "`prefix.name`".
    val length = this.columnCount
    val suffix = ".$name"
    val quotedSuffix = ".$name`"
    var index = 0
    while (index < length) {
        val column = this.getColumnName(index)
        // A column must be at least two characters longer than name, for the dot and at least one
        // more character. With name "id", "a.id" qualifies but ".id" does not.
        if (column.length >= name.length + 2) {
            // The backquoted form must both start with a backquote and end with ".name`", as in
            // "`t.id`".
            if (column.endsWith(suffix) || column[0] == '`' && column.endsWith(quotedSuffix)) {
                return index
            }
        }
        index++
    }
    return -1
}

/**
 * Scans in column order with case-sensitive equality and returns the first matching index, or -1
 * when none matches.
 */
fun ColumnSource.indexOfColumn(name: String): Int {
    val count = this.columnCount
    var index = 0
    while (index < count) {
        val column = this.getColumnName(index)
        if (name == column) {
            return index
        }
        index++
    }
    return -1
}

/**
 * The four arguments go straight to ImageReader.newInstance, and the new reader is returned inside
 * an ImageReaderWrapper.
 */
fun createImageReader(width: Int, height: Int, format: Int, maxImages: Int) = ImageReaderWrapper(ImageReader.newInstance(width, height, format, maxImages))

fun getColumnIndexOrThrow(stmt: ColumnSource, name: String): Int {
    // The alias resolves to the fallback lookup above, so backquoted and prefixed columns also
    // count as found.
    val columnIndex = stmt.findColumnIndex(name)
    if (columnIndex >= 0) {
        return columnIndex
    }
    val count = stmt.columnCount
    val columnNames = ArrayList<String>(count)
    var index = 0
    while (index < count) {
        columnNames.add(stmt.getColumnName(index))
        index++
    }
    // Lists every column in the message, for example "Column 'x' does not exist. Available
    // columns: [a, b]".
    throw IllegalArgumentException("Column '$name' does not exist. Available columns: [" + columnNames.joinToString() + "]")
}

fun View.hideKeyboard() {
    // Fetches the input method service by its string name and hides the keyboard with flags 0.
    val inputMethodManager = context.getSystemService("input_method") as InputMethodManager
    val token = windowToken
    inputMethodManager.hideSoftInputFromWindow(token, 0)
}

fun Fragment.launchWithViewLifecycle(block: () -> Unit) {
    // Calling viewLifecycleOwner with no view would throw, so the call is skipped entirely unless
    // the fragment is added and has a view.
    if (isAdded && view != null) {
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        lifecycleScope.launch {
            // The check is repeated inside the coroutine in case the fragment is removed before
            // the block runs. The view lifecycle scope also cancels the coroutine once the view is
            // destroyed.
            if (isAdded) {
                block()
            }
        }
    }
}

fun Fragment.navigateTo(resId: Int, bundle: Bundle?) {
    // The action is built from the fragment, resId and bundle, then run only through the
    // view-lifecycle guard.
    val eventLoggingAction = EventLoggingAction(this, resId, bundle)
    launchWithViewLifecycle(eventLoggingAction)
}

fun Fragment.addBackPressedCallback(runnable: Runnable) {
    // Returns silently without an activity. The callback is tied to the view lifecycle owner, so
    // the dispatcher removes it when the view is destroyed.
    val dispatcher = activity?.onBackPressedDispatcher ?: return
    val owner = viewLifecycleOwner
    val result = BackPressedCallback(runnable, 0)
    dispatcher.addCallback(owner, result)
}

fun Fragment.dismissSafely() {
    // The dispatcher's invocation runs only under the same view-lifecycle guard as navigateTo.
    val request = FactoryDispatcher(this, 18)
    launchWithViewLifecycle { request() }
}

fun Fragment.requestCameraPermission(requestSuccessRunnable: Runnable) {
    // The event is logged before the request is made. Handlers 0 and 1 cover the explain-reason
    // and forward-to-settings steps, and the success runnable goes into result callback 0.
    this.logEvent("request_camera_permission", null)
    val request = PermissionX.init(this).permissions(listOf(Manifest.permission.CAMERA))
    request.explainReasonCallback = PermissionRationaleHandler(this, 0)
    request.forwardToSettingsCallback = PermissionRationaleHandler(this, 1)
    request.request(PermissionResultCallback(this, requestSuccessRunnable, 0))
}

fun Fragment.requestStoragePermission(requestSuccessRunnable: Runnable) {
    this.logEvent("request_storage_permission", null)
    // The same split as the check in hasStoragePermission.
    val permissions: List<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        listOf(Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
    val request = PermissionX.init(this).permissions(permissions)
    // Same flow as the camera request, with handler codes 2 and 3 and result callback code 1.
    request.explainReasonCallback = PermissionRationaleHandler(this, 2)
    request.forwardToSettingsCallback = PermissionRationaleHandler(this, 3)
    request.request(PermissionResultCallback(this, requestSuccessRunnable, 1))
}

fun Fragment.showBannerOrNativeAd(bannerKey: String, nativeKey: String, bannerView: RelativeLayout, nativeView: NativeAdView) {
    // requireActivity throws if the fragment is not attached. Both results come from b_2.h, one
    // for each key.
    val bannerEnabled = b_2.h(requireActivity(), bannerKey)
    val nativeEnabled = b_2.h(requireActivity(), nativeKey)
    // The banner takes precedence when both flags are true, and the native view is hidden. The
    // native ad loads only when the banner flag is false, and when both flags are false, both
    // views are hidden.
    if (bannerEnabled) {
        val hostActivity = activity
        if (hostActivity != null) {
            // Creates the shared manager from the host activity on first use; the other ad helpers
            // reuse the same instance.
            if (AdManager.instance == null) {
                val adManagerInstance = AdManager(hostActivity)
                AdManager.instance = adManagerInstance
            }
            val adManager = AdManager.instance
            adManager!!.loadAndShowBanner(hostActivity, bannerView, bannerKey, null)
        }
        ViewUtils.hide(nativeView)
    } else if (nativeEnabled) {
        loadNativeAd(nativeView, nativeKey)
        ViewUtils.hide(bannerView)
    } else {
        ViewUtils.hide(nativeView)
        ViewUtils.hide(bannerView)
    }
}

fun Fragment.loadBannerAd(view: ViewGroup, adKey: String) {
    // Does nothing without an activity. Otherwise it follows the same create-once path as the
    // banner branch above and passes null as the last argument.
    val activity = activity
    if (activity != null) {
        if (AdManager.instance == null) {
            val adManagerInstance = AdManager(activity)
            AdManager.instance = adManagerInstance
        }
        val adManager = AdManager.instance
        adManager!!.loadAndShowBanner(activity, view, adKey, null)
    }
}

fun Fragment.loadAdWithCallback(adKey: String, callback: Runnable) {
    // Without an activity nothing happens. The callback is wrapped in CallbackWrapper with code 7
    // before being handed to b_2.j.
    val activity = activity ?: return
    val wrappedCallback = CallbackWrapper(callback, 7)
    b_2.j(activity, adKey, wrappedCallback)
}

fun Fragment.loadNativeAd(view: NativeAdView, adKey: String) {
    // Uses the fragment's context rather than its activity, both to create the manager and to load
    // the ad.
    val context = context ?: return
    if (AdManager.instance == null) {
        val adManagerInstance = AdManager(context)
        AdManager.instance = adManagerInstance
    }
    val adManager = AdManager.instance!!
    // When canShow is true for the key, the ad is shown at once. Otherwise the view is hidden and
    // a load starts, with a NativeAdShowTask holding the view, manager, fragment and key as its
    // callback.
    if (adManager.canShow(adKey)) {
        adManager.showNativeAd(this, adKey, view)
    } else {
        ViewUtils.hide(view)
        val callback = NativeAdShowTask(view, adManager, this, adKey)
        adManager.loadAd(context, adKey, callback)
    }
}

fun Fragment.showErrorToast() {
    // Does nothing when the fragment is detached, and otherwise shows a short toast with the
    // generic error string.
    val context = context ?: return
    val string = getString(R.string.something_went_wrong_text)
    Toast.makeText(context, string, Toast.LENGTH_SHORT).show()
}

fun View.setOnDebouncedClickListener(interval: Long = 300L, onClick: (View) -> Unit) {
    // Replaces any existing click listener on the view. The interval defaults to 300 and is passed
    // as is.
    val result = DebouncedClickListener(interval, onClick)
    setOnClickListener(result)
}

fun View.slideView(direction: SlideDirection, type: SlideType, duration: Long = 400L, onAnimationEnd: Runnable? = null) {
    // Starts as the view's position in the window and is replaced by the display size in the
    // far-edge cases. Each offset is the view's size plus this distance.
    val array2 = IntArray(2)
    this.getLocationInWindow(array2)
    // Views entering from or leaving towards the far edge travel the full screen size.
    if (type == SlideType.HIDE && (direction == SlideDirection.RIGHT || direction == SlideDirection.DOWN)
        || type == SlideType.SHOW && (direction == SlideDirection.LEFT || direction == SlideDirection.UP)) {
        val displayMetrics = DisplayMetrics()
        val systemService = context.getSystemService("window") as WindowManager
        val defaultDisplay = systemService.defaultDisplay
        defaultDisplay.getMetrics(displayMetrics)
        val property = displayMetrics.widthPixels
        val property2 = displayMetrics.heightPixels
        array2[0] = property
        array2[1] = property2
    }
    var fromXDelta = 0.0f
    var toXDelta = 0.0f
    var fromYDelta = 0.0f
    var toYDelta = 0.0f

    when (direction) {
        SlideDirection.UP -> {
            // In the SHOW case the view starts its own height plus the screen height below its
            // place. For HIDE on a 200-pixel view at window y 500, it ends 700 pixels up, just
            // above the window top.
            fromYDelta = if (type == SlideType.HIDE) 0f else (height + array2[1]).toFloat()
            toYDelta = if (type == SlideType.HIDE) (height + array2[1]) * -1f else 0f
        }
        SlideDirection.DOWN -> {
            // SHOW starts at minus (height plus window y), just above the top. HIDE moves down by
            // height plus the screen height, which is 2200 for a 200-pixel view on a 2000-pixel
            // display.
            fromYDelta = if (type == SlideType.HIDE) 0f else (height + array2[1]) * -1f
            toYDelta = if (type == SlideType.HIDE) (height + array2[1]) * 1f else 0f
        }
        SlideDirection.LEFT -> {
            fromXDelta = if (type == SlideType.HIDE) 0f else (width + array2[0]) * 1f
            toXDelta = if (type == SlideType.HIDE) (width + array2[0]) * -1f else 0f
        }
        SlideDirection.RIGHT -> {
            fromXDelta = if (type == SlideType.HIDE) 0f else (width + array2[0]) * -1f
            toXDelta = if (type == SlideType.HIDE) (width + array2[0]) * 1f else 0f
        }
    }
    // The deltas are absolute pixel offsets from the view's laid-out position. The duration
    // defaults to 400 milliseconds.
    val animation = TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta)
    animation.duration = duration
    // The listener receives the slide type, the view and the optional end runnable.
    val animateIt = SlideAnimationListener(type, this, onAnimationEnd)
    animation.setAnimationListener(animateIt)
    startAnimation(animation)
}

@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

/**
 * Sizes the result by collection.size but does not rely on it: the array grows when the iterator
 * yields more elements and is trimmed when it yields fewer. If size is 4 but only 2 elements
 * arrive, a copy of length 2 comes back. If 5 arrive, the array grows to 6 and is then trimmed to
 * 5.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    val length = EMPTY_ARRAY
    val size = collection.size
    if (size == 0) return length
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return length
    var result: Array<Any?> = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        val next = i + 1
        result[i] = iterator.next()
        if (next >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }
            // Grow by roughly half when the collection yields more elements than its reported size.
            var newCapacity = (next * 3 + 1) ushr 1
            // When the growth step overflows, the capacity is clamped to 2147483645, and an
            // OutOfMemoryError is thrown if the array is already at that limit.
            if (newCapacity <= next) {
                newCapacity = 2147483645
                if (next >= 2147483645) {
                    throw OutOfMemoryError()
                }
            }
            result = result.copyOf(newCapacity)
        } else if (!iterator.hasNext()) {
            return result.copyOf(next)
        }
        i = next
    }
}

/**
 * Reuses the caller's array when it is large enough, and otherwise makes a new array of the same
 * component type by reflection. Empty input writes null into slot 0 if there is one. With a 5-slot
 * array and 3 elements, slot 3 becomes null and slot 4 keeps its old value.
 */
fun collectionToTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val slots = collection.size
    if (slots == 0) {
        if (array.size > 0) {
            array[0] = null
        }
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0) {
            array[0] = null
        }
        return array
    }
    @Suppress("UNCHECKED_CAST")
    var i11: Array<Any?> = if (slots <= array.size) {
        array
    } else {
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, slots) as Array<Any?>
    }
    var id2 = 0
    while (true) {
        val id3 = id2 + 1
        i11[id2] = iterator.next()
        // When the elements exactly fill the array, it is returned with no null marker.
        if (id3 >= i11.size) {
            if (!iterator.hasNext()) {
                return i11
            }
            var newCapacity = (id3 * 3 + 1) ushr 1
            if (newCapacity <= id3) {
                newCapacity = 2147483645
                if (id3 >= 2147483645) {
                    throw OutOfMemoryError()
                }
            }
            i11 = i11.copyOf(newCapacity)
        } else if (!iterator.hasNext()) {
            if (i11 === array) {
                // Mark the end of the copied elements inside the caller's array.
                array[id3] = null
                return array
            }
            return i11.copyOf(id3)
        }
        id2 = id3
    }
}

fun String.parseIntList(): List<Int> {
    // A blank string gives an empty list. Parts that do not parse are dropped, so "1;x;3" gives
    // [1, 3] and "1; 2" gives [1], because the padded part fails to parse.
    if (this.isBlank()) {
        return emptyList()
    }

    return this.split(";").mapNotNull { part -> part.toIntOrNull() }
}

fun String.splitToStringList(): List<String> {

    // A blank string gives an empty list. Otherwise the raw parts are returned, so "a;;b" gives
    // three parts, the middle one empty.
    if (this.isBlank()) {
        return emptyList()
    }
    return this.split(";")
}

fun List<Int?>.toQuintuple(): Quintuple<Int?, Int?, Int?, Int?, Int?> {
    // Missing positions become null and anything past the fifth element is ignored, so [1, 2]
    // gives (1, 2, null, null, null).
    return Quintuple(getOrNull(0), getOrNull(1), getOrNull(2),  getOrNull(3),getOrNull(4))
}
