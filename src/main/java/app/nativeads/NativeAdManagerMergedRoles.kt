// Left out of the build (build/excluded.txt). The roles R8 merged into app.nativeads.NativeAdManager
// that are not ads: CameraX's lifecycle-camera repository (bind, register, set active/inactive,
// suspend), Koin's registry (createScope, loadModules), kotlin-reflect's Java resolver context and
// the OutputConfig/Execution/AudioSpec builders, with their constructors. Nothing in the app builds
// NativeAdManager in those modes. Kept as found, for reference.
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
     * Mode 10 builds the registry layout: the ScopeRegistry, InstanceRegistry, PropertyRegistry
     * and ExtensionManager each point back to this object, and fifth holds the logger. Mode 1
     * builds the camera-repository layout. Any other mode returns with every slot left unset.
     */
    constructor(mode: Int) {
        if (mode != 1) {
            if (mode != 10) {
                return
            }
            // createScope reaches the logger through this back link (registry.koin.fifth), so the
            // registry must hold this same object.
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
            // This is the logger slot that createScope and loadModules read before each message.
            // Both casts need a Logger here.
            fifth = EmptyLogger()
            return
        }
        // In camera mode, first is only a lock object. Every repository method synchronizes on it
        // through first!!, so those methods throw NullPointerException on an object built in
        // another mode.
        first = Any()
        // second maps each LifecycleCameraKey to its LifecycleCamera. third maps each
        // LifecycleCameraObserver to the set of its keys. fourth is a stack of active owners, with
        // the most recently activated owner at the head.
        second = HashMap<Any?, Any?>()
        third = HashMap<Any?, Any?>()
        fourth = ArrayDeque<Any?>()
    }

    /**
     * Here third and fourth hold the same LazyValue. The JavaTypeResolver in fifth is built with
     * this object and the given type-parameter resolver.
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
     * Expects registerLifecycleCamera to have run for this camera. Unless the coordinator is in
     * operating mode 2, keys!! throws when the owner has no observer.
     */
    fun bindToLifecycleCamera(
        lifecycleCamera: LifecycleCamera,
        effects: List<*>,
        useCases: List<*>,
        coordinator: CameraCoordinator?,
    ) {
        synchronized(first!!) {
            com.bumptech.glide.e_2.N(!useCases.isEmpty())
            // The coordinator is stored before any check, so a null argument clears a previous
            // one. The stored value is read back just below and later by setActive.
            fifth = coordinator
            val owner = synchronized(lifecycleCamera.lock) { lifecycleCamera.lifecycleOwner }
            val observer = findObserver(owner)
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
            // The viewport is cleared and the effects are set, each under the adapter's own lock.
            // Then the use cases are added under the camera's lock. A CameraException is rethrown
            // as IllegalArgumentException with the same message, and the viewport and effects
            // changes made before it stay in place.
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
            // A binding made while the owner is at least STARTED activates at once. Otherwise
            // activation waits for a later setActive call.
            if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                setActive(owner)
            }
        }
    }

    /**
     * Each missing required slot adds its name to the message in a fixed order. For example, a
     * null surface and a null dynamic range give "Missing required properties: surface
     * dynamicRange". third is the one optional value and may be null.
     */
    fun buildOutputConfig(): OutputConfig {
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

    /**
     * Only signal (fourth) and binaries (fifth) are required. The other three slots pass through,
     * null or not. If both required slots are missing, the message ends " signal binaries".
     */
    fun buildExecution(): Execution {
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

    /**
     * All five slots are required. The message and the constructor arguments both follow the order
     * bitrate, sourceFormat, source, sampleRate, channelCount, which is the slot order first,
     * fourth, second, third, fifth.
     */
    fun buildAudioSpec(): AudioSpec {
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

    /**
     * Needs the mode 10 layout, because first must be the ScopeRegistry. An unknown qualifier does
     * not fail: it is logged as a warning and added to the definitions. A duplicate scope id
     * throws CoreException code 8, but a new qualifier has already been added by then.
     */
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
        // The new scope is linked to the registry's root scope and stored under its id. A later
        // call with the same id therefore throws.
        val scope = Scope(qualifier, scopeId, false, koin)
        if (source != null) {
            scope.sourceValue = source
        }
        val linked = arrayOf(registry.rootScope)
        scope.linkedScopes.addAll(linked)
        scopes.put(scopeId, scope)
        return scope
    }

    /**
     * Scans every observer and compares its owner with ==. Returns null when no camera was
     * registered for the owner. JVM monitors are reentrant, so the locked methods can call this
     * while already holding first.
     */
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

    /**
     * These two getters only work in the resolver layout. In the other layouts, first is not
     * JavaResolverComponents and the cast throws ClassCastException.
     */
    fun getModule(): ModuleDescriptor {
        return (first as JavaResolverComponents).module
    }

    fun getStorageManager(): StorageManager {
        return (first as JavaResolverComponents).storageManager
    }

    /**
     * True as soon as any camera under the owner has at least one use case. An owner with no
     * observer gives false.
     */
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
     * Flattens breadth first: the head is removed and its included modules are appended to the
     * end. Tracing [A], where A includes B and C and B includes C: remaining goes [B,C], [C,C],
     * [C], []. The set collects {A,B,C}, so the repeated C is kept once.
     */
    fun loadModules(modules: List<Module>, allowOverride: Boolean) {
        var newModules: Set<Module> = emptySet()
        var remaining = modules
        // Flatten the given modules together with every module they include
        while (!remaining.isEmpty()) {
            val head = remaining.firstOrNull()
                ?: throw IllegalStateException("Flatten - No head element in list")
            remaining = remaining.subList(1, remaining.size)
            val included = head.includedModules
            if (included.isEmpty()) {
                newModules = newModules + head
                continue
            }
            remaining = remaining + included
            newModules = newModules + head
        }
        // An existing mapping without allowOverride throws CoreException code 4 and stops loading.
        // Mappings already put from earlier modules stay registered. With allowOverride, a warning
        // is logged and the factory replaces the old one. Every mapping also gets a debug message.
        val instanceRegistry = second as InstanceRegistry
        for (module in newModules) {
            for (entry in module.mappings.entries) {
                val mapping = entry.key as String
                val factory = entry.value as InstanceFactory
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
            // Eager factories are keyed by the hashCode of their bean definition, so two
            // definitions with equal hashes keep only the later one. Each entry must be a
            // SingleInstanceFactory, or the cast throws.
            val iterator = module.eagerInstances.iterator()
            while (iterator.hasNext()) {
                val factory: InstanceFactory = iterator.next() as SingleInstanceFactory
                (instanceRegistry.eagerInstances as HashMap<Any?, Any?>).put(factory.beanDefinition.hashCode(), factory)
            }
        }
        // Scope definitions are added only after every module's mappings went in, so a throw above
        // leaves none of them registered.
        val scopeRegistry = first as ScopeRegistry
        for (module in newModules) {
            scopeRegistry.scopeDefinitions.addAll(module.scopes)
        }
    }

    /**
     * The key combines the owner, the camera id and the config identifier, and the config must be
     * a DefaultCameraConfig. A known owner reuses its key set, which is changed in place. The
     * first camera for an owner creates the one observer, stores the set and adds the observer to
     * the owner's lifecycle. Registering the same key again replaces the camera in second.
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

    /**
     * An owner with no bound use case is ignored. Otherwise it is pushed onto an empty stack, or,
     * outside mode 2, the head's cameras are suspended and the owner moves to the front. For
     * example, with [A], setActive(B) suspends A, gives [B, A] and unsuspends B. In mode 2 the
     * stack is left unchanged.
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
     * Removes the owner from wherever it sits, suspends its cameras and resumes the new head.
     * Continuing the example, [B, A] becomes [A]: B is suspended and A unsuspended.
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


    /**
     * An owner with no observer is a no-op. Every camera under the owner is suspended, including
     * cameras without use cases.
     */
    fun suspendUseCases(owner: LifecycleOwner) {
        synchronized(first!!) {
            val observer = findObserver(owner) ?: return
            for (key in (third as Map<Any?, Any?>)[observer] as Set<Any?>) {
                val camera = (second as Map<Any?, Any?>)[key] as LifecycleCamera
                camera.suspend()
            }
        }
    }

    /**
     * Expects the owner to have an observer, because the key set is cast without a null check.
     * Only cameras holding use cases are unsuspended.
     */
    fun unsuspendUseCases(owner: LifecycleOwner) {
        synchronized(first!!) {
            val observer = findObserver(owner)
            for (key in (third as Map<Any?, Any?>)[observer] as Set<Any?>) {
                val camera = (second as Map<Any?, Any?>)[key] as LifecycleCamera
                if (!camera.getUseCases().isEmpty()) {
                    camera.unsuspend()
                }
            }
        }
    }
