/*
 * Maps a fixed integer type to one component factory, so each companion provider can stand
 * wherever a zero-argument Function0 is expected. invoke() switches on the type at every call and
 * keeps no state of its own. Most branches construct an object, and types 0, 6 and 16 to 18 hand
 * out an existing instance. Other types return API levels, enum values, started thread pools or a
 * player buffer config. Callers pick a provider from the companion.
 */
package ads2

import android.os.Build
import buffer.PlayerBufferConfigBuilder
import org.json.JSONObject
import playback.PlayerBufferConfig
import sorting.OrderComparator
import threading.NamedThreadFactory
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// The type selects which component invoke() creates
class ComponentFactory(@JvmField val type: Int) : Lambda<Any?>(0),
    Function0<Any?> {
    /**
     * Every branch reads Build.VERSION.SDK_INT, so types 7, 8, 14 and 19 all return the same
     * device API level, boxed as a nullable Int.
     */
    fun getSdkInt(): Int? {
        return when (type) {
            7 -> Build.VERSION.SDK_INT
            8 -> Build.VERSION.SDK_INT
            14 -> Build.VERSION.SDK_INT
            else -> Build.VERSION.SDK_INT
        }
    }

    /**
     * No result is cached, so constructor branches return a fresh object on every call.
     */
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                return DefaultComponents.instance
            }

            1 -> {
                return CarrierFactory()
            }

            2 -> {
                return SessionTracker2()
            }

            3 -> {
                return NetworkMonitor()
            }

            4 -> {
                return TempFileFactory()
            }

            5 -> {
                return Clock()
            }

            6 -> {
                return AppLifecycle.instance
            }

            7 -> {
                return getSdkInt()
            }

            8 -> {
                return getSdkInt()
            }

            9 -> {
                return ViewabilityTracker()
            }

            10 -> {
                return VideoPlayerHolder()
            }

            11 -> {
                return ImpressionRecorder()
            }

            12 -> {
                // No component is built for this type; the call only logs and returns Unit.
                SdkUtils.logError("Video replay command is run", null)
                return Unit
            }

            13 -> {
                return TrackingBodyBuilder()
            }

            14 -> {
                return getSdkInt()
            }

            15 -> {
                return JSONObject()
            }

            16, 17, 18 -> {
                // The outer branch admits only 16, 17 and 18, so the inner else means 18.
                val parserType = type
                return when (parserType) {
                    16 -> ResponseParserA.instance
                    17 -> ResponseParserB.instance
                    else -> ResponseParserDefault.instance
                }
            }

            19 -> {
                return getSdkInt()
            }

            20 -> {
                // Collects the values of all these enums into one list
                val values = arrayOf(
                    t_2.A(AssetType.values()).toTypedArray(),
                    t_2.A(AdFormat2.values())
                        .toTypedArray(),
                    t_2.A(ClickResult.values())
                        .toTypedArray(),
                    t_2.A(ErrorCode.values()).toTypedArray(),
                    t_2.A(NavigationResult.values())
                        .toTypedArray(),
                    t_2.A(ErrorType.values()).toTypedArray(),
                    t_2.A(VideoEventType2.values())
                        .toTypedArray(),
                    t_2.A(TrackingEvent.values())
                        .toTypedArray()
                )
                // Summing the eight array lengths first lets the list be allocated at its final
                // size, so addAll never has to grow it. Both loops hard-code 0..7, so they must
                // change if an array is added to or removed from values.
                var size = 0
                for (i in 0..7) {
                    size += values[i].size
                }
                val list = ArrayList<Any?>(size)
                for (i in 0..7) {
                    list.addAll(values[i])
                }
                return list
            }

            21 -> {
                val factory = NamedThreadFactory("CBAsync-")
                // Two core threads are created through the named factory. The scheduled executor
                // is returned typed as a plain ThreadPoolExecutor.
                val executor: ThreadPoolExecutor =
                    ScheduledThreadPoolExecutor(2, factory)
                // Prestarting creates the threads now rather than on the first submitted task.
                executor.prestartAllCoreThreads()
                return executor
            }

            22 -> {
                val TIMEOUT = TimeUnit.SECONDS
                // With core threads prestarted, every execute goes into this queue, which orders
                // waiting tasks by their natural ordering. Tasks must therefore be Comparable, or
                // the offer throws ClassCastException.
                val workQueue = PriorityBlockingQueue<Runnable>()
                // Core and maximum are both four. Since no thread ever exceeds the core count, the
                // 10-second keep-alive trims nothing.
                val threadPoolExecutor = ThreadPoolExecutor(
                    4,
                    4,
                    10L,
                    TIMEOUT,
                    workQueue
                )
                threadPoolExecutor.prestartAllCoreThreads()
                return threadPoolExecutor
            }

            23 -> {
                // Types 23 and 24 each build a new, empty map per call, so two invokes never share
                // entries.
                return ConcurrentHashMap<Any, Any>()
            }

            24 -> {
                return ConcurrentHashMap<Any, Any>()
            }

            25 -> {
                return BackgroundExecutor()
            }

            26 -> {
                return SessionHolder()
            }

            27 -> {
                return AdSessionFactory()
            }

            28 -> {
                // TreeSet uses the comparator for equality, so elements the comparator ranks equal
                // are stored once.
                return TreeSet(
                    OrderComparator(
                        SortOrder.instance, 2
                    )
                )
            }

            else -> {
                // Validates the buffer durations before building the config
                PlayerBufferConfig.requireAtLeast(500, 0, "bufferForPlaybackMs", "0")
                // This branch serves type 29 and any other value outside 0 to 28, returning a new
                // config on each call.
                PlayerBufferConfig.requireAtLeast(500, 0, "bufferForPlaybackAfterRebufferMs", "0")
                PlayerBufferConfig.requireAtLeast(500, 500, "minBufferMs", "bufferForPlaybackMs")
                PlayerBufferConfig.requireAtLeast(500, 500, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
                // With these literals, every check holds: 500 against 0 for both playback values,
                // 500 against 500 for minBufferMs, and 50000 against 500 for maxBufferMs.
                PlayerBufferConfig.requireAtLeast(50000, 500, "maxBufferMs", "minBufferMs")
                // The numbers passed here must stay consistent with the literals checked above,
                // since the checks do not read these arguments.
                return PlayerBufferConfig(
                    PlayerBufferConfigBuilder(),
                    500,
                    50000,
                    500,
                    500
                )
            }
        }
    }

    /**
     * Holds one provider per type from 0 to 29, each created once with the class. Constructor
     * branches still build anew on every invoke.
     */
    companion object {
        @JvmField val defaultComponentsProvider = ComponentFactory(0)
        @JvmField val carrierFactoryProvider = ComponentFactory(1)
        @JvmField val sessionTrackerProvider = ComponentFactory(2)
        @JvmField val networkMonitorProvider = ComponentFactory(3)
        @JvmField val tempFileFactoryProvider = ComponentFactory(4)
        @JvmField val clockProvider = ComponentFactory(5)
        @JvmField val appLifecycleProvider = ComponentFactory(6)
        @JvmField val sdkIntProvider = ComponentFactory(7)
        @JvmField val sdkVersionProvider = ComponentFactory(8)
        @JvmField val viewabilityTrackerProvider = ComponentFactory(9)
        @JvmField val videoPlayerHolderProvider = ComponentFactory(10)
        @JvmField val impressionRecorderProvider = ComponentFactory(11)
        @JvmField val videoReplayCommand = ComponentFactory(12)
        @JvmField val trackingBodyBuilderProvider = ComponentFactory(13)
        @JvmField val apiLevelProvider = ComponentFactory(14)
        @JvmField val jsonObjectProvider = ComponentFactory(15)
        @JvmField val responseParserAProvider = ComponentFactory(16)
        @JvmField val responseParserBProvider = ComponentFactory(17)
        @JvmField val defaultResponseParserProvider = ComponentFactory(18)
        @JvmField val osVersionProvider = ComponentFactory(19)
        @JvmField val allEventValuesProvider = ComponentFactory(20)
        @JvmField val asyncExecutorProvider = ComponentFactory(21)
        @JvmField val priorityExecutorProvider = ComponentFactory(22)
        @JvmField val concurrentMapProvider = ComponentFactory(23)
        @JvmField val sharedMapProvider = ComponentFactory(24)
        @JvmField val backgroundExecutorProvider = ComponentFactory(25)
        @JvmField val sessionHolderProvider = ComponentFactory(26)
        @JvmField val adSessionFactoryProvider = ComponentFactory(27)
        @JvmField val sortedSetProvider = ComponentFactory(28)
        /**
         * Type 29 has no case of its own and lands in the else branch.
         */
        @JvmField val bufferConfigProvider = ComponentFactory(29)
    }
}
