package app.nativeads

import adconfig.AdStore
import app.ads.admob.AdmobNativeAd
import ads.AdLoadCallback
import ads.AdNetwork
import ads.AdsManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Range
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import audio.AudioSpec
import veltelix.VeltelixNativeAd
import callbacks.CloseButtonListener
import callbacks.NativeLoadCallback
import callbacks.SimpleAdCallback
import cameralifecycle.LifecycleCamera
import cameralifecycle.LifecycleCameraKey
import cameralifecycle.LifecycleCameraObserver
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.interf.AutoReleaseHandlerObserver
import coordinator.CameraCoordinator
import core.CoreException
import core.DynamicRange
import crashreport.AppExitInfo
import crashreport.ExceptionInfo
import crashreport.Execution
import crashreport.ExecutionSignal
import ctr.ManagementCtr
import descriptors.ModuleDescriptor
import emptylogger.EmptyLogger
import extensions.ExtensionManager
import facebook.FacebookIconNativeAd
import facebook.FacebookViewNativeAd
import factory.InstanceFactory
import factory.SingleInstanceFactory
import instanceregistry.InstanceRegistry
import javaresolver.JavaResolverComponents
import javaresolver.TypeParameterResolver
import lazyvalue.LazyValue
import logging.Level
import logging.Logger
import mapping.AdNetworkMapper
import module.Module
import nativead.NativeAd
import properties.PropertyRegistry
import qualifier.Qualifier
import queue.LoadQueueCallback
import runtime.AdsRuntime
import scope.Scope
import scoperegistry.ScopeRegistry
import storage.StorageManager
import typeresolver.JavaTypeResolver
import ads.NativeAdTracker
import unnamed.TrackingSession
import usecase.CameraException
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap

/**
 * Shared holder whose five slots are read differently depending on the constructor that filled them.
 */
class NativeAdManager {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var fourth: Any? = null

    @JvmField
    var fifth: Any? = null

    /**
     * Mode 10 fills the slots for the registry methods (createScope, loadModules): first a
     * ScopeRegistry, second an InstanceRegistry, third a PropertyRegistry, fourth an
     * ExtensionManager, fifth a logger. Mode 1 fills them for the lifecycle-camera methods. Any
     * other mode leaves every slot null.
     */
    constructor(mode: Int) {
        if (mode != 1) {
            if (mode != 10) {
                return
            }
            first = ScopeRegistry(this)
            val instanceRegistry = InstanceRegistry()
            instanceRegistry.koin = this
            instanceRegistry.instances = ConcurrentHashMap<Any?, Any?>()
            instanceRegistry.eagerInstances = HashMap<Any?, Any?>()
            second = instanceRegistry
            val propertyRegistry = PropertyRegistry()
            propertyRegistry.koin = this
            propertyRegistry.values = ConcurrentHashMap<Any?, Any?>()
            third = propertyRegistry
            val extensionManager = ExtensionManager()
            extensionManager.koin = this
            extensionManager.extensions = HashMap<Any?, Any?>()
            fourth = extensionManager
            fifth = EmptyLogger()
            return
        }
        // Camera layout. first is a plain lock object, and every camera method synchronizes on it,
        // so it must be set before any of them runs. second maps LifecycleCameraKey to
        // LifecycleCamera. third maps each observer to its mutable set of keys. fourth is a stack
        // of owners whose top is the active one. fifth stays null until bindToLifecycleCamera
        // stores a coordinator.
        first = Any()
        second = HashMap<Any?, Any?>()
        third = HashMap<Any?, Any?>()
        fourth = ArrayDeque<Any?>()
    }

    /**
     * third and fourth hold the same lazy value. fifth is built last and receives this, so the
     * other slots are already set when it is created.
     */
    constructor(
        components: JavaResolverComponents,
        typeParameterResolver: TypeParameterResolver,
        delegateForDefaultTypeQualifiers: LazyValue,
    ) {
        first = components
        second = typeParameterResolver
        third = delegateForDefaultTypeQualifiers
        fourth = delegateForDefaultTypeQualifiers
        fifth = JavaTypeResolver(this, typeParameterResolver)
    }

    /**
     * The ad methods cast the slots as follows: first a Context, second an AdStore, third a backup
     * item key, fourth a map from unit id to loaded NativeAd, and fifth a mutable set of unit ids
     * being loaded. The builder methods read whatever values callers have put into the fields.
     */
    constructor()

    fun bindToLifecycleCamera(
        lifecycleCamera: LifecycleCamera,
        effects: List<*>,
        useCases: List<*>,
        coordinator: CameraCoordinator?,
    ) {
        // Nested calls such as findObserver and setActive take the same monitor again, which is
        // allowed because JVM monitors are reentrant. The camera and adapter locks are always
        // taken inside this one, never the other way round.
        synchronized(first!!) {
            com.bumptech.glide.e_2.N(!useCases.isEmpty())
            // The coordinator is stored before any check, so it stays set even if this call later
            // throws.
            fifth = coordinator
            val owner = synchronized(lifecycleCamera.lock) { lifecycleCamera.lifecycleOwner }
            val observer = findObserver(owner)
            // The owner must already have gone through registerLifecycleCamera. If it has not,
            // keys is null, and the `!!` below throws whenever the uniqueness check runs.
            val keys = (third as Map<Any?, Any?>)[observer] as Set<Any?>?
            val currentCoordinator = fifth as CameraCoordinator?
            if (currentCoordinator == null || currentCoordinator.operatingMode != 2) {
                for (key in keys!!) {
                    val camera = (second as Map<Any?, Any?>)[key] as LifecycleCamera
                    if (camera != lifecycleCamera && !camera.getUseCases().isEmpty()) {
                        throw IllegalArgumentException(
                            "Multiple LifecycleCameras with use cases are registered to the same LifecycleOwner."
                        )
                    }
                }
            }
            // The viewport is cleared, then effects are set, then use cases are added, each step
            // under its own lock. A CameraException surfaces as IllegalArgumentException with the
            // same message.
            try {
                val adapter = lifecycleCamera.cameraUseCaseAdapter
                synchronized(adapter.lock) {
                    adapter.viewPort = null
                }
                val effectsAdapter = lifecycleCamera.cameraUseCaseAdapter
                synchronized(effectsAdapter.lock) {
                    effectsAdapter.effects = effects
                }
                synchronized(lifecycleCamera.lock) {
                    lifecycleCamera.cameraUseCaseAdapter.addUseCases(useCases)
                }
            } catch (e: CameraException) {
                throw IllegalArgumentException(e.message)
            }
            // An owner below STARTED is not made active here.
            if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                setActive(owner)
            }
        }
    }

    fun buildOutputConfig(): OutputConfig {
        // Each missing name is added with a leading space. For example, with first and fifth null,
        // the message is "Missing required properties: surface dynamicRange". third is optional
        // and never checked.
        var missing = if ((first as DeferrableSurface?) == null) " surface" else ""
        if ((second as List<*>?) == null) {
            missing = missing + " sharedSurfaces"
        }
        if ((fourth as Int?) == null) {
            missing = missing + " surfaceGroupId"
        }
        if ((fifth as DynamicRange?) == null) {
            missing = missing + " dynamicRange"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return OutputConfig(
            first as DeferrableSurface,
            second as List<*>,
            third as String?,
            fourth as Int,
            fifth as DynamicRange
        )
    }

    fun buildExecution(): Execution {
        // Only signal (fourth) and binaries (fifth) are required. first, second and third may stay
        // null.
        val signal = fourth as ExecutionSignal?
        if (signal != null) {
            val binaries = fifth as List<*>?
            if (binaries != null) {
                return Execution(second as List<*>?, first as ExceptionInfo?, third as AppExitInfo?, signal, binaries)
            }
        }
        val builder = StringBuilder()
        if ((fourth as ExecutionSignal?) == null) {
            builder.append(" signal")
        }
        if ((fifth as List<*>?) == null) {
            builder.append(" binaries")
        }
        throw IllegalStateException("Missing required properties:$builder")
    }

    fun buildAudioSpec(): AudioSpec {
        // The slots do not follow argument order: first is bitrate, fourth sourceFormat, second
        // source, third sampleRate and fifth channelCount. The constructor call below takes them
        // in that same listed order.
        var missing = if ((first as Range<*>?) == null) " bitrate" else ""
        if ((fourth as Int?) == null) {
            missing = missing + " sourceFormat"
        }
        if ((second as Int?) == null) {
            missing = missing + " source"
        }
        if ((third as Range<*>?) == null) {
            missing = missing + " sampleRate"
        }
        if ((fifth as Int?) == null) {
            missing = missing + " channelCount"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return AudioSpec(first as Range<*>, fourth as Int, second as Int, third as Range<*>, fifth as Int)
    }

    fun createScope(scopeId: String, qualifier: Qualifier, source: Any?): Scope {
        val registry = first as ScopeRegistry
        val koin = registry.koin
        val logger = koin.fifth as Logger
        val message = "|- (+) Scope - id:'$scopeId' q:$qualifier"
        val debug = Level.DEBUG
        if (logger.isAt(debug)) {
            logger.display(debug, message)
        }
        val definitions = registry.scopeDefinitions
        // An unknown qualifier is defined on the spot with a warning instead of being rejected.
        // This happens before the duplicate-id check, so a later failure still leaves it defined.
        if (!definitions.contains(qualifier)) {
            val warnLogger = koin.fifth as Logger
            val warning = "| Scope '$qualifier' not defined. Creating it ..."
            val warningLevel = Level.WARNING
            if (warnLogger.isAt(warningLevel)) {
                warnLogger.display(warningLevel, warning)
            }
            definitions.add(qualifier)
        }
        val scopes = registry.scopes
        if (scopes.containsKey(scopeId)) {
            throw CoreException(
                com.mbridge.msdk.dycreator.baseview.a_2.i("Scope with id '", scopeId, "' is already created"),
                8
            )
        }
        // Every new scope is linked to the registry's root scope. source is stored only when it is
        // non-null.
        val scope = Scope(qualifier, scopeId, false, koin)
        if (source != null) {
            scope.sourceValue = source
        }
        val linked = arrayOf(registry.rootScope)
        scope.linkedScopes.addAll(linked)
        scopes.put(scopeId, scope)
        return scope
    }

    fun findObserver(owner: LifecycleOwner): LifecycleCameraObserver? {
        synchronized(first!!) {
            for (key in (third as Map<Any?, Any?>).keys) {
                val observer = key as LifecycleCameraObserver
                if (owner == observer.lifecycleOwner) {
                    return observer
                }
            }
            return null
        }
    }

    fun getModule(): ModuleDescriptor {
        return (first as JavaResolverComponents).module
    }

    fun getStorageManager(): StorageManager {
        return (first as JavaResolverComponents).storageManager
    }

    fun hasUseCaseBound(owner: LifecycleOwner): Boolean {
        synchronized(first!!) {
            val observer = findObserver(owner) ?: return false
            for (key in (third as Map<Any?, Any?>)[observer] as Set<Any?>) {
                val camera = (second as Map<Any?, Any?>)[key] as LifecycleCamera
                if (!camera.getUseCases().isEmpty()) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * A placement takes precedence over adItemKey. For a placement, only enabled keys starting
     * with "native" or "fsn" count, in placement order. The unit of the first loaded one is then
     * checked in the loaded-ad map.
     */
    fun isAdLoaded(placement: String? = null, adItemKey: String? = null): Boolean {
        var unitId: String? = null
        if (placement != null) {
            val config = AdsManager.getInstance(first as Context).getConfig()
            val placements = config?.placements
            val items = config?.items
            val itemKeys = placements?.get(placement)?.itemKeys
            val nativeKeys: ArrayList<String>
            if (itemKeys != null) {
                val enabledKeys = ArrayList<String>()
                for (key in itemKeys) {
                    if (items != null) {
                        val item = items[key]
                        if (item != null && item.enabled) {
                            enabledKeys.add(key)
                        }
                    }
                }
                val filtered = ArrayList<String>()
                for (key in enabledKeys) {
                    if (!key.startsWith("native") && !key.startsWith("fsn")) {
                        continue
                    }
                    filtered.add(key)
                }
                nativeKeys = ArrayList(filtered)
            } else {
                nativeKeys = ArrayList()
            }
            val loadedKey = findLoadedAdItemKey(nativeKeys)
            if (items != null) {
                val item = items[loadedKey.toString()]
                if (item != null) {
                    unitId = item.unitId
                }
            }
            return (fourth as Map<String?, Any?>).containsKey(unitId)
        }
        if (adItemKey != null) {
            val config = AdsManager.getInstance(first as Context).getConfig()
            val items = config?.items
            if (items != null) {
                val item = items[adItemKey]
                if (item != null) {
                    unitId = item.unitId
                }
            }
            // An unknown item or an item without a unit id is checked under the empty string.
            val key = unitId ?: ""
            return (fourth as Map<String?, Any?>).containsKey(key)
        }
        return false
    }

    fun loadAdNativeByItem(context: Context, adItemKey: String, callback: AdLoadCallback?) {
        Log.d("TAG::", "loadAdNativeByItem: $adItemKey")
        val config = AdsManager.getInstance(context).getConfig()
        val itemConfig = AdsManager.getInstance(context).getConfig()
        var units: List<*>? = null
        val items = itemConfig?.items
        val item = items?.get(adItemKey)
        val enabled = item?.enabled ?: false
        var unitId = item?.unitId
        if (unitId == null) {
            unitId = ""
        }
        // Every refusal is reported through callback.onError with a NullPointerException and never
        // throws. The reasons are a disabled or missing item, no unit list for the unit id, an
        // empty list, or a load already running.
        if (!enabled) {
            callback?.onError(NullPointerException("Load native on no ad config"))
            Log.d("TAG::", "loadNative: $adItemKey Load native on no ad config")
            return
        }
        if (config != null && unitId.length != 0) {
            val unitsById = config.units
            if (unitsById != null && unitsById.containsKey(unitId)) {
                units = unitsById[unitId]
            }
        }
        if (units == null) {
            callback?.onError(NullPointerException("Load native on no ad config"))
            Log.d("TAG::", "loadNative: $adItemKey Load native on no ad config")
            return
        }
        val candidates = ArrayList(units)
        if (candidates.isEmpty()) {
            callback?.onError(NullPointerException("Load native on no ad config"))
            Log.d("TAG::", "loadNative: $adItemKey Load native on no ad config")
            return
        }
        // A unit id already in the loading set is refused, so two loads of one unit never run
        // together.
        if ((fifth as Set<Any?>).contains(unitId)) {
            Log.d(
                "TAG::",
                com.mbridge.msdk.dycreator.baseview.a_2.j(
                    "load: ", adItemKey, " has unit ", unitId,
                    " - Reject loading already in progress "
                )
            )
            callback?.onError(NullPointerException("Reject loading already in progress "))
            return
        }
        loadNativeInternal(context, unitId, candidates, LoadQueueCallback(this, unitId, callback))
    }

    fun loadModules(modules: List<Module>, allowOverride: Boolean) {
        var newModules: Set<Module> = emptySet()
        var remaining = modules
        // Flatten the given modules together with every module they include
        while (!remaining.isEmpty()) {
            val head = remaining.firstOrNull()
                ?: throw IllegalStateException("Flatten - No head element in list")
            // Included modules go to the end of the work list. The result is a set built in visit
            // order, so a module reached twice is stored once.
            remaining = remaining.subList(1, remaining.size)
            val included = head.includedModules
            if (included.isEmpty()) {
                newModules = newModules + head
                continue
            }
            remaining = remaining + included
            newModules = newModules + head
        }
        val instanceRegistry = second as InstanceRegistry
        for (module in newModules) {
            for (entry in module.mappings.entries) {
                val mapping = entry.key as String
                val factory = entry.value as InstanceFactory
                // Entries from earlier modules in the same call are already in the map, so two
                // modules with the same mapping conflict here too. Without allowOverride this
                // throws. With it, the newer factory replaces the old one after a warning.
                if ((instanceRegistry.instances as Map<Any?, Any?>).containsKey(mapping)) {
                    if (!allowOverride) {
                        throw CoreException("Already existing definition for " + factory.beanDefinition + " at " + mapping, 4)
                    }
                    val logger = (instanceRegistry.koin as NativeAdManager).fifth as Logger
                    val message = com.mbridge.msdk.dycreator.baseview.a_2.p("(+) override index '", mapping, "' -> '")
                        .append(factory.beanDefinition).append('\'').toString()
                    val warning = Level.WARNING
                    if (logger.isAt(warning)) {
                        logger.display(warning, message)
                    }
                }
                val logger = (instanceRegistry.koin as NativeAdManager).fifth as Logger
                val message = com.mbridge.msdk.dycreator.baseview.a_2.p("(+) index '", mapping, "' -> '")
                    .append(factory.beanDefinition).append('\'').toString()
                val debug = Level.DEBUG
                if (logger.isAt(debug)) {
                    logger.display(debug, message)
                }
                (instanceRegistry.instances as MutableMap<Any?, Any?>).put(mapping, factory)
            }
            val iterator = module.eagerInstances.iterator()
            while (iterator.hasNext()) {
                // Eager entries must be SingleInstanceFactory, or the cast throws. They are keyed
                // by the definition's hash, so a definition seen twice keeps only the last
                // factory.
                val factory: InstanceFactory = iterator.next() as SingleInstanceFactory
                (instanceRegistry.eagerInstances as HashMap<Any?, Any?>).put(factory.beanDefinition.hashCode(), factory)
            }
        }
        // Scope definitions are added only after every module's instances have been registered.
        val scopeRegistry = first as ScopeRegistry
        for (module in newModules) {
            scopeRegistry.scopeDefinitions.addAll(module.scopes)
        }
    }

    fun loadNativeAndRun(activity: Context, placement: String?, adItemKey: String?, runnable: Runnable?) {
        loadNative(activity, placement, adItemKey, SimpleAdCallback(runnable, 0))
    }

    fun loadNative(
        context: Context,
        placement: String? = null,
        adItemKey: String? = null,
        callback: AdLoadCallback? = null,
    ) {
        // Nothing loads unless the store has a config and ads are enabled. A placement wins over
        // adItemKey, and having neither is an error.
        if ((second as AdStore).getConfig() != null && (second as AdStore).isAdEnabled()) {
            if (placement != null) {
                val config = AdsManager.getInstance(context).getConfig()
                val placements = config?.placements
                val itemConfig = AdsManager.getInstance(context).getConfig()
                val items = itemConfig?.items
                val itemKeys = placements?.get(placement)?.itemKeys
                val nativeKeys: ArrayList<String>
                if (itemKeys != null) {
                    val enabledKeys = ArrayList<String>()
                    for (key in itemKeys) {
                        if (items != null) {
                            val item = items[key]
                            if (item != null && item.enabled) {
                                enabledKeys.add(key)
                            }
                        }
                    }
                    val filtered = ArrayList<String>()
                    for (key in enabledKeys) {
                        if (!key.startsWith("native") && !key.startsWith("fsn")) {
                            continue
                        }
                        filtered.add(key)
                    }
                    nativeKeys = ArrayList(filtered)
                } else {
                    nativeKeys = ArrayList()
                }
                // With no eligible key, firstOrNull() is null, and its toString() gives "null",
                // which is then used as the item key.
                loadAdNativeByItem(context, nativeKeys.firstOrNull().toString(), callback)
            } else {
                if (adItemKey == null) {
                    callback?.onError(NullPointerException("No arguments pass"))
                    return
                }
                loadAdNativeByItem(context, adItemKey, callback)
            }
            return
        }
        callback?.onError(NullPointerException("Load native on ad disabled"))
        Log.d("TAG::", "loadNative: $placement Load native on ad disabled")
    }

    fun loadNativeInternal(context: Context, unitId: String, units: List<*>?, callback: AdLoadCallback?) {
        var nativeAd: NativeAd? = null
        var adUnit: adconfig.AdUnit? = null
        // The first enabled unit in list order is used. A missing list, an empty list or no
        // enabled unit is reported as "Ads unit is null".
        if (units != null && !units.isEmpty()) {
            for (element in units) {
                val candidate = element as adconfig.AdUnit
                if (candidate.enabled) {
                    adUnit = candidate
                    break
                }
            }
        }
        if (adUnit == null) {
            callback?.onError(NullPointerException("Ads unit is null"))
            Log.d("TAG::", "loadNativeInternal: $unitId Ads unit is null")
            return
        }
        val network = AdNetworkMapper.fromValue(adUnit.network)
        val unit = adUnit.unitId
        // Three of the networks need AdsRuntime.instance to be set, and `!!` throws if it is not.
        // The last branch does not touch it.
        if (network == AdNetwork.ADMOB) {
            AdsRuntime.instance!!
            nativeAd = AdmobNativeAd(unit)
        } else if (network == AdNetwork.FACEBOOK_ICON) {
            AdsRuntime.instance!!
            nativeAd = FacebookIconNativeAd(unit)
        } else if (network == AdNetwork.FACEBOOK_VIEW) {
            AdsRuntime.instance!!
            nativeAd = FacebookViewNativeAd(unit)
        } else if (network == AdNetwork.VELTELIX) {
            nativeAd = VeltelixNativeAd(unit, false)
        }
        // A network that none of the branches handle ends the same way as a missing unit.
        if (nativeAd == null) {
            callback?.onError(NullPointerException("Ads unit is null"))
            Log.d("TAG::", "loadNativeInternal: $unitId Ads unit is null")
            return
        }
        // The unit id is marked as loading before load starts, so a request arriving during the
        // load is refused by loadAdNativeByItem.
        val loading = fifth as MutableSet<Any?>
        if (!loading.contains(unitId)) {
            loading.add(unitId)
            Log.d("TAG::", "loadNativeInternal: add $unitId to loading queue")
        }
        nativeAd.load(context, NativeLoadCallback(callback, unitId, context, this, units, adUnit))
    }

    /**
     * Returns the first "native"/"fsn" key that has a loaded ad, or null for an empty list or when
     * none is loaded.
     */
    fun findLoadedAdItemKey(list: ArrayList<String>): String? {
        for (key in list) {
            if ((key.startsWith("native") || key.startsWith("fsn")) && isAdLoaded(adItemKey = key)) {
                return key
            }
        }
        return null
    }

    /**
     * Re-registering the same owner, camera id and config identifier replaces the stored camera
     * under that key. An owner seen for the first time gets one new observer, which is added to
     * its lifecycle only after both maps hold the entry.
     */
    fun registerLifecycleCamera(lifecycleCamera: LifecycleCamera) {
        synchronized(first!!) {
            val owner = synchronized(lifecycleCamera.lock) { lifecycleCamera.lifecycleOwner }
            val adapter = lifecycleCamera.cameraUseCaseAdapter
            val cameraId = adapter.cameraId
            val cameraConfig = synchronized(adapter.lock) { adapter.cameraConfig }
            val identifier = (cameraConfig as DefaultCameraConfig).identifier
            val key = LifecycleCameraKey(owner, cameraId, identifier)
            val observer = findObserver(owner)
            // An existing owner's key set is changed in place, so the observer's map entry needs
            // no rewrite.
            val keys: MutableSet<Any?> = if (observer != null) {
                (third as Map<Any?, Any?>)[observer] as MutableSet<Any?>
            } else {
                HashSet()
            }
            keys.add(key)
            (second as MutableMap<Any?, Any?>).put(key, lifecycleCamera)
            if (observer == null) {
                val newObserver = LifecycleCameraObserver(owner, this)
                (third as MutableMap<Any?, Any?>).put(newObserver, keys)
                owner.lifecycle.addObserver(newObserver)
            }
        }
    }

    fun setupCloseButton(
        fragment: Fragment,
        handler: Handler,
        adItem: adconfig.AdItem,
        adItemKey: String,
        view: NativeAdView,
    ) {
        val nativeConfig = adItem.nativeConfig
        // A missing or non-positive autoRefreshSeconds posts no refresh. For example, 30 gives a
        // delay of 30 000 ms.
        val autoRefreshSeconds: Int = nativeConfig?.autoRefreshSeconds ?: 0
        val refreshItemKey = nativeConfig?.refreshItemKey ?: ""
        val trackVisibleTime: Boolean = nativeConfig?.trackVisibleTime ?: false
        val closedRef = kotlin.jvm.internal.g0_2()
        view.setOnClickButtonCloseListener(CloseButtonListener(handler, closedRef, fragment, trackVisibleTime, adItem))
        if (autoRefreshSeconds > 0) {
            handler.postDelayed(
                com.applovin.impl.mediation.j_2(this, adItemKey, refreshItemKey, closedRef, fragment, handler, view, 2),
                autoRefreshSeconds * 1000L
            )
            // The handler observer is attached only when a delayed task was posted.
            fragment.lifecycle.addObserver(AutoReleaseHandlerObserver(handler))
        }
    }

    /**
     * Only owners with at least one camera holding use cases take part. The first such owner is
     * pushed onto an empty stack. Otherwise, unless the coordinator is in mode 2, the previous top
     * is suspended and this owner is moved to the top. It is removed first, so it appears at most
     * once. In mode 2 it is not pushed, but its use cases are still unsuspended.
     */
    fun setActive(owner: LifecycleOwner) {
        synchronized(first!!) {
            if (hasUseCaseBound(owner)) {
                val owners = fourth as ArrayDeque<LifecycleOwner>
                if (owners.isEmpty()) {
                    owners.push(owner)
                } else {
                    val coordinator = fifth as CameraCoordinator?
                    if (coordinator == null || coordinator.operatingMode != 2) {
                        val current = owners.peek()
                        if (owner != current) {
                            suspendUseCases(current)
                            owners.remove(owner)
                            owners.push(owner)
                        }
                    }
                }
                unsuspendUseCases(owner)
                return
            }
        }
    }

    /**
     * Removing an owner that is not on the stack does nothing, but its cameras are still
     * suspended. The new top, if any, is then resumed.
     */
    fun setInactive(owner: LifecycleOwner) {
        synchronized(first!!) {
            val owners = fourth as ArrayDeque<LifecycleOwner>
            owners.remove(owner)
            suspendUseCases(owner)
            if (!owners.isEmpty()) {
                unsuspendUseCases(owners.peek())
            }
        }
    }

    fun showNativeAdPlacementInternal(
        fragment: Fragment,
        handler: Handler?,
        placement: String?,
        adItemKey: String?,
        view: NativeAdView,
        autoRefresh: Boolean,
    ) {
        if (placement != null) {
            Log.d("TAGZ::", "showNativeAdPlacementInternal: $placement")
            val config = AdsManager.getInstance(first as Context).getConfig()
            var fallbackKey: String? = null
            val placements = config?.placements
            val items = config?.items
            val placementConfig = placements?.get(placement)
            val itemKeys = placementConfig?.itemKeys
            val nativeKeys: ArrayList<String>
            if (itemKeys != null) {
                val filtered = ArrayList<String>()
                for (key in itemKeys) {
                    if (items != null) {
                        val item = items[key]
                        if (item != null && item.enabled) {
                            if (!key.startsWith("fsn") && !key.startsWith("native")) {
                                continue
                            }
                            filtered.add(key)
                        }
                    }
                }
                nativeKeys = ArrayList(filtered)
            } else {
                nativeKeys = ArrayList()
            }
            val options = placementConfig?.options
            val placementEnabled: Boolean = options?.enabled ?: false
            val context = fragment.context
            // With no context, the view is left exactly as it was.
            if (context != null) {
                if (!AdsManager.getInstance(context).isAdEnabled()) {
                    view.visibility = View.GONE
                } else if (!placementEnabled) {
                    view.visibility = View.GONE
                } else {
                    if (!nativeKeys.isEmpty()) {
                        // An empty key means nothing is loaded, and showNativeAd then hides the
                        // view.
                        val loadedKey = findLoadedAdItemKey(nativeKeys) ?: ""
                        // Keys that are not loaded yet get reloaded after showing
                        val reloadKeys = ArrayList<String>()
                        for (key in nativeKeys) {
                            if (!key.startsWith("native") && !key.startsWith("fsn") || !isAdLoaded(adItemKey = key)) {
                                reloadKeys.add(key)
                            }
                        }
                        // The fallback is the first key whose name contains neither "meta" nor
                        // "facebook", ignoring case. It is used when "native_backup" is shown.
                        for (key in nativeKeys) {
                            if (!key.contains("meta", true) && !key.contains("facebook", true)) {
                                fallbackKey = key
                                break
                            }
                        }
                        showNativeAd(fragment, handler, loadedKey, view, autoRefresh, reloadKeys, fallbackKey)
                        return
                    }
                    view.visibility = View.GONE
                }
            }
        } else if (adItemKey != null) {
            // The direct item path passes no reload keys and no fallback.
            showNativeAd(fragment, handler, adItemKey, view, autoRefresh, null, null)
        }
    }

    fun showNativeAd(
        fragment: Fragment,
        handler: Handler?,
        adItemKey: String,
        view: NativeAdView,
        autoRefresh: Boolean,
        reloadKeys: List<String>?,
        fallbackKey: String?,
    ) {
        val itemKey = adItemKey
        // An empty key hides the view. A missing or disabled item, or an empty unit id, returns
        // without changing visibility.
        if (adItemKey.length == 0) {
            Log.d("TAGZ::", "No ads loaded")
            view.visibility = View.GONE
            return
        }
        val config = AdsManager.getInstance(first as Context).getConfig()
        val items = config?.items
        val item = items?.get(adItemKey)
        val backupItem = items?.get("native_backup")
        if (item != null && item.enabled) {
            val rawUnitId = item.unitId
            val unitId = rawUnitId ?: ""
            val nativeConfig = item.nativeConfig
            val trackVisibleTime: Boolean = nativeConfig?.trackVisibleTime ?: false
            if (unitId.length == 0) {
                Log.d("TAG::", "Ad unit is empty")
                return
            }
            var primaryCtr: ManagementCtr? = null
            val primaryUnits = config?.units?.get(rawUnitId)
            if (primaryUnits != null) {
                // For both the primary and the backup unit lists, the first unit that carries a
                // managementCtr is used.
                for (unit in primaryUnits) {
                    val ctr = unit.managementCtr
                    if (ctr != null) {
                        primaryCtr = ctr
                        break
                    }
                }
            }
            var backupCtr: ManagementCtr? = null
            val backupUnits = config?.units?.get(backupItem?.unitId)
            if (backupUnits != null) {
                for (unit in backupUnits) {
                    val ctr = unit.managementCtr
                    if (ctr != null) {
                        backupCtr = ctr
                        break
                    }
                }
            }
            // When the backup item is shown, the view is set up from the fallback item. With no
            // fallback, this setup is skipped.
            val primaryKey = if (adItemKey == "native_backup") fallbackKey else itemKey
            val itemConfig = AdsManager.getInstance(first as Context).getConfig()
            val latestItems = itemConfig?.items
            if (primaryKey != null) {
                Log.d("TAG::", "setupNativeConfigByAdItem: $primaryKey")
                val primaryItem = latestItems?.get(primaryKey)
                val backupAdItem = latestItems?.get("native_backup")
                val primaryLoaded: Boolean = isAdLoaded(adItemKey = primaryKey)
                view.setAdItem(primaryItem)
                view.setBackupAdItem(backupAdItem)
                view.setNativePrimaryKeyLoaded(primaryLoaded)
                if (primaryCtr != null) {
                    view.setNativeManagementCtr(primaryCtr)
                }
                if (backupCtr != null) {
                    view.setNativeBackupManagementCtr(backupCtr)
                }
            }
            val reloadAfterShow: Boolean = nativeConfig?.reloadAfterShow ?: false
            val loadedAds = fourth as MutableMap<Any?, Any?>
            if (loadedAds.containsKey(unitId)) {
                val nativeAd = loadedAds[unitId] as NativeAd?
                if (nativeAd != null) {
                    view.visibility = View.VISIBLE
                    val simpleName = fragment.javaClass.simpleName
                    if (trackVisibleTime) {
                        // Sessions are keyed by fragment class name plus unit id, for example
                        // "HomeFragment_u1". A startTime above zero means tracking is already
                        // running. A restart keeps the accumulated time and resets only the start.
                        val sessionKey = simpleName + "_" + unitId
                        val sessions = NativeAdTracker.sessions
                        val session = sessions[sessionKey] as TrackingSession?
                        if (session != null && session.startTime > 0L) {
                            Log.d("NativeAdTracker", "Already tracking: $sessionKey \u2794 skip start")
                        } else {
                            val newSession: TrackingSession
                            if (session != null) {
                                val currentTimeMillis = System.currentTimeMillis()
                                val accumulatedTime = session.accumulatedTime
                                newSession = TrackingSession(currentTimeMillis, accumulatedTime)
                            } else {
                                newSession = TrackingSession(System.currentTimeMillis(), 0L)
                            }
                            sessions.put(sessionKey, newSession)
                            Log.d("NativeAdTracker", "Start tracking: $sessionKey")
                        }
                    }
                    nativeAd.show(view)
                    // A shown ad leaves the map, so each loaded ad is shown once.
                    loadedAds.remove(unitId)
                }
                // This reloads the same item after showing. A fragment without a context ends the
                // whole method here.
                if (reloadAfterShow) {
                    val context = fragment.context ?: return
                    loadNative(context, null, adItemKey)
                }
                // Without a handler, refresh posts go to the main looper.
                val activeHandler = handler ?: Handler(Looper.getMainLooper())
                if (autoRefresh) {
                    setupCloseButton(fragment, activeHandler, item, adItemKey, view)
                }
                if (reloadKeys != null && !reloadKeys.isEmpty()) {
                    for (key in reloadKeys) {
                        // If the context is gone, the remaining keys are skipped.
                        val context = fragment.context ?: return
                        loadAdNativeByItem(context, key, SimpleAdCallback(null, 1))
                    }
                }
            } else {
                view.visibility = View.VISIBLE
                // The primary unit is not loaded, so the backup item named by third is tried. If
                // it cannot be shown, the view is hidden and a "native_backup" load is requested.
                if ((third as String).length > 0 && loadedAds.containsKey(third as String)) {
                    com.mbridge.msdk.dycreator.baseview.a_2.u(
                        StringBuilder("AdmobNativeAdvertisement: "),
                        third as String, "TAGZ::"
                    )
                    val backupConfig = AdsManager.getInstance(first as Context).getConfig()
                    val backupItems = backupConfig?.items
                    val backupAdItem = backupItems?.get(third as String)
                    val backupEnabled: Boolean = backupAdItem?.enabled ?: false
                    var backupUnitId = backupAdItem?.unitId
                    if (backupUnitId == null) {
                        backupUnitId = ""
                    }
                    val context = fragment.context
                    if (context != null) {
                        if (!AdsManager.getInstance(context).isAdEnabled()) {
                            view.visibility = View.GONE
                        } else if (!backupEnabled) {
                            view.visibility = View.GONE
                        } else if (loadedAds.containsKey(backupUnitId)) {
                            val backupAd = loadedAds[backupUnitId] as NativeAd?
                            if (backupAd != null) {
                                view.visibility = View.VISIBLE
                                backupAd.show(view)
                                loadedAds.remove(third as String)
                            }
                            val refreshHandler = Handler(Looper.getMainLooper())
                            val currentItem = backupItems?.get(adItemKey)
                            var refreshItemKey = currentItem?.nativeConfig?.refreshItemKey
                            if (refreshItemKey == null) {
                                refreshItemKey = ""
                            }
                            val refreshContext = fragment.context
                            if (refreshContext != null) {
                                loadNative(refreshContext, null, third as String)
                                if (autoRefresh && currentItem != null) {
                                    setupCloseButton(
                                        fragment, refreshHandler, currentItem,
                                        if (refreshItemKey.length != 0) refreshItemKey else itemKey, view
                                    )
                                }
                            }
                        } else {
                            view.visibility = View.GONE
                            val backupContext = fragment.context
                            if (backupContext != null) {
                                loadNative(backupContext, "native_backup")
                            }
                        }
                    }
                } else {
                    val context = fragment.context
                    if (context != null) {
                        loadNative(context, "native_backup")
                        view.visibility = View.GONE
                    }
                }
                if (reloadKeys != null && !reloadKeys.isEmpty()) {
                    for (key in reloadKeys) {
                        val context = fragment.context ?: return
                        loadNative(context, null, key)
                    }
                }
            }
            return
        }
        // This is reached only when the item is missing or disabled.
        Log.d("TAG::", "Ad placement is not enable")
    }

    fun suspendUseCases(owner: LifecycleOwner) {
        synchronized(first!!) {
            // An owner with no observer is ignored.
            val observer = findObserver(owner) ?: return
            for (key in (third as Map<Any?, Any?>)[observer] as Set<Any?>) {
                val camera = (second as Map<Any?, Any?>)[key] as LifecycleCamera
                camera.suspend()
            }
        }
    }

    /**
     * Unlike suspendUseCases, this needs a registered owner: with no observer, the lookup yields
     * null and the cast to Set throws. Callers pass only owners that passed hasUseCaseBound or sit
     * on the stack.
     */
    fun unsuspendUseCases(owner: LifecycleOwner) {
        synchronized(first!!) {
            val observer = findObserver(owner)
            for (key in (third as Map<Any?, Any?>)[observer] as Set<Any?>) {
                val camera = (second as Map<Any?, Any?>)[key] as LifecycleCamera
                // Cameras without use cases stay suspended.
                if (!camera.getUseCases().isEmpty()) {
                    camera.unsuspend()
                }
            }
        }
    }
}
