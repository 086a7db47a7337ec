/*
 * Routes callbacks and factory calls from several libraries through one object, where the kind
 * number picks the behaviour and the target holds the state that role casts to. The constructors
 * fix the pair: they store a given object, or build a fresh one, with a set kind. Later callbacks
 * cast target to the type their role expects, so calling a role the instance was not built for
 * fails with a ClassCastException. Ad interaction callbacks forward to the wrapped ad's callback,
 * load callbacks fill an ad cache, failed tracking requests are saved to preferences, and a peek
 * helper steps over leading ID3 tags.
 */
package bridge

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.core.content.edit
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.ads.AdError
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.button.MaterialButtonToggleGroup
import adcache.AdCache
import adcontent.AdContent
import app.ads.error.AdRequestException
import adloading.AdLoadListener
import adloading.AdRequest
import ads2.ApiCall
import ads2.DebugLogger
import ads2.RequestListener
import ads2.TrackingStore
import adunits.AdUnit
import analytics.EventConnector
import analytics.EventConnectorImpl
import analyticsevents.AnalyticsEventReceiver
import blocks.Block
import di.Provider
import extractor.PeekableInput
import factories.InstanceFactory
import framefilter.FramePredicate
import id3.Id3TagDecoder
import loaderconfig.LoaderConfig
import loading.LoadContext
import app.di.ModelLoader
import app.di.ModelLoaderFactory
import app.di.ModelRegistry
import pangle.AppOpenAd
import pangle.RewardedAd
import pangleerror.PangleErrors
import parsing.ParsableByteArray
import providers.ValueSource
import sessionmodel.Session
import sessionmodel.SessionSettings
import sessions.SessionFactory
import sessions.SessionProvider
import storage.NamedStore
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Field
import java.nio.channels.FileChannel
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Shared callback and adapter object; [kind] selects which role it plays and what [target] holds.
 */
class AdapterBridge(
    val target: Any?,
    var kind: Int
) :
    ModelLoaderFactory,
    RequestListener,
    PAGAppOpenAdInteractionListener,
    PAGRewardedAdInteractionListener,
    ValueSource,
    InstanceFactory,
    SessionFactory,
    AnalyticsEventReceiver,
    SuccessContinuation<Void, Boolean>,
    AdLoadListener,
    org.chromium.net.c_2 {

    /**
     * Stores the group's overlay rather than the group itself, with kind 12.
     */
    constructor(group: ViewGroup) : this(group.overlay, 12)

    /**
     * Wraps the application context, so the store keeps no reference to the Context passed in, and
     * sets kind 10.
     */
    constructor(context: Context) : this(NamedStore(context.applicationContext, "chartboost"), 10)

    /**
     * Builds the target from the kind: 3 gives an empty concurrent map, 9 gives a 10-byte buffer
     * that peekId3Metadata reads one ID3 header into, and any other value gives a LoaderConfig,
     * which is what build expects.
     */
    constructor(kind: Int) : this(
        when (kind) {
            3 -> ConcurrentHashMap<Any, Any>()
            9 -> ParsableByteArray(10)
            else -> LoaderConfig()
        },
        kind
    )

    constructor(block: Block) : this(block, 22)

    constructor(group: MaterialButtonToggleGroup) : this(group, 11)

    constructor(drm: com.google.android.exoplayer2.drm.b_2) : this(drm, 8)

    /**
     * Builds a Session from the settings the target SessionProvider supplies; the provided value
     * must be a SessionSettings.
     */
    override fun createSession(): Any =
        Session((target as SessionProvider).provide() as SessionSettings)

    /**
     * Logs the failure, then saves each event in the call's event array to the tracking
     * preferences; when the call or its array is null, only the log line runs.
     */
    override fun onRequestFailed(call: ApiCall?, e: AdRequestException?) {
        DebugLogger.logDebug("Request ${call?.name} failed!", null)
        call?.eventArray?.run {
            val payload = target as TrackingStore
            try {
                @Suppress("UNCHECKED_CAST")
                for (event in DebugLogger.toJsonObjectList(this) as ArrayList<JSONObject>) {
                    payload.preferences.edit {
                        putString(
                            event.getString("event_name")
                                    + event.getLong("event_timestamp"), event.toString()
                        )
                    }
                }
            } catch (ex: Exception) {
                // One unreadable event ends the loop here, but events saved before it stay in
                // preferences.
                DebugLogger.logDebug("cacheEventToTrackingRequestBodyAndSave error $ex", null)
            }
        }
    }

    override fun onRequestCompleted(call: ApiCall?, res: JSONObject?) = Unit

    /**
     * Opens a new stream on the target File on every call and hands back its channel.
     */
    @Throws(FileNotFoundException::class)
    override fun c(): FileChannel = FileInputStream(target as File).channel

    /**
     * Steps over consecutive ID3 tags from the current peek position and decodes only the first
     * one. Leaves the peek position just after the last tag and returns null when no tag is found.
     * The target must be the 10-byte buffer from kind 9.
     */
    @Throws(IOException::class)
    fun peekId3Metadata(extractorInput: PeekableInput, framePredicate: FramePredicate?): Metadata? {
        val id3Data: ParsableByteArray = target as ParsableByteArray
        var dataSize: Int
        var totalSize = 0
        var metadata: Metadata? = null
        while (true) {
            try {
                // Running out of input while reading a header ends the scan, just as a missing
                // marker does.
                extractorInput.peekFully(id3Data.data, 0, 10)
            } catch (ignored: EOFException) {
                break
            }
            id3Data.setPosition(0)
            // 4801587 is the "ID3" tag marker
            if (id3Data.readUnsignedInt24() != 4801587) break
            // Skips three header bytes to reach the 4-byte synchsafe size, which counts only the
            // body, so the whole tag is 10 + dataSize bytes.
            id3Data.skipBytes(3)
            dataSize = id3Data.readSynchSafeInt()
            val requiredCapacity = 10 + dataSize
            // Only the first tag is decoded; its header is copied in front of the body so the
            // decoder sees the whole tag.
            if (metadata == null) {
                val id3Bytes = ByteArray(requiredCapacity)
                System.arraycopy(id3Data.data, 0, id3Bytes, 0, 10)
                extractorInput.peekFully(id3Bytes, 10, dataSize)
                metadata = Id3TagDecoder(framePredicate).decode(requiredCapacity, id3Bytes)
            } else {
                // Later tags are only stepped over, so the loop can check what follows them.
                extractorInput.advancePeekPosition(dataSize)
            }
            // For example, tags with bodies of 100 and 50 bytes give totalSize 110 + 60 = 170.
            totalSize += requiredCapacity
        }
        // Drops the 10 bytes peeked for a rejected header, then advances exactly over the whole
        // tags, so callers peek from the first byte after them.
        extractorInput.resetPeekPosition()
        extractorInput.advancePeekPosition(totalSize)
        return metadata
    }

    /**
     * Returns the package name of the Context that the target Provider supplies, and throws
     * instead of returning null.
     */
    override fun get(): Any {
        val packageName: String? = ((target as Provider<*>).get() as Context).packageName
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    /**
     * Passes the bundle to logEvent with a fixed origin and name; the target must be an
     * EventConnectorImpl.
     */
    override fun onEvent(bundle: Bundle?) {
        val analytics = target as EventConnector
        (analytics as EventConnectorImpl).logEvent("clx", "_ae", bundle)
    }

    /**
     * Kind 5 means the target is an AppOpenAd, and every other kind is treated as a RewardedAd;
     * onAdDismissed and onAdShowed use the same split.
     */
    override fun onAdClicked() {
        when (kind) {
            5 -> {
                val ad: AppOpenAd = target as AppOpenAd
                ad.adCallback?.reportAdClicked()
            }
            else -> {
                val ad: RewardedAd = target as RewardedAd
                ad.adCallback?.reportAdClicked()
            }
        }
    }

    override fun onAdDismissed() {
        when (kind) {
            5 -> {
                val ad: AppOpenAd = target as AppOpenAd
                ad.adCallback?.onAdClosed()
            }
            else -> {
                val ad: RewardedAd = target as RewardedAd
                ad.adCallback?.onAdClosed()
            }
        }
    }

    /**
     * Caches the loaded ad under its request key; kind 20 expects an AdUnit and any other kind
     * expects an AdContent.
     */
    override fun onAdLoaded() {
        when (kind) {
            20 -> {
                val loadContext = target as LoadContext
                (loadContext.cache as AdCache).loadedAds.put((loadContext.request as AdRequest).key, loadContext.ad as AdUnit)
            }
            else -> {
                val loadContext = target as LoadContext
                (loadContext.cache as AdCache).loadedAds.put((loadContext.request as AdRequest).key, loadContext.ad as AdContent)
            }
        }
    }

    override fun onAdShowed() {
        when (kind) {
            5 -> {
                val ad: AppOpenAd = target as AppOpenAd
                // Opened is reported before the impression, and a null callback reports neither.
                if (ad.adCallback != null) {
                    ad.adCallback?.onAdOpened()
                    ad.adCallback?.reportAdImpression()
                }
            }
            else -> {
                val ad: RewardedAd = target as RewardedAd
                if (ad.adCallback != null) {
                    ad.adCallback?.onAdOpened()
                    ad.adCallback?.reportAdImpression()
                }
            }
        }
    }

    /**
     * Unlike the other ad callbacks, this one has no kind check and always casts the target to
     * RewardedAd.
     */
    override fun onUserEarnedReward(pagRewardItem: PAGRewardItem?) {
        val ad: RewardedAd = target as RewardedAd
        ad.adCallback?.onUserEarnedReward()
    }

    /**
     * Only logs the failure as an AdError built from the code and message; nothing is sent to the
     * ad callback.
     */
    override fun onUserEarnedRewardFail(i: Int, s: String?) {
        val adError: AdError = PangleErrors.createAdError(i, String.format("Failed to reward user: %s", s))
        Log.d(PangleMediationAdapter.TAG, adError.toString())
    }

    /**
     * Ignores its input and completes with true.
     */
    override fun then(header: Void?): Task<Boolean> = Tasks.forResult(true)

    /**
     * Kind 18 shows the wrapped Field; other kinds use the default Object string.
     */
    override fun toString(): String = when (kind) {
        18 -> (target as Field).toString()
        else -> super.toString()
    }

    /**
     * Needs the target to be a LoaderConfig, which the kind constructor supplies for kinds other
     * than 3 and 9.
     */
    override fun build(registry: ModelRegistry?): ModelLoader = ConfiguredModelLoader(target as LoaderConfig)
}
