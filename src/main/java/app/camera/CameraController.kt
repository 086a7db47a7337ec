/*
 * Packs many unrelated roles into one class. Each constructor picks a kind number and fills the
 * four untyped slots, and every method casts those slots back to the types that one layout stored.
 * The roles shown here are: adapting an ActionMode.Callback to c_2 events, forwarding media events
 * from a child period into parent dispatchers, chaining Tasks on an executor, AES/GCM encryption
 * with an Android key store key, a single-thread queue of f8_2 jobs, crop-region zoom tracking,
 * building surface outputs from a stream edge, and resolving Java types into bm types. A method
 * only works on an instance built by its matching constructor; on any other layout a cast throws
 * ClassCastException or meets a null slot.
 */
package app.camera

import a7.j0_2
import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Handler
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import android.util.Base64
import android.util.Pair
import android.util.Range
import android.util.Size
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.g1_2
import bl.q_2
import bm.c1_2
import bm.k1_2
import bm.l0_2
import bm.m1_2
import bm.o1_2
import bm.s0_2
import bm.y0_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import app.nativeads.f0_2
import app.nativeads.h1_2
import app.nativeads.p0_2
import g0.t_2
import ads2.c8_2
import ads2.f8_2
import ads2.n2_2
import ads2.t1_2
import ads2.x0_2
import ads2.y5_2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.AlgorithmParameterSpec
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import app.camera.b_2
import app.camera.c_2
import app.camera.h_2
import lm.g0_2
import lm.h0_2
import lm.l1_2
import m.d0_2
import mk.b1_2
import mk.z_2
import n0.u_2
import n0.v_2
import app.callbacks.e1_2
import app.callbacks.k0_2
import t2.a0_2
import app.dispatch2.e3_2
import v.r_2
import yc.b0_2
import yc.c0_2
import yc.s_2
import yc.x_2

/**
 * Shared holder whose behaviour depends on [kind]; the four slots keep the state of that kind.
 */
class CameraController : b_2, e3_2, c0_2, bc.m_2, we.g_2 {
    /**
     * Set by every constructor, but only initKeyStore reads it, choosing between the kind 14 queue
     * step and the key store setup.
     */
    @JvmField
    var kind = 0
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var quaternary: Any? = null

    companion object {
        @JvmField
        var instance: CameraController? = null
    }

    /**
     * Stores the four values untouched under the given kind, with no checks that they match what
     * that kind's methods will cast them to.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
    }

    /**
     * Kind 12 layout. The quaternary value is built from this instance after primary and secondary
     * are already assigned, so anything it reads from them during construction sees them filled.
     */
    constructor(nativeManagement: d0.j_2, preloadBannerManagement: t5.j0_2) {
        kind = 12
        primary = nativeManagement
        secondary = preloadBannerManagement
        tertiary = kj.k_2.b(e1_2(4))
        quaternary = kj.k_2.b(k0_2(this, 5))
    }

    /**
     * Kind 24 layout, used by resolveClass. The storage manager is declared as am.u_2 but must
     * also be an am.q_2 at runtime, or the casts below throw ClassCastException.
     */
    constructor(storageManager: am.u_2, module: mk.d0_2) {
        kind = 24
        primary = storageManager
        secondary = module
        tertiary = (storageManager as am.q_2).c(mk.h0_2(this, 1))
        quaternary = (primary as am.q_2).c(mk.h0_2(this, 0))
    }

    /**
     * Kind 7 layout for sendMessage: tertiary is the message channel and quaternary counts
     * messages sent so far.
     */
    constructor(scope: g0_2, onComplete: o2.u_2, consumeMessage: o2.w_2) {
        val onUndeliveredElement = o2.v_2.e
        kind = 7
        primary = scope
        secondary = consumeMessage
        // The capacity is Int.MAX_VALUE, and sendMessage treats any non-success result from the
        // channel as an error.
        tertiary = androidx.camera.extensions.internal.sessionprocessor.d_2.a(Int.MAX_VALUE, null, 6)
        quaternary = AtomicInteger(0)
        // The completion handler is registered only when the scope's context holds an l1_2 under
        // lm.k1_2.a; a scope without one gets no handler.
        val job = (primary as g0_2).coroutineContext.get(lm.k1_2.a) as l1_2?
        job?.m(o2.o_2(onComplete, this, onUndeliveredElement, 0))
    }

    /**
     * Kind 26 layout, used by the type-resolution methods. The same g1_2 eraser is kept alone in
     * tertiary and inside the c1_2 in quaternary, which resolveTypeArguments passes to g1_2.I for
     * raw projections.
     */
    constructor(c: d0.j_2, typeParameterResolver: xk.h_2) {
        kind = 26
        primary = c
        secondary = typeParameterResolver
        val eraser = g1_2()
        tertiary = eraser
        quaternary = c1_2(eraser)
    }

    /**
     * Kind 1 layout for the zoom methods. The crop region in secondary, the pending completer in
     * tertiary and the pending region in quaternary all start null.
     */
    constructor(characteristics: r_2) {
        kind = 1
        secondary = null
        quaternary = null
        primary = characteristics
    }

    constructor(source: og.e_2, handler: u4.l_2, scheduler: ScheduledExecutorService) {
        kind = 23
        // The set is backed by a ConcurrentHashMap, so threads can add and remove entries without
        // outside locking.
        quaternary = Collections.newSetFromMap(ConcurrentHashMap<Any, Boolean>())
        primary = source
        secondary = handler
        tertiary = scheduler
    }

    constructor(sdkInitializer: c8_2, networkService: n2_2, requestBodyBuilder: t1_2, eventTracker: y5_2) {
        kind = 13
        primary = sdkInitializer
        secondary = networkService
        tertiary = requestBodyBuilder
        quaternary = eventTracker
    }

    /**
     * Kind 9 layout. The metadata list is walked once here, so each index has its chars in
     * secondary and its item in the tertiary t2.x_2 built with 1024.
     */
    constructor(typeface: Typeface, metadataList: u2.b_2) {
        kind = 9
        quaternary = typeface
        primary = metadataList
        tertiary = t2.x_2(1024)
        // Two chars are reserved per metadata entry. With c() = 3 the array holds 6 chars, and
        // entry 2 is written at offsets 4 and 5.
        secondary = CharArray((primary as u2.b_2).c() * 2)
        val count = (primary as u2.b_2).c()
        for (index in 0 until count) {
            val item = a0_2(this, index)
            Character.toChars(item.c(), secondary as CharArray, index * 2)
            // Each entry must report a length b() above zero. The insert call below uses b() - 1
            // as its last index, so a zero length would give -1.
            com.bumptech.glide.e_2.O(item.b() > 0, "invalid metadata codepoint length")
            (tertiary as t2.x_2).a(item, 0, item.b() - 1)
        }
    }

    /**
     * Only kinds 5, 6, 10, 14, 15, 16 and 18 get slot values here. Any other kind leaves all four
     * slots null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                primary = k1.e_2(256, 0)
                secondary = k1.e_2(256, 0)
                tertiary = k1.e_2(256, 0)
                quaternary = arrayOfNulls<k1.h_2>(32)
            }
            6 -> {
                // Kind 6 layout for sortNode, which reads the node-to-dependency-list map kept in
                // quaternary.
                primary = k1.e_2(10, 1)
                quaternary = h1.m_2()
                tertiary = ArrayList<Any?>()
                secondary = HashSet<Any?>()
            }
            10 -> {
                primary = h1.f_2()
                secondary = SparseArray<Any?>()
                tertiary = h1.j_2()
                quaternary = h1.f_2()
            }
            18 -> {
                // Kind 18 keeps a plain lock object in primary and a Handler bound to the main
                // looper. The Handler routes its messages to c7.g_2 built with this instance.
                primary = Any()
                secondary = Handler(Looper.getMainLooper(), c7.g_2(this, 1))
            }
            14 -> {
                // Kind 14 layout for enqueue and initKeyStore. The deque holds waiting f8_2 jobs,
                // quaternary holds the one now running, and the executor runs them on one thread
                // taking work from the unbounded queue in primary.
                tertiary = ArrayDeque<Any?>()
                quaternary = null
                val queue = LinkedBlockingQueue<Runnable>()
                primary = queue
                secondary = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
            }
            15 -> {
                primary = null
                // Kind 15 layout. Only the key spec is prepared here; initKeyStore must run before
                // encrypt or decrypt, which return null until it has stored the key and both
                // marker objects.
                u8.a_2.a("%s : create specs", "KeyGeneratorSpecCreator")
                // Randomized encryption is switched off so that encrypt can pass its own IV to
                // Cipher.init; with it on, the Android key store refuses caller-supplied IVs for
                // this key.
                quaternary = KeyGenParameterSpec.Builder("dtx_ignite_service_storage", 3)
                    .setBlockModes("GCM").setEncryptionPaddings("NoPadding")
                    .setRandomizedEncryptionRequired(false).build()
            }
            16 -> {
                primary = null
                secondary = ArrayList<Any?>()
                tertiary = null
                quaternary = ""
            }
        }
    }

    /**
     * Kind 2 is a copy of an existing d0.m_2. Its fields are mapped primary to a, secondary to b,
     * tertiary to c and quaternary to d, so a caller can change one field and call buildSettings
     * to get a new d0.m_2.
     */
    constructor(streamSpec: d0.m_2) {
        kind = 2
        primary = streamSpec.a
        secondary = streamSpec.b
        tertiary = streamSpec.c
        quaternary = streamSpec.d
    }

    /**
     * The extra argument is ignored; the result is the same as the one-argument constructor.
     */
    constructor(streamSpec: d0.m_2, extra: Int) : this(streamSpec) {
        kind = 2
    }

    /**
     * Kind 4 layout for transform, linkOutput and scheduleRelease. The processor object must also
     * be an n0.j_2 at runtime, because those methods cast primary to that type.
     */
    constructor(camera: f0_2, processor: u_2) {
        kind = 4
        secondary = camera
        primary = processor
    }

    /**
     * Kind 0 layout. Tertiary caches one h_2 wrapper per c_2 action mode, and quaternary maps each
     * m.o_2 menu to its wrapped Menu, so the callback gets the same objects on each call.
     */
    constructor(context: Context, callback: ActionMode.Callback) {
        kind = 0
        secondary = context
        primary = callback
        tertiary = ArrayList<Any?>()
        quaternary = h1.m_2()
    }

    constructor(mediaSource: yc.i_2, id: Any?) {
        kind = 17
        quaternary = mediaSource
        // Both dispatchers start at window 0 with no period. notifyCompleted replaces them the
        // first time an event arrives for a different window or period.
        secondary = b0_2(mediaSource.c.c, 0, null)
        tertiary = bc.l_2(mediaSource.d.c, 0, null)
        primary = id
    }

    constructor(executor: Executor, kind: Int) {
        this.kind = kind
        // Every kind except 21 gets two empty lists, the jf.e_2.T8 value and the executor; only
        // kind 21 supports submit and submitTask.
        if (kind != 21) {
            secondary = ArrayList<Any?>()
            tertiary = ArrayList<Any?>()
            quaternary = jf.e_2.T8
            primary = executor
            return
        }
        // A task that is already complete is the first chain tail, so the first submitted callable
        // can start at once. Tertiary is the lock that guards changes to the tail.
        secondary = Tasks.forResult<Any?>(null)
        tertiary = Any()
        quaternary = ThreadLocal<Any?>()
        primary = executor
        // j.a_2 built from this instance runs on the executor at once, before any callable is
        // submitted.
        executor.execute(j.a_2(this, 25))
    }

    constructor(classDescriptor: zl.j_2) {
        kind = 27
        quaternary = classDescriptor
        val enumEntries = classDescriptor.e.t
        val descriptor = quaternary as zl.j_2
        // Each enum entry is keyed by b0.d_2.Y applied to its d field. If two entries give the
        // same key, associateBy keeps the later one.
        primary = enumEntries.associateBy { entry -> b0.d_2.Y(descriptor.l.b as hl.f_2, (entry as fl.t_2).d) }
        val storageManager = (quaternary as zl.j_2).l.k()
        // Both the secondary and tertiary values come from the descriptor's storage manager
        // (l.k()), built from this instance and the descriptor.
        secondary = (storageManager as am.q_2).d(e3.u_2(8, this, quaternary as zl.j_2))
        val lockedStorageManager = (quaternary as zl.j_2).l.k() as am.q_2
        tertiary = am.l_2(lockedStorageManager, xl.q_2(this, 1))
    }

    /**
     * The action-mode and menu wrappers come from the caches, so all four callbacks see the same
     * wrapper for one c_2 and one m.o_2.
     */
    override fun j(actionMode: c_2, menu: m.o_2): Boolean {
        return (primary as ActionMode.Callback).onCreateActionMode(getOrCreateHelper(actionMode), getOrCreateMenu(menu))
    }

    override fun h(actionMode: c_2, menu: m.o_2): Boolean {
        return (primary as ActionMode.Callback).onPrepareActionMode(getOrCreateHelper(actionMode), getOrCreateMenu(menu))
    }

    /**
     * Unlike menus, the clicked item is wrapped in a new m.v_2 on every call and is not cached.
     */
    override fun c(actionMode: c_2, item: MenuItem): Boolean {
        return (primary as ActionMode.Callback).onActionItemClicked(
            getOrCreateHelper(actionMode), m.v_2(secondary as Context, item as z1.b_2)
        )
    }

    override fun k(actionMode: c_2) {
        (primary as ActionMode.Callback).onDestroyActionMode(getOrCreateHelper(actionMode))
    }

    /**
     * Searches by identity on each wrapper's b field and skips null entries, so its cost grows
     * with the list. A miss creates a new wrapper and appends it, and later calls with the same
     * action mode return that same wrapper.
     */
    fun getOrCreateHelper(actionMode: c_2): h_2 {
        val size = (tertiary as ArrayList<*>).size
        for (index in 0 until size) {
            val wrapper = (tertiary as ArrayList<*>)[index] as h_2?
            if (wrapper != null && wrapper.b === actionMode) {
                return wrapper
            }
        }
        val modeWrapper = h_2(secondary as Context, actionMode)
        (tertiary as ArrayList<Any?>).add(modeWrapper)
        return modeWrapper
    }

    /**
     * A menu seen for the first time gets a new d0_2 wrapper that is stored under that menu. Later
     * lookups return the stored wrapper.
     */
    fun getOrCreateMenu(menu: m.o_2): Menu {
        var wrappedMenu = (quaternary as h1.m_2).get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = d0_2(secondary as Context, menu)
            (quaternary as h1.m_2).put(menu, wrappedMenu)
        }
        return wrappedMenu
    }

    /**
     * Every media callback follows this pattern: notifyCompleted first updates the dispatchers and
     * can drop the event. Load events then go to the b0_2 in secondary with times passed through
     * adjustTimes, and the remaining events go to the bc.l_2 in tertiary.
     */
    override fun A(windowIndex: Int, mediaPeriodId: x_2?) {
        if (notifyCompleted(windowIndex, mediaPeriodId)) {
            (tertiary as bc.l_2).a()
        }
    }

    override fun B(
        windowIndex: Int,
        mediaPeriodId: x_2?,
        loadEventInfo: yc.n_2,
        mediaLoadData: s_2,
        error: IOException,
        canceled: Boolean
    ) {
        // Load errors also carry the exception and the canceled flag unchanged; only the media
        // data times are adjusted.
        if (notifyCompleted(windowIndex, mediaPeriodId)) {
            (secondary as b0_2).e(loadEventInfo, adjustTimes(mediaLoadData), error, canceled)
        }
    }

    /**
     * Errors go to the bc.l_2 dispatcher in tertiary and skip adjustTimes, because no media data
     * is involved.
     */
    override fun C(windowIndex: Int, mediaPeriodId: x_2?, error: Exception) {
        if (notifyCompleted(windowIndex, mediaPeriodId)) {
            (tertiary as bc.l_2).e(error)
        }
    }

    override fun I(windowIndex: Int, mediaPeriodId: x_2?) {
        if (notifyCompleted(windowIndex, mediaPeriodId)) {
            (tertiary as bc.l_2).c()
        }
    }

    override fun J(windowIndex: Int, mediaPeriodId: x_2?, loadEventInfo: yc.n_2, mediaLoadData: s_2) {
        if (notifyCompleted(windowIndex, mediaPeriodId)) {
            (secondary as b0_2).c(loadEventInfo, adjustTimes(mediaLoadData))
        }
    }

    override fun e(windowIndex: Int, mediaPeriodId: x_2?, loadEventInfo: yc.n_2, mediaLoadData: s_2) {
        if (notifyCompleted(windowIndex, mediaPeriodId)) {
            (secondary as b0_2).f(loadEventInfo, adjustTimes(mediaLoadData))
        }
    }

    /**
     * The count is passed through unchanged to the tertiary dispatcher's d.
     */
    override fun f(windowIndex: Int, mediaPeriodId: x_2?, count: Int) {
        if (notifyCompleted(windowIndex, mediaPeriodId)) {
            (tertiary as bc.l_2).d(count)
        }
    }

    override fun g(windowIndex: Int, mediaPeriodId: x_2?, loadEventInfo: yc.n_2, mediaLoadData: s_2) {
        if (notifyCompleted(windowIndex, mediaPeriodId)) {
            (secondary as b0_2).d(loadEventInfo, adjustTimes(mediaLoadData))
        }
    }

    override fun o(windowIndex: Int, mediaPeriodId: x_2?) {
        if (notifyCompleted(windowIndex, mediaPeriodId)) {
            (tertiary as bc.l_2).b()
        }
    }

    /**
     * This event has no load info; only its media data is adjusted before it is passed on.
     */
    override fun y(windowIndex: Int, mediaPeriodId: x_2?, mediaLoadData: s_2) {
        if (notifyCompleted(windowIndex, mediaPeriodId)) {
            (secondary as b0_2).b(adjustTimes(mediaLoadData))
        }
    }

    override fun z(windowIndex: Int, mediaPeriodId: x_2?) {
        if (notifyCompleted(windowIndex, mediaPeriodId)) {
            (tertiary as bc.l_2).f()
        }
    }

    /**
     * Maps the child period into the parent and refreshes both dispatchers when their window or period
     * changed; returns false when the period can't be mapped.
     */
    fun notifyCompleted(windowIndex: Int, mediaPeriodId: x_2?): Boolean {
        // This stays null for events that have no period; such events still pass, with a parent id
        // of null.
        val mediaSourceId: x_2?
        if (mediaPeriodId != null) {
            // r maps the child's period id into the parent's id space using this instance's id. A
            // null result means the parent has no matching period, so the event is dropped.
            mediaSourceId = (quaternary as yc.i_2).r(primary, mediaPeriodId)
            if (mediaSourceId == null) {
                return false
            }
        } else {
            mediaSourceId = null
        }
        // The window index is always mapped through t, even when the period id is null.
        val parentWindowIndex = (quaternary as yc.i_2).t(primary, windowIndex)
        val eventDispatcher = secondary as b0_2
        // A dispatcher is rebuilt only when its window or period no longer matches, with the
        // period compared through od.d0_2.a. For example, after construction (window 0, no period)
        // an event that maps to window 2 with id P creates a new b0_2 for (2, P) from the parent
        // dispatcher's c field.
        if (eventDispatcher.a != parentWindowIndex || !od.d0_2.a(eventDispatcher.b, mediaSourceId)) {
            val parentDispatcher = (quaternary as yc.i_2).c
            secondary = b0_2(parentDispatcher.c, parentWindowIndex, mediaSourceId)
        }
        // The bc.l_2 dispatcher goes through the same check on its own fields, so each of the two
        // dispatchers is updated on its own.
        val drmDispatcher = tertiary as bc.l_2
        if (drmDispatcher.a != parentWindowIndex || !od.d0_2.a(drmDispatcher.b, mediaSourceId)) {
            val parentDrmDispatcher = (quaternary as yc.i_2).d
            tertiary = bc.l_2(parentDrmDispatcher.c, parentWindowIndex, mediaSourceId)
        }
        return true
    }

    /**
     * Start time f and end time g are both mapped through the media source's s with this
     * instance's id.
     */
    fun adjustTimes(mediaLoadData: s_2): s_2 {
        val adjustedStartTimeMs = (quaternary as yc.i_2).s(primary, mediaLoadData.f)
        val mediaSource = quaternary as yc.i_2
        val id = primary
        val endTimeMs = mediaLoadData.g
        val adjustedEndTimeMs = mediaSource.s(id, endTimeMs)
        // If neither time changes, the same object is returned and no copy is made.
        if (adjustedStartTimeMs == mediaLoadData.f && adjustedEndTimeMs == endTimeMs) {
            return mediaLoadData
        }
        // Fields a through e are copied unchanged; only the two times differ from the input.
        return s_2(
            mediaLoadData.a,
            mediaLoadData.b,
            mediaLoadData.c,
            mediaLoadData.d,
            mediaLoadData.e,
            adjustedStartTimeMs,
            adjustedEndTimeMs
        )
    }

    fun sendMessage(message: o2.s_2) {
        // Sending to a closed channel throws that channel's close cause, or a z_2 if the channel
        // was closed without one. Any other failed result throws IllegalStateException.
        val result = (tertiary as nm.l_2).o(message)
        if (result is nm.m_2) {
            throw result.a ?: z_2("Channel was closed normally", 1)
        }
        if (result is nm.n_2) {
            throw IllegalStateException("Check failed.")
        }
        // Only the first pending message starts the consumer coroutine
        if ((quaternary as AtomicInteger).getAndIncrement() == 0) {
            // Only the call that moves the counter from 0 launches the consumer coroutine, from
            // o2.p_2, in the stored scope. Later calls just add to the channel.
            com.bumptech.glide.c_2.J(primary as g0_2, null, 0, o2.p_2(this, null), 3)
        }
    }

    fun scheduleRelease() {
        val processor = primary as n0.j_2
        // The e flag is set at most once, so d.n_2 built from the processor is handed to its b
        // only by the first call, however many times this method runs.
        if (!processor.e.getAndSet(true)) {
            processor.b(d.n_2(processor, 17), u.j_2(3))
        }
        val release = d.n_2(this, 20)
        // When h0_2.o() is true the release runs at once on the current thread; otherwise it is
        // posted to b0.d_2.o0().
        if (h0_2.o()) {
            release.run()
        } else {
            b0.d_2.o0().execute(release)
        }
    }

    /**
     * Needs the kind 21 layout; otherwise tertiary is null and the !! throws. Under the lock, the
     * callable is chained after the current tail with continueWith, which runs whether the earlier
     * task succeeded or failed, so one failure does not block later work.
     */
    fun submit(callable: Callable<*>): Task<*> {
        synchronized(tertiary!!) {
            val task = (secondary as Task<Any?>).continueWith(primary as Executor, u4.e_2(27, this, callable))
            // The stored tail is a continuation of the new task rather than the task itself, and
            // the caller still gets the task with the callable's real result or failure.
            secondary = task.continueWith(primary as Executor, x6.e_2(this, 21))
            return task
        }
    }

    /**
     * Same as submit, except continueWithTask waits for the Task that the callable returns. The
     * next submission therefore starts only after that inner Task completes.
     */
    fun submitTask(callable: Callable<*>): Task<*> {
        synchronized(tertiary!!) {
            val task = (secondary as Task<Any?>).continueWithTask(primary as Executor, u4.e_2(27, this, callable))
            secondary = task.continueWith(primary as Executor, x6.e_2(this, 21))
            return task
        }
    }

    /**
     * Kind 4 only. Each config gets one n0.s_2 output, which is built, handed to the surface
     * request and then linked. Input and outputs are kept in quaternary and tertiary, so a second
     * call replaces them.
     */
    fun transform(input: n0.d_2): n0.x_2 {
        h0_2.c()
        quaternary = input
        tertiary = n0.x_2()
        val sourceEdge = input.a
        for (next in input.b) {
            val config = next as n0.e_2
            val outputs = tertiary as n0.x_2
            val cropRect = config.d
            // The source edge's b matrix is copied and not changed in place. The config's
            // rotation, crop and mirroring are then appended to the copy.
            val sensorToBuffer = Matrix(sourceEdge.b)
            val cropRectF = RectF(cropRect)
            val size = config.e
            // The output rectangle spans the whole requested size, e.g. 0,0 to 640,480 for a
            // 640x480 output.
            val outputRect = RectF(0f, 0f, size.width.toFloat(), size.height.toFloat())
            val rotation = config.f
            val mirroring = config.g
            sensorToBuffer.postConcat(t_2.a(rotation, cropRectF, outputRect, mirroring))
            // The crop size, rotated by t_2.f, is checked against the requested size through t_2.d
            // before the output is built, so a config whose shape does not fit fails here.
            com.bumptech.glide.e_2.N(t_2.d(t_2.f(rotation, Size(cropRect.width(), cropRect.height())), false, size))
            // g.a() returns a kind 2 builder with the source stream spec's fields. Only the
            // resolution is replaced, by the output size, so dynamic range, frame range and the
            // optional field carry over.
            val specBuilder = sourceEdge.g.a()
            specBuilder.primary = size
            val streamSpec = specBuilder.buildSettings()
            val targets = config.b
            val format = config.c
            val outputCropRect = Rect(0, 0, size.width, size.height)
            // The result is not normalised. A source rotation of 270 with a config rotation of 90
            // gives 180, while 0 and 90 give -90.
            val rotationDegrees = sourceEdge.i - rotation
            // The output is mirrored only when exactly one of the source edge and the config asks
            // for mirroring.
            val mirror = sourceEdge.e != mirroring
            outputs.put(
                config,
                n0.s_2(targets, format, streamSpec, sensorToBuffer, false, outputCropRect, rotationDegrees, -1, mirror)
            )
        }
        val outputs = tertiary as n0.x_2
        // The surface request is built only after every output exists, and it gets all of them
        // through v_2 on the b0.d_2.o0() executor.
        val surfaceRequest = sourceEdge.c(secondary as f0_2?)
        surfaceRequest.c(b0.d_2.o0(), v_2(outputs))
        val processor = primary as n0.j_2
        // If the processor's e flag is set, so scheduleRelease has run, the request's d() is
        // called at once instead of handing the request to the processor.
        if (processor.e.get()) {
            surfaceRequest.d()
        } else {
            processor.b(h1_2(3, processor, surfaceRequest), b0.h1_2(surfaceRequest, 1))
        }
        // Outputs are linked only after the surface request has been handed off. Each one also
        // gets a u.k_2 callback built with the source edge and its entry.
        for (entry in (tertiary as n0.x_2).entries) {
            linkOutput(sourceEdge, entry)
            (entry.value as n0.s_2).a(u.k_2(this, sourceEdge, entry, 7))
        }
        return tertiary as n0.x_2
    }

    /**
     * Kind 26 only. A Java array with a primitive component becomes the builtin primitive array
     * type; any other array becomes an array of the resolved component. When attr.d is false, each
     * result is paired with a second form through bm.f_2.f.
     */
    fun resolveArrayType(arrayType: bl.f_2, attr: zk.a_2, useOutVariance: Boolean): o1_2 {
        val componentType = (arrayType as sk.j_2).b
        val primitiveType = componentType as? bl.n_2
        val primitiveKind: jk.l_2?
        if (primitiveType != null) {
            val type = (primitiveType as sk.c0_2).a
            // Void does not count as a primitive here, so a void component takes the general path
            // below.
            primitiveKind = if (type != Void.TYPE) sl.c_2.c(type.name).e() else null
        } else {
            primitiveKind = null
        }
        // The array's own annotations are merged with the primitive array type's annotations, so
        // neither set is lost.
        val annotations = xk.d_2(primary as d0.j_2, arrayType, true)
        val inflexible = attr.d
        if (primitiveKind != null) {
            val primitive = (primary as d0.j_2).g().f().q(primitiveKind)
            val annotated = od.c_2.b0(primitive, nk.j_2(arrayOf<nk.i_2>(primitive.annotations, annotations)))
            val simpleType = annotated as bm.g0_2
            // When attr.d is false the result pairs the simple type with its D0_2(true) form;
            // otherwise the simple type is returned alone.
            return if (!inflexible) bm.f_2.f(simpleType, simpleType.D0_2(true)) else simpleType
        }
        // The component is always resolved with COMMON usage and the caller's attr.d, whatever
        // usage the caller had.
        val componentKotlinType = resolveJavaType(componentType, b0.d_2.D0(k1_2.COMMON, inflexible, false, null, 6))
        val invariant = bm.p1_2.INVARIANT
        val outVariance = bm.p1_2.OUT_VARIANCE
        // With attr.d set, one array type is built, using out variance only when useOutVariance is
        // true. For example, resolveJavaType always passes false and gets the invariant form.
        if (inflexible) {
            val projection = if (useOutVariance) outVariance else invariant
            return (primary as d0.j_2).g().f().h(projection, componentKotlinType, annotations)
        }
        // Without attr.d the pair runs from an invariant array to the D0_2(true) form of an
        // out-variance array, both over the same component type and annotations.
        val lower = (primary as d0.j_2).g().f().h(invariant, componentKotlinType, annotations)
        return bm.f_2.f(lower, (primary as d0.j_2).g().f().h(outVariance, componentKotlinType, annotations).D0_2(true))
    }

    /**
     * Kind 26 only. Chooses by Java type kind: primitive, classifier, array, wildcard or null. Any
     * other kind throws UnsupportedOperationException.
     */
    fun resolveJavaType(javaType: bl.o_2?, attr: zk.a_2): bm.b0_2 {
        var primitiveKind: jk.l_2? = null
        val result: bm.b0_2
        if (javaType is bl.n_2) {
            val type = (javaType as sk.c0_2).a
            if (type != Void.TYPE) {
                primitiveKind = sl.c_2.c(type.name).e()
            }
            result = if (primitiveKind != null) {
                (primary as d0.j_2).g().f().s(primitiveKind)
            } else {
                (primary as d0.j_2).g().f().w()
            }
        } else if (javaType is bl.i_2) {
            // Two resolutions are needed when the type is raw or when the result must be a
            // flexible pair: attr.d is false and the usage is not SUPERTYPE.
            val forceFlexible = !attr.d && attr.a != k1_2.SUPERTYPE
            val classifierType = javaType as sk.t_2
            val isRaw = classifierType.e()
            val errorKind = dm.j_2.UNRESOLVED_JAVA_CLASS
            val reflectType = classifierType.a
            // If the single resolution gives null, the result is an UNRESOLVED_JAVA_CLASS error
            // type named after the reflected type.
            if (!isRaw && !forceFlexible) {
                result = resolveClassifierType(classifierType, attr, null)
                    ?: dm.k_2.c(errorKind, reflectType.toString())
            } else {
                // The lower form is resolved first and passed into the upper one, so
                // resolveClassifierType can reuse the lower form's annotations and, where allowed,
                // the lower form itself.
                val lower = resolveClassifierType(classifierType, attr.g(zk.b_2.FLEXIBLE_LOWER_BOUND), null)
                if (lower == null) {
                    result = dm.k_2.c(errorKind, reflectType.toString())
                } else {
                    val upper = resolveClassifierType(classifierType, attr.g(zk.b_2.FLEXIBLE_UPPER_BOUND), lower)
                    result = if (upper == null) {
                        dm.k_2.c(errorKind, reflectType.toString())
                    } else if (isRaw) {
                        zk.f_2(lower, upper)
                    } else {
                        bm.f_2.f(lower, upper)
                    }
                }
            }
        } else if (javaType is bl.f_2) {
            result = resolveArrayType(javaType, attr, false)
        } else if (javaType is q_2) {
            // A wildcard resolves to its bound with the same attributes. Only a wildcard with no
            // bound falls through to the default type m().
            val bound = (javaType as sk.h0_2).d()
            if (bound != null) {
                return resolveJavaType(bound, attr)
            }
            result = (primary as d0.j_2).g().f().m()
        } else {
            // A null Java type also resolves to m(); only a non-null type of an unhandled kind
            // throws.
            if (javaType != null) {
                throw UnsupportedOperationException("Unsupported type: $javaType")
            }
            result = (primary as d0.j_2).g().f().m()
        }
        return result
    }

    /**
     * Each call fetches both values from their we.h_2 providers again. The first must be a Context
     * and the second a we.p_2, or the casts throw.
     */
    override fun a(): Any {
        val context = (primary as we.h_2).a()
        val logger = (secondary as we.h_2).a() as we.p_2
        return ue.f_2(context as Context, logger, ub.c_2(6))
    }

    /**
     * The result is fixed at 1.0 and does not depend on any slot.
     */
    override fun b(): Float {
        return 1.0f
    }

    /**
     * Both stored regions are cleared, so l stops adding a crop region and a late capture result
     * cannot complete anything.
     */
    override fun d() {
        quaternary = null
        secondary = null
        val completer = tertiary as j1.i_2?
        if (completer != null) {
            // A pending completer fails with "Camera is not active.", and tertiary is then cleared
            // so it is completed only once.
            completer.c(b0.l_2("Camera is not active."))
            tertiary = null
        }
    }

    /**
     * Reads the camera's maximum digital zoom from the characteristics and never returns less than
     * 1.0.
     */
    override fun i(): Float {
        val maxDigitalZoom = (primary as r_2).a(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        if (maxDigitalZoom == null) {
            return 1.0f
        }
        // Values below 1.0 are raised to it: a reported 0.5 gives 1.0, while 4.0 is returned as
        // is.
        if (maxDigitalZoom < 1.0f) {
            return 1.0f
        }
        return maxDigitalZoom
    }

    /**
     * A request gets SCALER_CROP_REGION only while a region is stored; otherwise the builder is
     * left unchanged.
     */
    override fun l(builder: t.a_2) {
        val cropRegion = secondary as Rect?
        if (cropRegion != null) {
            builder.h(CaptureRequest.SCALER_CROP_REGION, cropRegion)
        }
    }

    /**
     * Completes the pending completer the first time a capture result's request carries the
     * awaited crop region; results with other regions, or with no region, are ignored.
     */
    override fun a(result: TotalCaptureResult) {
        if ((tertiary as j1.i_2?) != null) {
            val request = result.request
            val region = request?.get(CaptureRequest.SCALER_CROP_REGION)
            val pendingRegion = quaternary as Rect?
            if (pendingRegion != null && pendingRegion.equals(region)) {
                (tertiary as j1.i_2).b(null)
                // Clearing both slots makes later matching results do nothing, so each completer
                // is completed once.
                tertiary = null
                quaternary = null
            }
        }
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Returns null until initKeyStore has stored the key together with the a7.r_2 marker. The
     * result pair is the Base64 IV first and the Base64 ciphertext second; decrypt takes the IV as
     * raw bytes, so the first part must be decoded first.
     */
    fun encrypt(plainText: String): Pair<String, String>? {
        val pair: Pair<String, String>?
        if ((secondary as a7.r_2?) != null) {
            val key = primary as SecretKey
            // A new 12-byte IV is drawn on every call. GCM needs a different IV each time the same
            // key is used, so the IV must be stored with the ciphertext.
            val iv = SecureRandom().generateSeed(12)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // ENCRYPT_MODE with a 128-bit tag; the cipher appends the 16-byte tag to the output.
            cipher.init(1, key, GCMParameterSpec(128, iv))
            val stream = ByteArrayOutputStream()
            val cipherStream = CipherOutputStream(stream, cipher)
            cipherStream.write(plainText.toByteArray(Charsets.UTF_8))
            // The stream must be closed before reading the buffer, because closing makes the
            // cipher finish and write the last block and the tag.
            cipherStream.close()
            val encrypted = stream.toByteArray()
            stream.close()
            // Flag 0 is Base64.DEFAULT, which inserts line breaks. For example, 5 bytes of text
            // become 21 bytes (with the tag), which is 28 Base64 characters before any line break.
            val encoded = Base64.encodeToString(encrypted, 0)
            pair = Pair(Base64.encodeToString(iv, 0), encoded)
        } else {
            pair = null
        }
        return pair
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * The IV must be the raw 12 bytes produced by encrypt (Base64-decoded), and the cipher text
     * must be the second element of encrypt's result.
     */
    fun decrypt(cipherText: String, iv: ByteArray): String? {
        // Returns null until initKeyStore has stored the key and the j0_2 marker; the same key
        // store key is used as in encrypt.
        if ((tertiary as j0_2?) != null) {
            val key = primary as SecretKey
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // DECRYPT_MODE with the same 128-bit tag length that encrypt uses; a different length
            // would not match the stored tag.
            cipher.init(2, key, GCMParameterSpec(128, iv))
            var index = 0
            val decoded = Base64.decode(cipherText, 0)
            val stream = ByteArrayInputStream(decoded)
            val cipherStream = CipherInputStream(stream, cipher)
            val bytes = ArrayList<Byte>()
            while (true) {
                // The stream is read one byte at a time into a list of boxed bytes, then copied
                // into an array below.
                val read = cipherStream.read()
                if (read == -1) {
                    break
                }
                bytes.add(read.toByte())
            }
            val decrypted = ByteArray(bytes.size)
            while (index < bytes.size) {
                decrypted[index] = bytes[index]
                index++
            }
            return String(decrypted, Charsets.UTF_8)
        }
        return null
    }

    /**
     * On kind 14, starts the next waiting f8_2, if any. On any other kind it runs the key store
     * setup, which needs the kind 15 key spec in quaternary.
     */
    fun initKeyStore() {
        when (kind) {
            14 -> {
                // When the deque is empty this stores null, which marks the queue idle, so the
                // next enqueue calls this method again.
                val task = (tertiary as ArrayDeque<*>).poll() as f8_2?
                quaternary = task
                if (task != null) {
                    task.executeOnExecutor(secondary as ThreadPoolExecutor)
                }
            }
            else -> {
                u8.a_2.a("%s : init", "EncryptionManager")
                // load(null) is required before the Android key store can be used; it takes no
                // stream or password.
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                // A key is generated only when the alias is missing, so a key from an earlier run
                // is reused and data it encrypted can still be read.
                if (!keyStore.containsAlias("dtx_ignite_service_storage")) {
                    val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                    keyGenerator.init(quaternary as AlgorithmParameterSpec?)
                    keyGenerator.generateKey()
                }
                val key = keyStore.getKey("dtx_ignite_service_storage", null)
                // Only a SecretKey result enables encryption. Otherwise the key and both marker
                // objects stay unset, and encrypt and decrypt keep returning null.
                if (key is SecretKey) {
                    primary = key
                    secondary = a7.r_2(28)
                    tertiary = j0_2(27)
                }
            }
        }
    }

    /**
     * Kind 14 only. Each job gets a back-reference to this instance before it is queued; the job's
     * own code must call initKeyStore to start the next one.
     */
    fun enqueue(cryptorProcessor: f8_2) {
        cryptorProcessor.a = this
        (tertiary as ArrayDeque<Any?>).add(cryptorProcessor)
        // A job starts at once only when nothing is running. For example, a second enqueue while
        // the first job runs just waits in the deque.
        if ((quaternary as f8_2?) == null) {
            initKeyStore()
        }
    }

    /**
     * Kind 2 only. Resolution, dynamic range and expected frame rate range are required, while the
     * quaternary value may be null.
     */
    fun buildSettings(): d0.m_2 {
        var missing = if ((primary as Size?) == null) " resolution" else ""
        if ((secondary as b0.z_2?) == null) {
            missing = missing + " dynamicRange"
        }
        if ((tertiary as Range<*>?) == null) {
            missing = i.c_2.o(missing, " expectedFrameRateRange")
        }
        // Every missing property is reported in one message. For example, with no resolution and
        // no dynamic range it reads "Missing required properties: resolution dynamicRange".
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return d0.m_2(primary as Size, secondary as b0.z_2, tertiary as Range<*>, quaternary as p0_2?)
    }

    /**
     * Kind 26 only. There are three outcomes: projections for a raw type built from the parameters
     * alone, one error projection per parameter when the argument count is wrong, or one
     * projection per argument matched by position.
     */
    fun resolveTypeArguments(javaType: bl.i_2, attr: zk.a_2, typeConstructor: y0_2): List<l0_2> {
        val classifierType = javaType as sk.t_2
        // Raw types, or bare types whose constructor expects arguments, get erased projections
        val treatAsRaw = if (!classifierType.e()) {
            // For example, a bare List whose constructor has one parameter counts as raw, but a
            // class with no parameters and no arguments does not.
            if (classifierType.d().isEmpty()) {
                !typeConstructor.parameters.isEmpty()
            } else {
                false
            }
        } else {
            true
        }
        val parameters = typeConstructor.parameters
        if (treatAsRaw) {
            return parameters.map { item ->
                val parameter = item as b1_2
                val projection: l0_2
                if (od.c_2.K(parameter, null, attr.e)) {
                    projection = m1_2.l(parameter, attr)
                } else {
                    val erasedType = bm.d0_2(
                        (primary as d0.j_2).h(),
                        x0_2(this, parameter, attr, typeConstructor, classifierType, 3)
                    )
                    val rawAttr = zk.a_2.f(attr, null, classifierType.e(), null, null, 59)
                    projection = g1_2.I(parameter, rawAttr, quaternary as c1_2, erasedType)
                }
                projection
            }
        }
        // A count mismatch makes every parameter an error projection of kind
        // MISSED_TYPE_ARGUMENT_FOR_TYPE_PARAMETER. For example, two parameters with one argument
        // give two error projections.
        if (parameters.size != classifierType.d().size) {
            return parameters.map { item ->
                val parameter = item as b1_2
                l0_2(dm.k_2.c(dm.j_2.MISSED_TYPE_ARGUMENT_FOR_TYPE_PARAMETER, parameter.name.c()))
            }.toList()
        }
        // Each argument is matched to the parameter at the same index; the check above makes the
        // two lists the same length.
        return classifierType.d().withIndex().map { (index, value) ->
            val argument = value as bl.o_2
            val parameter = parameters[index] as b1_2
            val defaultAttr = b0.d_2.D0(k1_2.COMMON, false, false, null, 7)
            val invariant = bm.p1_2.INVARIANT
            val projection: l0_2
            if (argument is q_2) {
                val wildcard = argument as sk.h0_2
                val bound = wildcard.d()
                val upperBounds = wildcard.a.upperBounds
                // A first upper bound other than Object gives OUT variance, as for "? extends X";
                // an Object upper bound gives IN variance, as for "? super X".
                val variance = if (upperBounds.firstOrNull() != Any::class.java) {
                    bm.p1_2.OUT_VARIANCE
                } else {
                    bm.p1_2.IN_VARIANCE
                }
                // The bound is used only when the parameter is invariant or the wildcard's
                // variance matches the parameter's own. For example, "? extends X" on an IN
                // parameter falls back to m1_2.l with default attributes.
                if (bound != null && (parameter.t() == invariant || variance == parameter.t())) {
                    if (wildcard.d() == null) {
                        throw IllegalArgumentException("Nullability annotations on unbounded wildcards aren't supported")
                    }
                    // At most one nullability annotation is taken from the wildcard: the first
                    // whose c() value appears in uk.w_2.b. It is then added to the bound type's
                    // own annotations.
                    val nullabilityAnnotation = xk.d_2(primary as d0.j_2, wildcard, false).firstOrNull { annotation ->
                        val fqName = (annotation as nk.c_2).c()
                        uk.w_2.b.any { it == fqName }
                    } as nk.c_2?
                    var boundType = resolveJavaType(bound, b0.d_2.D0(k1_2.COMMON, false, false, null, 7))
                    if (nullabilityAnnotation != null) {
                        val annotations = boundType.annotations + nullabilityAnnotation
                        boundType = od.c_2.b0(boundType, if (annotations.isEmpty()) nk.h_2.a else nk.j_2(annotations, 0))
                    }
                    // The projection keeps the wildcard's variance and is built for this parameter
                    // by od.c_2.w.
                    projection = od.c_2.w(boundType, variance, parameter)
                } else {
                    projection = m1_2.l(parameter, defaultAttr)
                }
            } else {
                // Arguments that are not wildcards are always invariant and are resolved with
                // default COMMON attributes, not the caller's.
                projection = l0_2(resolveJavaType(argument, defaultAttr), invariant)
            }
            projection
        }.toList()
    }

    /**
     * Kind 26 only. Finds the type constructor for a Java class or type parameter and then builds
     * the type from it. Returns null only when a type parameter cannot be resolved; a class that
     * cannot be found throws.
     */
    fun resolveClassifierType(javaType: bl.i_2, attr: zk.a_2, lowerBound: bm.g0_2?): bm.g0_2? {
        // An upper resolution uses the lower form's attributes, so both parts of a pair share
        // them; otherwise the attributes come from the Java type's annotations.
        val attributes: s0_2 = lowerBound?.v0() ?: t9.l_2.N(xk.d_2(primary as d0.j_2, javaType, false))
        val classifierType = javaType as sk.t_2
        val classifier = classifierType.b
        if (classifier == null) {
            throw UnsupportedOperationException("Type not found: " + classifierType.a)
        }
        val supertypeUsage = k1_2.SUPERTYPE
        val lowerFlexibility = zk.b_2.FLEXIBLE_LOWER_BOUND
        val usage = attr.a
        val flexibility = attr.b
        val inflexible = attr.d
        val typeConstructor: y0_2?
        if (classifier is bl.g_2) {
            val javaClass = classifier as bl.g_2
            val fqName = (javaClass as sk.r_2).d()
            if (fqName == null) {
                throw AssertionError("Class type should have a FQ name: $classifier")
            }
            var descriptor: mk.g_2?
            if (inflexible && fqName == zk.c_2.a) {
                // When attr.d is set and the name equals zk.c_2.a, the descriptor is looked up
                // through the reflection types member scope. If that fails, it is resolved from a
                // class id with the arity taken from the lookup.
                val reflectionTypes = ((primary as d0.j_2).a as xk.a_2).p
                val property = jk.m_2.e[0]
                val classLookup = reflectionTypes.c
                val className = u4.f_2.g(property.name)
                val arity = classLookup.b
                val name = kl.f_2.f(className)
                val found = (reflectionTypes.b.value as ul.n_2).g(name, tk.d_2.FROM_REFLECTION)
                descriptor = found as? mk.g_2
                // The scope result is used only when it is an mk.g_2; anything else leads to the
                // resolveClass fallback.
                if (descriptor == null) {
                    val classId = kl.b_2(jk.o_2.h, name)
                    descriptor = reflectionTypes.a.resolveClass(classId, listOf(arity))
                }
            } else {
                // Otherwise the Java name is mapped onto a builtin descriptor, which can then be
                // swapped below for collection types listed in lk.d_2.k.
                descriptor = lk.e_2.c(fqName, (primary as d0.j_2).g().f())
                if (descriptor != null) {
                    val readOnlyToMutable = lk.d_2.k
                    if (readOnlyToMutable.containsKey(nl.f_2.g(descriptor))) {
                        // In a lower-bound or supertype position the listed collection is always
                        // replaced through lk.e_2.a. In any other position it is replaced only in
                        // the "? super" case below.
                        if (flexibility != lowerFlexibility && usage != supertypeUsage) {
                            val lastArgument = (classifierType.d().lastOrNull() as bl.o_2?) as? q_2
                            if (lastArgument != null) {
                                val wildcard = lastArgument as sk.h0_2
                                if (wildcard.d() != null) {
                                    val upperBounds = wildcard.a.upperBounds
                                    // Only a "? super" wildcard keeps Object as its upper bound
                                    if (upperBounds.firstOrNull() == Any::class.java) {
                                        // The mutable counterpart is looked up by the descriptor's
                                        // name and must exist; otherwise IllegalArgumentException
                                        // is thrown.
                                        val mutableFqName = readOnlyToMutable.get(nl.f_2.g(descriptor)) as kl.c_2?
                                        if (mutableFqName == null) {
                                            throw IllegalArgumentException(
                                                "Given class $descriptor is not a read-only collection"
                                            )
                                        }
                                        val mutable = rl.d_2.e(descriptor).i(mutableFqName)
                                        val mutableParameters = mutable.d().parameters
                                        val lastParameter = mutableParameters.lastOrNull() as b1_2?
                                        if (lastParameter != null) {
                                            val variance = lastParameter.t()
                                            if (variance != null && variance != bm.p1_2.OUT_VARIANCE) {
                                                // The swap happens only when the counterpart's last
                                                // parameter has a variance other than OUT; a null
                                                // variance or OUT keeps the original descriptor.
                                                descriptor = lk.e_2.a(descriptor)
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            descriptor = lk.e_2.a(descriptor)
                        }
                    }
                }
            }
            // Classes with no builtin mapping are resolved through the class resolver. A null
            // result then throws "Type not found".
            if (descriptor == null) {
                val classResolver = ((primary as d0.j_2).a as xk.a_2).k
                descriptor = classResolver.a.d(javaClass)
            }
            typeConstructor = descriptor?.d()
            if (typeConstructor == null) {
                throw UnsupportedOperationException("Type not found: " + classifierType.a)
            }
        } else {
            if (classifier !is sk.f0_2) {
                throw IllegalStateException("Unknown classifier kind: $classifier")
            }
            // Type parameters are resolved through the resolver in secondary; an unknown one gives
            // null, and this method then returns null.
            val typeParameter = (secondary as xk.h_2).a(classifier)
            typeConstructor = typeParameter?.d()
        }
        if (typeConstructor == null) {
            return null
        }
        // The flag is false in a lower-bound position, when attr.d is set, or in a supertype
        // position, and true in every other case.
        val flexibleUpper = if (flexibility == lowerFlexibility) {
            false
        } else {
            !inflexible && usage != supertypeUsage
        }
        // When the upper form would use the same constructor as a non-raw lower form, the lower
        // form's D0_2(true) form is returned without building the arguments again.
        if (lowerBound != null && lowerBound.w0() == typeConstructor && !classifierType.e() && flexibleUpper) {
            return lowerBound.D0_2(true)
        }
        return bm.f_2.m(attributes, typeConstructor, resolveTypeArguments(javaType, attr, typeConstructor), flexibleUpper)
    }

    /**
     * Kind 4 only. Connects one output to the input edge. The output's settable surface future is
     * turned into an n0.q_2 result with the config's format, crop, rotation and mirroring, and
     * n0.w_2 handles the outcome on the b0.d_2.o0() executor.
     */
    fun linkOutput(input: n0.s_2, entry: Map.Entry<*, *>) {
        val output = entry.value as n0.s_2
        val inputSize = input.g.a
        val format = (entry.key as n0.e_2).c
        val cropRect = (entry.key as n0.e_2).d
        val rotation = (entry.key as n0.e_2).f
        val mirroring = (entry.key as n0.e_2).g
        // The camera is passed on only when the input's c flag is set; otherwise the n0.q_2 gets
        // null.
        val camera = if (input.c) secondary as f0_2? else null
        h0_2.c()
        output.b()
        // The k flag is checked before it is set, so linking the same output a second time fails
        // here and the surface is not wired again.
        com.bumptech.glide.e_2.S("Consumer can only be linked once.", !output.k)
        output.k = true
        val settableSurface = output.m
        i0.k_2.a(
            i0.k_2.j(
                settableSurface.c(),
                n0.q_2(output, settableSurface, format, inputSize, cropRect, rotation, mirroring, camera),
                b0.d_2.o0()
            ),
            n0.w_2(this, 0),
            b0.d_2.o0()
        )
    }

    /** Depth-first visit that appends [node] after its dependencies and rejects cycles. */
    fun sortNode(node: Any?, result: ArrayList<Any?>, visiting: HashSet<Any?>) {
        // A node already in the result is skipped, so a dependency shared by several nodes appears
        // once. With A depending on B and B on C, the result is C, B, A.
        if (result.contains(node)) {
            return
        }
        // Meeting a node that is still on the current path means a cycle. For example, A to B to A
        // throws on the second visit to A.
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        val edges = (quaternary as h1.m_2).get(node) as ArrayList<*>?
        if (edges != null) {
            val size = edges.size
            for (index in 0 until size) {
                sortNode(edges[index], result, visiting)
            }
        }
        // The node is removed from the path after its dependencies, so a shared dependency such as
        // D in A to B to D and A to C to D is not taken for a cycle.
        visiting.remove(node)
        result.add(node)
    }

    /**
     * Kind 24 only. Calls the quaternary function that the storage manager created, with an
     * mk.f0_2 key built from the class id and the parameter counts.
     */
    fun resolveClass(classId: kl.b_2, typeParametersCount: List<*>): mk.g_2 {
        return (quaternary as am.r_2).invoke(mk.f0_2(classId, typeParametersCount)) as mk.g_2
    }
}
