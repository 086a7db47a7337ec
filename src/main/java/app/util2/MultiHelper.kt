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
import com.google.android.gms.tasks.Tasks
import app.nativeads.v1_2
import e2.k2_2
import g0.r_2
import i0.p_2
import onboarding.k_2
import j1.i_2
import java.io.ByteArrayInputStream
import java.util.Collections
import java.util.Objects
import remoteconfig.RemoteConfigListener
import remoteconfig.RemoteConfigManager
import app.dispatch2.b2_2
import app.di.a0_2
import app.di.u_2

/**
 * One class backs many interfaces. `type` records which constructor ran, and so what `delegate`
 * holds. Each method casts `delegate` to the one kind it expects, so calling it on an instance
 * built another way throws ClassCastException.
 */
open class MultiHelper : n.y0_2, j1.j_2, e2.x_2, x1.m_2, e2.g_2, n3.c_2, f2.s_2, l7.a_2, x6.v_2, x6.a_2 {

    @JvmField
    var type: Int

    @JvmField
    var delegate: Any?

    constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    constructor(source: b3.e_2) {
        type = 23
        // The map is copied into a new HashMap before wrapping, so later changes to source.a do
        // not show through.
        delegate = Collections.unmodifiableMap(HashMap(source.a))
    }

    constructor() {
        type = 28
        delegate = v6.f_2(this)
    }

    constructor(type: Int) {
        this.type = type
        delegate = when (type) {
            6 -> x.k_2.a.d(x.m_2::class.java) as x.m_2
            // Lazy, so RemoteConfigManager is only built on the first fetchRemoteConfig,
            // getBoolean or getString call. Those three need an instance made with type 22.
            22 -> lazy { RemoteConfigManager() }
            else -> x.k_2.a.d(x.e0_2::class.java) as x.e0_2
        }
    }

    constructor(provider: v1_2) {
        type = 5
        delegate = provider.d(x.g_2::class.java) as x.g_2
    }

    constructor(view: TextView) {
        type = 16
        com.bumptech.glide.e_2.R(view, "textView cannot be null")
        delegate = v2.i_2(view)
    }

    constructor(info: ContentInfo) {
        type = 12
        delegate = info
    }

    override fun a(value: Int) {}

    override fun b(): Int {
        return (delegate as ContentInfo).source
    }

    override fun c(): ContentInfo {
        return delegate as ContentInfo
    }

    override fun d(value: Int, fraction: Float) {}

    override fun e(): ClipData {
        return (delegate as ContentInfo).clip
    }

    override fun f(view: View): Boolean {
        val pager = view as ViewPager2
        val provider = delegate as k_2
        // Targets the page before the current one, for example item 3 gives 2. It moves only when
        // viewPager.r is true, yet always reports the event as handled.
        val item = pager.currentItem - 1
        val viewPager = provider.f
        if (viewPager.r) {
            viewPager.c(item)
        }
        return true
    }

    override fun g(completer: i_2): Any {
        val future = delegate as p_2
        // The completer may be set only once; a second call fails this check.
        com.bumptech.glide.e_2.S("The result can only set once!", future.f == null)
        future.f = completer
        return "ListFuture[$this]"
    }

    override fun h(manager: AssetManager, path: String): com.bumptech.glide.load.data.k_2 {
        return com.bumptech.glide.load.data.k_2(manager, path, 1)
    }

    override fun i(): Int {
        return (delegate as ContentInfo).flags
    }

    override fun j(value: Int) {}

    override fun k() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun l(): Any {
        val node = delegate as b2_2
        return t6.l_2(node.c as t6.p_2, node.d as d2.c_2)
    }

    fun fetchRemoteConfig(onComplete: Runnable) {
        val manager = (delegate as Lazy<*>).value as RemoteConfigManager
        // Set before the fetch starts so the listeners below can reach it.
        manager.onComplete = onComplete
        val remoteConfig = (cf.h_2.c().b(ng.i_2::class.java) as ng.i_2).a()
        val settingsBuilder = r_2()
        settingsBuilder.c = 3600L
        val settings = r_2(settingsBuilder, 0)
        val executor = remoteConfig.c
        Tasks.call(executor, c5.f_2(4, remoteConfig, settings))
        val fetchHandler = remoteConfig.f
        val metadata = fetchHandler.h
        // Falls back to og.h_2.j when no interval is stored.
        val interval = metadata.a.getLong("minimum_fetch_interval_in_seconds", og.h_2.j)
        val headers = HashMap(fetchHandler.i_3)
        headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
        val task = fetchHandler.f.b()
            .continueWithTask(fetchHandler.c, i0.h_2(fetchHandler, interval, headers))
            .onSuccessTask(kf.h_2.INSTANCE, xb.d_2(29))
            .onSuccessTask(executor, ng.a_2(remoteConfig))
        // The complete listener fires after success and after failure, so the manager gets two
        // callbacks for each fetch.
        task.addOnSuccessListener { manager.onFetchSuccess() }
            .addOnFailureListener(RemoteConfigListener(manager))
            .addOnCompleteListener(RemoteConfigListener(manager))
    }

    override fun o(code: Int, data: Any?) {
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
        // Codes 6, 7 and 8 are logged as errors with `data` cast to Throwable, so `data` must be a
        // Throwable or null for them. Unknown codes log an empty message.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (delegate as ProfileInstallReceiver).setResultCode(code)
    }

    fun getBoolean(config: String): Boolean {
        val manager = (delegate as Lazy<*>).value as RemoteConfigManager
        val getHandler = manager.remoteConfig.value.g
        val activatedConfigs = getHandler.c
        val activatedValue = og.i_2.b(activatedConfigs, config)
        val falsePattern = og.i_2.f
        val truePattern = og.i_2.e
        // An activated value wins, but the access is recorded only when it matches true or false.
        // Any other activated value falls through to the defaults.
        if (activatedValue != null) {
            if (truePattern.matcher(activatedValue).matches()) {
                getHandler.a(activatedConfigs.c(), config)
                return true
            }
            if (falsePattern.matcher(activatedValue).matches()) {
                getHandler.a(activatedConfigs.c(), config)
                return false
            }
        }
        val defaultValue = og.i_2.b(getHandler.d, config)
        if (defaultValue != null) {
            if (truePattern.matcher(defaultValue).matches()) {
                return true
            }
            // A default that matches neither pattern is logged and read as false.
            if (!falsePattern.matcher(defaultValue).matches()) {
                Log.w("FirebaseRemoteConfig",
                    String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean", config))
            }
            return false
        }
        Log.w("FirebaseRemoteConfig",
            String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean", config))
        return false
    }

    override fun q(view: View, insets: k2_2): k2_2 {
        val layout = delegate as CoordinatorLayout
        // Equal insets cause no work; new ones are stored and trigger a relayout.
        if (!Objects.equals(layout.n, insets)) {
            layout.n = insets
            val hasTopInset = insets.d() > 0
            layout.o = hasTopInset
            // Drawing stays on while there is a top inset or a background.
            layout.setWillNotDraw(if (hasTopInset || layout.background != null) false else true)
            val impl = insets.a
            if (!impl.n()) {
                val childCount = layout.childCount
                for (index in 0 until childCount) {
                    val child = layout.getChildAt(index)
                    if (child.fitsSystemWindows && (child.layoutParams as r1.d_2).a != null && impl.n()) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    override fun r(o: Any?): Boolean {
        return (o as b2.f_2).d
    }

    fun getString(config: String): String {
        val manager = (delegate as Lazy<*>).value as RemoteConfigManager
        val getHandler = manager.remoteConfig.value.g
        val activatedConfigs = getHandler.c
        var value = og.i_2.b(activatedConfigs, config)
        if (value != null) {
            getHandler.a(activatedConfigs.c(), config)
        } else {
            value = og.i_2.b(getHandler.d, config)
            if (value == null) {
                Log.w("FirebaseRemoteConfig",
                    String.format("No value of type '%s' exists for parameter key '%s'.", "String", config))
                // A key missing from both activated and default configs yields "" rather than
                // null.
                value = ""
            }
        }
        return value
    }

    override fun toString(): String {
        return when (type) {
            // Only type 12 prints the wrapped ContentInfo; every other type uses the default form.
            12 -> "ContentInfoCompat{" + (delegate as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun x(factory: a0_2): u_2 {
        return x6.b_2(delegate as AssetManager, this)
    }

    override fun z(o: Any?): Int {
        return (o as b2.f_2).c
    }

    companion object {
        @JvmStatic
        fun dataUrlToStream(dataUrl: String): ByteArrayInputStream {
            // Checks run in order: the prefix, a comma, then ";base64" just before that comma. For
            // "data:image/png;base64,<payload>", only <payload> is decoded.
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

            val data = dataUrl.substring(firstCommaIdx + 1)
            // Invalid base64 makes Base64.decode throw IllegalArgumentException.
            val decodedBytes = Base64.decode(data, Base64.DEFAULT)
            return ByteArrayInputStream(decodedBytes)
        }
    }
}
