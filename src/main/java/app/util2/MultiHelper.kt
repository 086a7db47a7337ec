/*
 * Wraps one untyped delegate, and which methods work depends on what that delegate holds. The
 * ContentInfo constructor sets type 12 and serves b, c, e, i and toString. The int constructor
 * with 22 creates a lazy RemoteConfigManager for fetchRemoteConfig, getBoolean and getString. o
 * expects a ProfileInstallReceiver passed through the two-argument constructor. Calling a method
 * whose cast does not match the delegate throws. The companion decodes base64 image data URLs
 * without using any instance.
 */
package app.util2

import android.content.ClipData
import android.content.res.AssetManager
import android.util.Base64
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.io.ByteArrayInputStream
import java.util.Collections
import java.util.Objects
import remoteconfig.RemoteConfigListener
import remoteconfig.RemoteConfigManager

open class MultiHelper {

    /**
     * Read by toString, where 12 selects the ContentInfo format; in the int constructor it decides
     * whether a delegate is created.
     */
    @JvmField
    var type: Int

    @JvmField
    var delegate: Any?

    constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    constructor(type: Int) {
        this.type = type
        delegate = when (type) {
            // The manager is built on first use, and later calls get the same instance.
            22 -> lazy { RemoteConfigManager() }
            else -> null
        }
    }

    constructor(info: ContentInfo) {
        type = 12
        delegate = info
    }

    fun a(value: Int) {}

    fun b(): Int {
        return (delegate as ContentInfo).source
    }

    fun c(): ContentInfo {
        return delegate as ContentInfo
    }

    fun d(value: Int, fraction: Float) {}

    fun e(): ClipData {
        return (delegate as ContentInfo).clip
    }

    fun i(): Int {
        return (delegate as ContentInfo).flags
    }

    fun j(value: Int) {}

    fun k() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * onComplete is stored on the manager before the fetch starts, so the listeners can reach it.
     * The settings call is not awaited, and the 3600-second minimum interval lets Firebase serve
     * cached values fetched within the last hour.
     */
    fun fetchRemoteConfig(onComplete: Runnable) {
        val manager = (delegate as Lazy<*>).value as RemoteConfigManager
        manager.onComplete = onComplete
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L)
        val settings = settingsBuilder.build()
        remoteConfig.setConfigSettingsAsync(settings)
        val task = remoteConfig.fetchAndActivate()
        // The complete listener fires after both success and failure, so the manager hears of
        // completion in every outcome.
        task.addOnSuccessListener { manager.onFetchSuccess() }
            .addOnFailureListener(RemoteConfigListener(manager))
            .addOnCompleteListener(RemoteConfigListener(manager))
    }

    /**
     * Logs the name of the result code, then passes the code to the receiver. Example: o(7, e)
     * logs "RESULT_IO_EXCEPTION" at error level with e's stack trace. For codes 6 to 8, data must
     * be a Throwable or null.
     */
    fun o(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (delegate as ProfileInstallReceiver).setResultCode(code)
    }

    fun getBoolean(config: String): Boolean {
        val manager = (delegate as Lazy<*>).value as RemoteConfigManager
        // An activated value wins when it reads as true or false; a key missing from both
        // activated and default configs is logged and read as false.
        return manager.remoteConfig.value.getBoolean(config)
    }

    fun getString(config: String): String {
        val manager = (delegate as Lazy<*>).value as RemoteConfigManager
        // remoteConfig is reached through .value, so it is obtained on first access.
        return manager.remoteConfig.value.getString(config)
    }

    override fun toString(): String {
        return when (type) {
            // Example: type 12 gives "ContentInfoCompat{" followed by the ContentInfo's own text
            // and "}".
            12 -> "ContentInfoCompat{" + (delegate as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun dataUrlToStream(dataUrl: String): ByteArrayInputStream {
            if (!dataUrl.startsWith("data:image")) {
                throw IllegalArgumentException("Not a valid image data URL.")
            }

            val firstCommaIdx = dataUrl.indexOf(',')
            if (firstCommaIdx == -1) {
                throw IllegalArgumentException("Missing comma in data URL.")
            }

            // 确保数据编码类型是base64，因为只有这种方式才是将二进制转为字符串的方式，否则不能这样简单的进行还原。
            val metadata = dataUrl.substring(0, firstCommaIdx)
            if (!metadata.endsWith(";base64")) {
                throw IllegalArgumentException("Not a base64 image data URL.")
            }

            // Only the first comma splits the URL; any later commas stay in the payload, where
            // Base64.decode may throw IllegalArgumentException.
            val data = dataUrl.substring(firstCommaIdx + 1)
            val decodedBytes = Base64.decode(data, Base64.DEFAULT)
            return ByteArrayInputStream(decodedBytes)
        }
    }
}
