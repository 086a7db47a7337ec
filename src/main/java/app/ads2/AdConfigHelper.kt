package app.ads2

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import com.veltelix.notification.DailyWorker
import com.veltelix.notification.NotificationConfig
import adconfig.AdConfigs
import adconfig.AdPlacement
import adconfig.NativeConfig
import adconfig.PlacementConfig
import kotlin.jvm.internal.q_2
import org.json.JSONException
import org.json.JSONObject
import waterfall.WaterfallConfig
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Only x() reads type; the other overrides behave the same for every value.
 */
class AdConfigHelper(var type: Int) : l7.a_2, v6.a_2, w6.c_2, x6.v_2, r6.c_2, x6.j_2 {
    constructor(context: Context) : this(0) {
    }

    /**
     * Out-of-range types become 1. For example (5, any) keeps 5 and (24, any) gives 1, so this
     * constructor never reaches the 24 or 28 branches of x().
     */
    constructor(type: Int, unused: Int) : this(if (type in 2..18) type else 1)

    override fun a(): Class<*>  {
        return ParcelFileDescriptor::class.java
    }

    override fun b(key: r6.g_2?): File? {
        return null
    }

    override fun c(key: r6.g_2?, options: t6.k_2?) {
    }

    /**
     * Opens the file read-only. The descriptor stays open until h() closes it, and a() reports
     * this same class.
     */
    override fun d(file: File?): Any {
return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)    }

    override fun f(e: Throwable?) {
        if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
            Log.e(
                "GlideExecutor",
                "Request threw uncaught throwable",
                e
            )
        }
    }

    /**
     * The argument must be a non-null ByteBuffer, because any other value throws on the cast
     * instead of returning false. Only an IOException from the write becomes false.
     */
    override fun g(o: Any?, file: File?, options: r6.j_2?): Boolean {
        val success: Boolean
        val data = o as ByteBuffer
        success = try {
            k7.b_2.d(data, file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
        return success
    }

    override fun h(o: Any?) {
        val parcelFileDescriptor = o as ParcelFileDescriptor
        parcelFileDescriptor.close()
    }

    override fun l(): Any {
        return t6.d0_2()
    }

    /**
     * Creates w5.e_2.c on first use. The second read inside the lock stops a thread that waited
     * from replacing an instance another thread has just stored.
     */
    fun getInstance(): w5.e_2 {
        var instance = w5.e_2.c
        if (instance == null) {
            synchronized(this) {
                instance = w5.e_2.c
                if (instance == null) {
                    instance = w5.e_2()
                    w5.e_2.c = instance
                }
            }
        }
        return instance!!
    }

    /**
     * Types 24 and 28 are reachable only through the primary constructor. Every other value,
     * including 0 from the Context constructor, takes the else branch.
     */
    override fun x(registry: x6.a0_2): x6.u_2 {
        return when (type) {
            24 -> {
                x6.f_2(n.n_2(this, 26), 0)
            }
            28 -> {
                x6.d0_2(registry.b(Uri::class.java, ParcelFileDescriptor::class.java), 0)
            }
            else -> {
                x6.j0_2(registry.b(x6.k_2::class.java, InputStream::class.java))
            }
        }
    }

    companion object {

        /**
         * Any failure is printed and swallowed, so the caller gets no signal that nothing was
         * enqueued.
         */
        fun enqueueDailyWorker(context: FragmentActivity){
            try {
                val workManager = m4.c0_2.b(context)
                val workRequest = v4.c_2(workManager, "DailyWorker", true)
                workManager.d.a(workRequest)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }



        /**
         * A null object, or any exception while reading, yields a default AdConfigs. A key that is
         * missing or cannot be coerced falls back to the default given here, for example interval
         * 30 and attempt_load_limit -1.
         */
        fun parseAdConfig(obj: JSONObject?): AdConfigs {
                if(obj == null){
                    return AdConfigs()
                }

           return try {
                val adConfigs = AdConfigs()
                adConfigs.enable = obj.optBoolean("enable", true)
                adConfigs.interval = obj.optInt("interval", 30)
                adConfigs.bannerInterval = obj.optInt("banner_interval", 0)
                adConfigs.preloadBanner = obj.optBoolean("preload_banner", false)
                adConfigs.attemptLoadLimit = obj.optInt("attempt_load_limit", -1)
                adConfigs.delayWaterfallCall = obj.optInt("delay_waterfall_call", 0)
                adConfigs.nativeLanguageTimeout = obj.optLong("native_language_timeout", 0L)
                adConfigs
            } catch (e: Exception) {
                e.printStackTrace()
                AdConfigs()
            }
        }

        fun parseNativeConfig(obj: JSONObject?): NativeConfig? {
            if (obj == null) return null
            return try {
                // Positions are ';'-separated, the same format serializeNativeConfig writes. For
                // "1;2" the pieces "1" and "2" each go through lm.h0_2.u, and any null result is
                // dropped.
                val nonClickablePosStr = obj.optString("non_clickable_pos", "")
                val nonClickablePositions = if (nonClickablePosStr.isNullOrEmpty()) {
                    emptyList()
                } else {
                    nonClickablePosStr.split(";")
                        .map { lm.h0_2.u(it) }
                        .filterNotNull()
                }

                // optString without a fallback gives an empty string, not null, for a missing key.
                NativeConfig(
                    background = obj.optString("background"),
                    titleColor = obj.optString("title_color"),
                    countdownTime = obj.optInt("countdown_time", 0),
                    delayTime = obj.optInt("delay_time", -1),
                    layoutRes = obj.optString("layout_res"),
                    metaLayoutRes = obj.optString("meta_layout_res"),
                    hideMediaViewEnable = obj.optBoolean("hide_media_view_enable", false),
                    hideNativeEnable = obj.optBoolean("hide_native_enable", false),
                    delayActiveButton = obj.optInt("delay_active_button", 0),
                    nonClickablePos = nonClickablePositions,
                    delayActiveNativeView = obj.optInt("delay_active_native_view", 0),
                    blurBackground = obj.optBoolean("blur_background", false),
                    confirmClickNative = obj.optBoolean("confirm_click_native", false),
                    countdownReload = obj.optInt("countdown_reload", 0),
                    loadingTime = obj.optInt("loading_time", 0),
                    loadingEnable = obj.optBoolean("loading_enable", false),
                    adUnitKeyReload = obj.optString("unit_key_reload"),
                    isTracking = obj.optBoolean("is_tracking", false),
                    delayShowCloseReloadButton = obj.optInt("delay_show_close_reload_button", -1),
                    shouldReload = obj.optBoolean("should_reload", true),
                    metaLayoutDirectRes = obj.optString("meta_layout_direct_res")
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fun parseBannerConfig(obj: JSONObject?): PlacementConfig? {
            if (obj == null) return null
            return try {
                // placement_id has a null fallback, so a missing key stays null, while a missing
                // ad_size becomes an empty string.
                PlacementConfig(
                    enable = obj.optBoolean("enable", true),
                    position = obj.optString("position", "bottom"),
                    collapsible = obj.optBoolean("collapsible", false),
                    showDirect = obj.optBoolean("show_direct", false),
                    adSize = obj.optString("ad_size"),
                    placementId = obj.optString("placement_id", null),
                    loadingEnable = obj.optBoolean("loading_enable", false),
                    loadingTime = obj.optInt("loading_time", 0)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fun parseWaterfallConfig(obj: JSONObject?): WaterfallConfig? {
            if (obj == null) return null
            return try {
                // Each value is a ';'-joined string as written by serializeWaterfallConfig. A
                // missing key passes an empty string to q_2.x.
                val admobConfig = q_2.x(obj.optString("admob_config", ""))
                val metaConfig = q_2.x(obj.optString("meta_config", ""))
                val admobDistance = q_2.x(obj.optString("admob_distance", ""))
                val metaDistance = q_2.x(obj.optString("meta_distance", ""))

                WaterfallConfig(
                    admobConfig = admobConfig,
                    metaConfig = metaConfig,
                    admobDistance = admobDistance,
                    metaDistance = metaDistance
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Only the next single notification is scheduled, as one-time work.
         */
        fun scheduleNotification(context: Context, notiConfig: NotificationConfig, smallIconId: Int) {
            val now = Calendar.getInstance()
            val target = Calendar.getInstance()

            // Lấy tất cả thông báo và sắp xếp
            val notifications = notiConfig.notifications.sortedWith(r1.f_2(6))

            val currentHour = now.get(Calendar.HOUR_OF_DAY)
            val currentMinute = now.get(Calendar.MINUTE)

            // Tìm thông báo đầu tiên sau thời điểm hiện tại
            val upcoming = notifications.firstOrNull {
                // The match must be strictly later than the current minute, so an entry at exactly
                // the current hour and minute is skipped. A null minute counts as 0.
                it.hourOfDay > currentHour || (it.hourOfDay == currentHour && (it.minOfHour ?: 0) > currentMinute)
            } ?: notifications.firstOrNull() // Nếu không có thông báo nào sau hiện tại, dùng thông báo đầu tiên

            // An empty notification list schedules nothing.
            if (upcoming == null) return

            // Đặt lịch cho thông báo sắp tới
            target.set(Calendar.HOUR_OF_DAY, upcoming.hourOfDay)
            target.set(Calendar.MINUTE, upcoming.minOfHour ?: 0)
            // Seconds are zeroed, while milliseconds keep the value read from the clock.
            target.set(Calendar.SECOND, 0)

            // Nếu thời gian target đã qua trong ngày, schedule cho ngày mai
            if (target.before(now)) {
                // This is reached when the fallback entry was taken. For example, at 22:10 with
                // entries 08:00 and 20:00 (08:00 sorted first), none is later, so 08:00 today is
                // already past and moves to tomorrow, a delay of 590 minutes.
                target.add(Calendar.HOUR_OF_DAY, 24)
            }

            val initialDelay = target.timeInMillis - now.timeInMillis
            // Integer division truncates to whole minutes, so 35,399,000 ms logs 589.
            Log.d("TAG::", "scheduleWork: ${initialDelay / 1000 / 60} minute")

            val data = mapOf(
                "noti_id" to upcoming.id,
                "small_icon_id" to smallIconId
            )

            val dailyWorkRequest = OneTimeWorkRequestBuilder<DailyWorker>()
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .setInputData(workDataOf(*data.toList().toTypedArray()))
                .addTag("TAG_OUTPUT")
                .build()

            val instance = m4.c0_2.b(context)
            val instanceWorkName = "DailyWorker"
            // This uses the same work name as enqueueDailyWorker.
            m4.u_2(instance, instanceWorkName,  1, Collections.singletonList(dailyWorkRequest)).m()
        }

        // === SERIALIZE ===
        fun serializeAdConfig(config: AdConfigs?): JSONObject? {
            if (config == null) return null
            return try {
                JSONObject().apply {
                    put("enable", config.enable)
                    // A null interval is written as 30, the same default parseAdConfig uses.
                    put("interval", config.interval ?: 30)
                    put("banner_interval", config.bannerInterval)
                    put("preload_banner", config.preloadBanner)
                    put("attempt_load_limit", config.attemptLoadLimit)
                    put("delay_waterfall_call", config.delayWaterfallCall)
                    put("native_language_timeout", config.nativeLanguageTimeout)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }


        /**
         * List fields are written as ';'-joined strings, and a null list is written as an empty
         * string.
         */
        fun serializeMainConfig(config: AdPlacement?): JSONObject? {
            if (config == null) return null
            return try {
                JSONObject().apply {
                    put("ad_size", config.adSize)
                    put("native_backup", config.nativeBackup)
                    // A null placementConfig makes put remove the key, so the result has no
                    // placement_config entry.
                    put("placement_config", serializeBannerConfig(config.placementConfig))
                    put("ordered_ads_meta", config.orderedAdsMeta.orEmpty().joinToString(";"))
                    put("ordered_ads", config.orderedAds.orEmpty().joinToString(";"))
                    put("ordered_priority_ads", config.orderedPriorityAds.orEmpty().joinToString(";"))
                    put("retention_remove_ads_key", config.retentionRemoveAdsKey.orEmpty().joinToString(";"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        fun serializeNativeConfig(config: NativeConfig?): JSONObject? {
            if (config == null) return null
            return try {
                JSONObject().apply {
                    put("background", config.background)
                    put("title_color", config.titleColor)
                    put("countdown_time", config.countdownTime)
                    put("delay_time", config.delayTime)
                    put("layout_res", config.layoutRes)
                    put("meta_layout_res", config.metaLayoutRes)
                    put("hide_media_view_enable", config.hideMediaViewEnable)
                    put("hide_native_enable", config.hideNativeEnable)
                    put("delay_active_button", config.delayActiveButton)
                    put("non_clickable_pos", config.nonClickablePos.orEmpty().joinToString(";"))
                    put("delay_active_native_view", 0)
                    put("blur_background", config.blurBackground)
                    put("delay_active_native_view", 0)
                    put("confirm_click_native", config.confirmClickNative)
                    put("countdown_reload", config.countdownReload)
                    put("loading_time", config.loadingTime)
                    put("loading_enable", config.loadingEnable)
                    put("unit_key_reload", config.adUnitKeyReload)
                    put("is_tracking", config.isTracking)
                    put("delay_show_close_reload_button", config.delayShowCloseReloadButton)
                    put("should_reload", config.shouldReload)
                    put("meta_layout_direct_res", config.metaLayoutDirectRes)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        fun serializeBannerConfig(config: PlacementConfig?): JSONObject? {
            if (config == null) return null
            return try {
                JSONObject().apply {
                    put("enable", config.enable)
                    put("position", config.position)
                    put("collapsible", config.collapsible)
                    put("show_direct", config.showDirect)
                    put("ad_size", config.adSize)
                    // A null placementId removes the key, and parseBannerConfig then reads it back
                    // as null.
                    put("placement_id", config.placementId)
                    put("loading_enable", config.loadingEnable)
                    put("loading_time", config.loadingTime)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        fun serializeWaterfallConfig(config: WaterfallConfig?): JSONObject? {
            if (config == null) return null
            return try {
                JSONObject().apply {
                    put("admob_config", config.admobConfig.orEmpty().joinToString(";"))
                    put("meta_config", config.metaConfig.orEmpty().joinToString(";"))
                    put("admob_distance", config.admobDistance.orEmpty().joinToString(";"))
                    put("meta_distance", config.metaDistance.orEmpty().joinToString(";"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }
    }
}
