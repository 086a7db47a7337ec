/*
 * Keeps one delegate object and an integer kind, and passes calls for many unrelated interfaces on
 * to that delegate; most methods cast the delegate to the type they expect. Each constructor
 * chooses the kind and stores or builds the delegate, sometimes by API level. The kind later
 * chooses a branch in create and build(registry). A method only works on a holder built with a
 * matching delegate; with any other delegate its cast throws ClassCastException. The protobuf
 * write methods all forward to one output object that is linked back to this holder, and the
 * companion functions build holders or pick ad placement keys from loaded config.
 */
package app.compat

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import android.webkit.WebView
import androidx.datastore.preferences.protobuf.b_2
import androidx.datastore.preferences.protobuf.d0_2
import androidx.datastore.preferences.protobuf.i1_2
import androidx.datastore.preferences.protobuf.i_2
import androidx.datastore.preferences.protobuf.o_2
import androidx.work.impl.WorkDatabase
import app.accessibility.AccessibilityNodeInfoCompat
import app.accessibility.NodeProviderApi19
import app.accessibility.NodeProviderApi26
import adconfig.AdPlacement
import app.ads2.AdConfigLoader
import app.boundary.BoundaryInterfaceReflectionUtil
import app.camera.CameraCharacteristicsCompat
import app.capture.CaptureUseCase
import app.contract.DelegateContract
import app.corequirks.CoreDeviceQuirk
import app.corequirks.CoreDeviceQuirks
import app.di.ByteArrayConverter
import app.di.LocalUriFetcherFactory
import app.di.ModelLoader
import app.di.ModelLoaderFactory
import app.di.ModelRegistry
import app.di.ResourceLoader
import app.di.UriLoader
import app.dispatch2.AeModeSupport
import app.dynamicrange.DynamicRangesFallback
import app.dynamicrange.ProfilesApi33Impl
import app.engine.LoadJob
import app.engine.LoadJobListener
import app.engine.ReleaseListener
import app.executor.TaskExecutor
import app.flow.MutableStateFlow
import app.flow.StateFlowImpl
import app.flow.StateFlows
import app.fontres.FontEntry
import app.insets.InsetsControllerApi30
import app.insets.InsetsControllerBase
import app.jobs.ArgumentBundle
import app.keys.DigestHolder
import app.legacy.LegacyHelper
import app.menu.MenuBuilder
import app.menu.MenuPresenterCallback
import app.menu.SubMenuBuilder
import app.nativeads.ConfigProvider
import app.nativeads.ConfigValues
import app.nativeads.NativeAdManager
import app.nativeads.QuirkSet
import app.platform.Api30Helper
import app.pools.InstancePool
import app.quirks.CameraDeviceQuirk
import app.quirks.DeviceQuirks
import app.quirks.TorchFlashRequiredFor3aUpdateQuirk
import app.snapshot.PoolFactory
import app.typeface.FontStyleReader
import app.util2.MultiHelper
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/**
 * Open so that subclasses can override lookupHandler, lookupFallbackHandler and handleCommand; the
 * node providers built for kind 14 receive this instance.
 */
open class DelegateHolder(delegate: Any?, kind: Int) :
    MenuPresenterCallback, WebViewProviderFactory, ConfigProvider, FontStyleReader,
    PoolFactory, DelegateContract, ByteArrayConverter, ModelLoaderFactory, LocalUriFetcherFactory {

    /** 区分合并在本类中的各种实现 */
    var kind: Int = kind

    /**
     * Only constructors set this, and some replace the value passed to the primary constructor
     * with a derived object.
     */
    var delegate: Any? = delegate
        private set

    constructor(nativeManagement: NativeAdManager) : this(nativeManagement, 21) {
        this.delegate = nativeManagement
    }

    constructor(lookup: QuirkSet) : this(lookup, 4) {
        // The delegate is null when the quirk set has no such quirk, and shouldUseFlashModeTorch
        // then returns false.
        val a = lookup.get(TorchFlashRequiredFor3aUpdateQuirk::class.java) as TorchFlashRequiredFor3aUpdateQuirk?
        this.delegate = a
    }

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 20) {
        this.delegate = workDatabase
    }

    /**
     * Starts a state flow holding an all-zero IntArray with one slot per table; incrementTableIds
     * later bumps slots in it.
     */
    constructor(size: Int) : this(StateFlows.mutableStateFlow(IntArray(size)), 17)

    constructor(view: View) : this(view, 13) {
        // From API 30 a view-bound Api30 controller is used, and below that the base controller;
        // both get kind 13.
        val b0 = if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30(view).apply { this.view = view }
        } else {
            InsetsControllerBase(view)
        }
        this.delegate = b0
    }

    constructor(controller: WindowInsetsController) : this(controller, 13) {
        // The Api30 controller is built without a view here, and the given controller is then set
        // on it directly.
        val d0 = InsetsControllerApi30(null)
        d0.controller = controller
        this.delegate = d0
    }

    /**
     * 根据 kind 创建对应的代理对象；未列出的 kind 会被改为 3。
     *
     * @param kind  kind
     * @param extra 未使用
     */
    constructor(kind: Int, extra: Int) : this(null, kind) {
        // Only 8, 14 and 27 keep their kind; every other value is changed to 3 and stores the
        // camera quirk, which can be null.
        when (kind) {
            8 -> {
                this.delegate = CoreDeviceQuirks.QUIRKS.get(CoreDeviceQuirk::class.java) as CoreDeviceQuirk?
            }

            14 -> {
                // Both providers receive this holder, so their lookups reach the overridable
                // lookupHandler and lookupFallbackHandler.
                this.delegate = if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(this) else NodeProviderApi19(this)
            }

            27 -> {
                this.delegate = MultiHelper(this, 27)
            }

            else -> {
                this@DelegateHolder.kind = 3
                this.delegate = DeviceQuirks.QUIRKS.get(CameraDeviceQuirk::class.java) as CameraDeviceQuirk?
            }
        }
    }

    constructor(output: o_2?) : this(output, 15) {
        val charset = d0_2.a
        // A null output fails at once with NullPointerException("output"), before any delegate is
        // stored.
        if (output != null) {
            this.delegate = output
            // Links the output back to this holder; writeGroup passes that field to the schema so
            // nested fields are written through this holder.
            output.c = this
        } else {
            throw NullPointerException("output")
        }
    }

    open fun lookupHandler(i: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    open fun lookupFallbackHandler(i: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    /**
     * 将 tableIds 中各表的版本号加一
     */
    fun incrementTableIds(tableIds: MutableSet<Int>) {
        // Returns early on an empty set, so the CAS loop below never runs and no new array is
        // made.
        if (tableIds.isEmpty()) {
            return
        }

        // Needs a holder built with the Int constructor; any other delegate fails this cast.
        val container = this.delegate as MutableStateFlow
        val atomicRef = container as StateFlowImpl

        // Copy-and-swap loop: each pass builds a new array from the current one and retries if
        // another thread swapped the value first. Ids outside the array range are ignored.
        // Example: [0, 2, 5] with ids {1, 7} becomes [0, 3, 5].
        do {
            val currentList = atomicRef.value as IntArray
            val newList = IntArray(currentList.size)
            var i = 0
            while (i < newList.size) {
                newList[i] =
                    if (tableIds.contains(i)) currentList[i] + 1 else currentList[i]
                i++
            }
        } while (!atomicRef.compareAndSet(currentList, newList))
    }

    open fun handleCommand(commandId: Int, arg: Int, extras: Bundle?): Boolean {
        return false
    }

    /**
     * 判断 3A 更新时是否需要改用手电筒闪光模式
     */
    fun shouldUseFlashModeTorch(): Boolean {
        // Without the quirk the result stays false; with it, the result is true unless the check
        // below finds support.
        val x3A_UpdateHandler = this.delegate as TorchFlashRequiredFor3aUpdateQuirk?

        var isUseFlashModeTorch = false
        if (x3A_UpdateHandler != null) {
            val isAndroidRorLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            var isSupport3AMode4ZeroShutterLag = false
            // Below API 28 no support check runs, so a present quirk always gives true.
            if (!isAndroidRorLater) {
                x3A_UpdateHandler.javaClass
            } else {
                val controlType = 5
                // Support counts only when the supported AE mode returned for 5 is 5 itself; any
                // other returned value gives true.
                if (AeModeSupport.getSupportedAeMode(
                        x3A_UpdateHandler.characteristics,
                        controlType
                    ) == controlType
                ) {
                    isSupport3AMode4ZeroShutterLag = true
                }
            }
            isUseFlashModeTorch = !isSupport3AMode4ZeroShutterLag
        }
        com.bumptech.glide.f_2.n("UseFlashModeTorchFor3aUpdate", "shouldUseFlashModeTorch: $isUseFlashModeTorch")

        return isUseFlashModeTorch
    }

    /**
     * 解除锁定的闪光模式；若它与当前闪光模式不同则重新下发
     */
    fun flushPendingUpdate() {
        val captureUseCase = this.delegate as CaptureUseCase
        // The lock covers both reading the locked mode and re-applying it, so concurrent flushes
        // cannot both re-apply the same value.
        synchronized(captureUseCase.lockedFlashMode) {
            // getAndSet(null) reads the locked mode and clears it in one step, so a second flush
            // finds nothing pending.
            val lockedMode = captureUseCase.lockedFlashMode.getAndSet(null) as Int?
            if (lockedMode != null && lockedMode != captureUseCase.getFlashMode()) {
                captureUseCase.applyFlashMode()
            }
        }
    }

    @Throws(IOException::class)
    fun writeBool(fieldNumber: Int, value: Boolean) {
        val field = (this.delegate) as o_2
        field.I(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeBytes(fieldNumber: Int, value: i_2) {
        val field = (this.delegate) as o_2
        field.K(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeDouble(fieldNumber: Int, value: Double) {
        val field = (this.delegate) as o_2
        // Writes the raw IEEE bits of the double through the same call as writeFixed64, so NaN
        // payloads are kept.
        field.O(fieldNumber, java.lang.Double.doubleToRawLongBits(value))
    }

    @Throws(IOException::class)
    fun writeFixed32(fieldNumber: Int, value: Int) {
        val field = (this.delegate) as o_2
        field.M(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeInt32(fieldNumber: Int, value: Int) {
        val field = (this.delegate) as o_2
        field.Q(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeFixed64(fieldNumber: Int, value: Long) {
        val field = (this.delegate) as o_2
        field.O(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeFloat(fieldNumber: Int, value: Float) {
        val field = (this.delegate) as o_2
        // Writes the raw float bits through the same call as writeFixed32 and writeInt32Value.
        field.M(fieldNumber, java.lang.Float.floatToRawIntBits(value))
    }

    @Throws(IOException::class)
    fun writeGroup(fieldNumber: Int, schema: i1_2, message: Any) {
        val field = (this.delegate) as o_2
        val group = message as b_2
        // The group is bracketed by the protobuf start-group (3) and end-group (4) wire types
        // around the schema write, so these three calls must stay in this order.
        field.W(fieldNumber, 3)
        schema.b(group, field.c)
        field.W(fieldNumber, 4)
    }

    @Throws(IOException::class)
    fun writeEnum(fieldNumber: Int, value: Int) {
        val field = (this.delegate) as o_2
        // Enums take the same path as writeInt32.
        field.Q(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeUInt64(fieldNumber: Int, value: Long) {
        val field = (this.delegate) as o_2
        field.Z(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeMessage(fieldNumber: Int, schema: i1_2, message: Any) {
        val field = (this.delegate) as o_2
        val value = message as b_2
        field.S(fieldNumber, value, schema)
    }

    @Throws(IOException::class)
    fun writeInt32Value(fieldNumber: Int, value: Int) {
        val field = (this.delegate) as o_2
        field.M(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeFixed64Value(fieldNumber: Int, value: Long) {
        val field = (this.delegate) as o_2
        field.O(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeSInt32(fieldNumber: Int, value: Int) {
        val field = (this.delegate) as o_2
        // ZigZag encoding maps small negative numbers to small unsigned values: -1 gives 1, 1
        // gives 2 and -2 gives 3, because shr 31 spreads the sign bit across the word before the
        // xor.
        field.X(fieldNumber, (value shr 31) xor (value shl 1))
    }

    @Throws(IOException::class)
    fun writeSInt64(fieldNumber: Int, value: Long) {
        val field = (this.delegate) as o_2
        // 64-bit ZigZag, with shr 63 spreading the sign bit: -1 becomes 1 and 3 becomes 6.
        field.Z(fieldNumber, (value shl 1) xor (value shr 63))
    }

    @Throws(IOException::class)
    fun writeUInt32(fieldNumber: Int, value: Int) {
        val field = (this.delegate) as o_2
        field.X(fieldNumber, value)
    }

    final override fun getDataClass(): Class<*> {
        // Matches convert, which returns a ByteBuffer.
        return ByteBuffer::class.java
    }

    @Throws(IOException::class)
    fun writeInt64(fieldNumber: Int, value: Long) {
        val field = (this.delegate) as o_2
        field.Z(fieldNumber, value)
    }

    final override fun onCloseMenu(v: MenuBuilder, l: Boolean) {
        // Closing a submenu closes its whole root menu first, and the presenter's callback, if it
        // has one, is then told about the original menu.
        val init = v as? SubMenuBuilder
        if (init != null) {
            init.getRootMenu().close(false)
        }

        val c = (this.delegate) as ActionMenuPresenter
        val e = c.callback

        if (e != null) {
            e.onCloseMenu(v, l)
        }
    }

    final override fun createWebView(p: WebView): WebViewProviderBoundaryInterface? {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebViewProviderBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(p)
        ) as WebViewProviderBoundaryInterface?
    }

    final override fun getConfig(): ConfigValues? {
        return delegate as ConfigValues?
    }

    final override fun getStatics(): StaticsBoundaryInterface? {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).getStatics()
        ) as StaticsBoundaryInterface?
    }

    final override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface? {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()
        ) as WebkitToCompatConverterBoundaryInterface?
    }

    final override fun create(): Any? {
        // Kind 24 expects a seven-part ArgumentBundle whose entries must be in this order: four
        // executors, the job listener, the release listener and the pool.
        return when (kind) {
            24 -> {
                val args = delegate as ArgumentBundle
                LoadJob(
                    args.first as TaskExecutor,
                    args.second as TaskExecutor,
                    args.third as TaskExecutor,
                    args.fourth as TaskExecutor,
                    args.fifth as LoadJobListener, args.sixth as ReleaseListener, args.seventh as InstancePool
                )
            }

            else -> {
                try {
                    // Any other kind gets a holder for a fresh SHA-256 digest; Java platforms must
                    // provide SHA-256, so the wrapped exception is not expected in practice.
                    val m = MessageDigest.getInstance("SHA-256")
                    DigestHolder(m)
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException(e)
                }
            }
        }

    }

    final override fun onOpenSubMenu(v: MenuBuilder): Boolean {
        val c = (this.delegate) as ActionMenuPresenter
        // Opening the presenter's own root menu is refused; only other menus are treated as
        // submenus.
        if (v === c.menu) {
            return false
        }

        val d = delegate as ActionMenuPresenter

        // Throws ClassCastException if a menu that is neither the root nor a SubMenuBuilder is
        // passed in.
        val item = (v as SubMenuBuilder).item
        item.javaClass
        d.javaClass

        val current = (this.delegate) as ActionMenuPresenter
        val e = current.callback
        // Without a callback the open request is refused.
        return if (e != null) {
            e.onOpenSubMenu(v)
        } else {
            false
        }
    }

    final override fun build(uri: Uri): com.bumptech.glide.load.data.e_2 {
        // Needs a holder whose delegate is a ContentResolver.
        return com.bumptech.glide.load.data.a_2(0, this.delegate as ContentResolver, uri)
    }

    final override fun isItalic(item: Any?): Boolean {
        return (item as FontEntry).italic
    }

    final override fun convert(bytes: ByteArray): Any {
        // ByteBuffer.wrap shares the array, so later changes to the bytes are visible through the
        // buffer.
        return ByteBuffer.wrap(bytes)
    }

    final override fun build(registry: ModelRegistry?): ModelLoader {
        return when (kind) {
            27 -> {
                return x6.f_2(delegate as MultiHelper, 1)
            }

            28 -> {
                // Kind 28 needs a non-null registry; with null, the !! throws
                // NullPointerException. The registry provides the Uri-to-InputStream loader that
                // the resource loader uses.
                return ResourceLoader(
                    delegate as Resources,
                    registry!!.build(Uri::class.java, InputStream::class.java)
                )
            }

            else -> return UriLoader(this)
        }
    }

    final override fun getWebViewFeatures(): Array<String> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    final override fun getWeight(item: Any?): Int {
        return (item as FontEntry).weight
    }

    companion object {
        /**
         * 创建一个 DelegateHolder 实例，根据 Android 版本提供兼容性支持。
         *
         * @return DelegateHolder 实例
         */
        @JvmStatic
        fun newInstance(): DelegateHolder {
            // Both branches use kind 7; only the helper changes with the API level.
            return if (Build.VERSION.SDK_INT >= 30) {
                DelegateHolder(Api30Helper(), 7)
            } else {
                DelegateHolder(LegacyHelper(12), 7)
            }
        }

        @JvmStatic
        fun fromCameraCharacteristics(characteristics: CameraCharacteristicsCompat): DelegateHolder? {
            var createdDenseVector: DelegateHolder? = null
            // Dynamic range profiles exist only from API 33, so older devices and cameras that
            // report no profiles get the shared fallback instance.
            if (Build.VERSION.SDK_INT >= 33) {
                val availableDynamicRangeProfiles =
                    characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (availableDynamicRangeProfiles != null) {
                    com.bumptech.glide.e_2.S(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        Build.VERSION.SDK_INT >= 33
                    )
                    createdDenseVector = DelegateHolder(
                        ProfilesApi33Impl(
                            availableDynamicRangeProfiles
                        ), 2
                    )
                }
            }
            return createdDenseVector ?: DynamicRangesFallback.COMPAT_INSTANCE
        }

        @JvmStatic
        fun resolveBannerKey(context: Context, placement: String?): String? {
            // When no config is loaded, every lookup below gives null and the method returns null.
            val config = AdConfigLoader.getInstance(context).getDataClass()
            // The nativeBackup of the requested placement names the first candidate key. For
            // example, placement "home" with nativeBackup "x" returns "x" only if "x" is itself a
            // placement entry and is enabled.
            val primary = (config?.placements?.get(placement) as AdPlacement?)?.nativeBackup

            // Use the primary backup only if it is configured and not disabled (a missing placementConfig counts as enabled)
            if (primary != null) {
                val primaryPlacement = config?.placements?.get(primary) as AdPlacement?
                if (primaryPlacement != null) {
                    val placementConfig = primaryPlacement.placementConfig
                    if (placementConfig == null || placementConfig.enable) {
                        return primary
                    }
                }
            }

            // Fallback to native_banner_backup
            val fallback = "native_banner_backup"
            val fallbackPlacement = config?.placements?.get(fallback) as AdPlacement?
            if (fallbackPlacement != null) {
                val placementConfig = fallbackPlacement.placementConfig
                if (placementConfig == null || placementConfig.enable) {
                    return fallback
                }
            }

            return null
        }
    }
}
