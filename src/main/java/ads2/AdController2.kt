/*
 * Builds one of several objects depending on the integer variant given at construction, reading
 * its three untyped arguments as whatever components that variant expects. Most variants wire
 * services from component getters: a request dispatcher, content loader, request body builder, ad
 * module or API request factory. Variant 5 delegates to a renderer factory, and variant 3 runs a
 * dismiss callback and returns Unit. Variant 6 rebuilds saved privacy consents from shared
 * preferences into a ConsentChecksum, then hands that store to a new ConsentManager.
 */
package ads2

import app.adcallbacks.AdCallback
import app.adcallbacks.DismissCallback
import app.ads.Ad
import app.api.ApiRequestFactory
import app.callbacks.ConsentStoreCallback
import app.di.LoaderCallback
import app.consent.ConsentChecksum
import app.di.LazyFactory
import app.di.LazyProvider
import app.factory.RendererFactory
import app.listeners.ClickResultListener
import app.listeners.CompleteResultListener
import app.privacy.BooleanConsent
import app.privacy.CoppaConsent
import app.privacy.ConsentBase
import app.privacy.GdprConsent
import app.privacy.GdprConsentValue
import app.privacy.GenericConsent
import app.privacy.UsPrivacyConsent
import app.privacy.UsPrivacyValue
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The three Any? slots have no fixed types; each branch of invoke casts them, so pairing a variant
 * with the wrong kinds of argument fails only when invoke runs, not at construction.
 */
public class AdController2 
(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val variant: Int

):() -> Any? {

    /**
     * Creates the consent manager factory (variant 6).
     */
    constructor(android: AndroidComponent, tracker: TrackerComponent, privacy: PrivacyComponent) :
            this(android, privacy, tracker, 6)

    // Checks variant against 0 to 6 in turn and falls through to the API request factory for any
    // other value, including negatives. Nothing is cached: the constructing branches build a new
    // object on each call.
    override operator fun invoke(): Any? {
        if (this.variant == 0){
            // Variant 0 needs first as an ExecutorComponent, second as an SdkComponentImpl and
            // third as a TrackerComponentImpl.
            val executor = (this.first as ExecutorComponent).scheduledExecutor.value
            val sdk = this.second as SdkComponentImpl
            val networkFactory = sdk.networkFactory()
            val session = sdk.session()
            val reachability = sdk.reachability()
            val config = sdk.sdkConfig()
            val timeSource = sdk.timeSource.value
            val tracker = (this.third as TrackerComponentImpl).tracker()

            return RequestDispatcher(executor, networkFactory, session, reachability, config, timeSource, tracker)
        }
        if (this.variant == 1)
        {
            val android = this.first as AndroidComponentImpl
            val context = android.context
            val storage = android.storage.value
            val sdk = this.second as SdkComponentImpl
            val identity = sdk.identity.value
            val config = sdk.sdkConfig()
            val viewFactory = (this.third as ViewComponent).viewFactory.value
            return ContentLoader(context, storage, identity, config, viewFactory)
        }
        if (this.variant == 2)
        {
            val android = this.first as AndroidComponentImpl
            val context = android.context
            val sdk = this.second as SdkComponentImpl
            val identity = sdk.identity.value
            val reachability = sdk.reachability()
            val config = sdk.sdkConfig()
            val preferences = android.sharedPreferences()
            val timeSource = sdk.timeSource.value
            val carrierBuilder = sdk.carrierBuilder.value
            val screenInfo = sdk.screenInfo.value
            val consentManager = (this.third as PrivacyComponent).consentManager.value
            val mediation = sdk.mediation.value
            // The tenth constructor argument is passed as null; every other argument comes from
            // the SDK, Android or privacy component.
            return RequestBodyBuilder(
                context, identity, reachability, config, preferences, timeSource,
                carrierBuilder, screenInfo, consentManager, null, mediation
            )
        }
        if (this.variant == 3)
        {
            // onAdDismiss fires only when the callback is non-null, is a DismissCallback and an ad
            // is present. Each failed check logs its own warning instead of throwing.
            val callback = this.first as AdCallback?
            if (callback != null)
            {
                val ad = this.second as Ad?


                if (callback is DismissCallback)
                {

                    if (ad != null){
                        callback.onAdDismiss()
                    }
                    else
                    {
                        DebugLogger.logWarning("Ad is missing on onAdDismiss", null)
                    }
                }
                else
                {
                    DebugLogger.logWarning("Invalid ad type to send onAdDismiss", null)
                }
            }
            else
            {
                DebugLogger.logWarning("Missing callback on sendDismissCallbackOnMainThread", null)
            }
            return Unit
        }
        if (this.variant == 4)
        {
            val trackerComponent = this.second as TrackerComponentImpl
            // Needs second as a TrackerComponentImpl, and first and third as LazyProvider
            // instances; four tracker indices (0 to 3) and two provider indices (2 and 3) are
            // wrapped lazily.
            val trackerLazy = LazyFactory.create(TrackerComponentFactory(trackerComponent, 0))
            val provider = this.third as LazyProvider
            val secondLazy = LazyFactory.create(ProviderFactory(provider, 2))
            val thirdLazy = LazyFactory.create(ProviderFactory(provider, 3))
            val fourthLazy = LazyFactory.create(TrackerComponentFactory(trackerComponent, 1))
            val fifthLazy = LazyFactory.create(TrackerComponentFactory(trackerComponent, 2))
            val sixthLazy = LazyFactory.create(TrackerComponentFactory(trackerComponent, 3))
            val firstProvider = this.first as LazyProvider
            // AdModule takes these in a different order than they are created: provider index 3
            // first, then tracker index 0, provider index 2, the raw first provider, and tracker
            // indices 1 to 3.
            return AdModule(thirdLazy, trackerLazy, secondLazy, firstProvider, fourthLazy, fifthLazy, sixthLazy)
        }
        if (variant == 5)
        {
            val factory = this.first as RendererFactory
            val adUnit = this.second as AdUnit
            // Passes the ad unit's location, the ad unit itself and third as a RendererConfig, and
            // returns whatever the factory produces.
            return factory.invoke(adUnit.location, adUnit, this.third as RendererConfig)
        }
        if (this.variant == 6)
        {
            // Reads second as the PrivacyComponent and third as the tracker component; the
            // secondary constructor swaps its tracker and privacy parameters into exactly these
            // slots.
            val preferences = (this.first as AndroidComponentImpl).sharedPreferences()
            val tracker = (this.third as TrackerComponentImpl).tracker()

            // The store gets its map, preferences and tracker before parsing, because parsed
            // consents go straight into store.consents and the error paths report through
            // store.tracker.
            val store = ConsentChecksum()
            store.consents = HashMap<String, ConsentBase>()
            store.preferences = preferences
            store.tracker = tracker

            if (preferences != null) {
                val stored = preferences.getString("privacy_standards", "")
                // An empty saved string skips parsing, leaving the store's map empty.
                if (!stored!!.isEmpty()) {
                    // One try covers the whole loop, so a JSONException, such as a missing
                    // privacyStandard or consent key, stops at that entry and keeps entries
                    // already stored.
                    try {
                        val array = JSONArray(stored)
                        val length: Int = array.length()
                        for (i in 0 until length) {
                            val jsonObject: JSONObject = array.getJSONObject(i)
                            var parsed : ConsentBase? = null
                            val standard: String = jsonObject.getString("privacyStandard")
                            val consentValue: String = jsonObject.getString("consent")
                            // Example: {"privacyStandard":"gdpr","consent":"1"} becomes
                            // GdprConsent(BEHAVIORAL) and "0" becomes NON_BEHAVIORAL. Any other
                            // gdpr value, or a us_privacy value other than "1YN-" or "1YY-",
                            // leaves parsed null. Standards not named here are kept as
                            // GenericConsent with their raw strings.
                            when (standard) {
                                "us_privacy" -> {
                                    parsed = if ("1YN-" == consentValue) {
                                        UsPrivacyConsent(UsPrivacyValue.OPT_IN_SALE)
                                    } else if ("1YY-" == consentValue) {
                                        UsPrivacyConsent(UsPrivacyValue.OPT_OUT_SALE)
                                    } else {
                                        null
                                    }
                                }
                                "gdpr" -> parsed = if ("1" == consentValue) {
                                    GdprConsent(GdprConsentValue.BEHAVIORAL)
                                } else if ("0" == consentValue) {
                                    GdprConsent(GdprConsentValue.NON_BEHAVIORAL)
                                } else {
                                    null
                                }
                                "coppa" -> parsed = CoppaConsent(jsonObject.getBoolean("consent"))
                                "lgpd" -> {
                                    val granted = jsonObject.getBoolean("consent")
                                    parsed = BooleanConsent().apply { privacyStandard = "lgpd"; consent = granted }
                                }
                                else -> {
                                    val name: String = jsonObject.getString("privacyStandard")
                                    val value: String = jsonObject.getString("consent")
                                    parsed = GenericConsent(name, value)
                                }
                            }
                            // Consents are keyed by privacyStandard, so a later entry for the same
                            // standard replaces an earlier one. A null result is tracked and
                            // logged, and the loop goes on to the next entry.
                            if (parsed != null) {
                                (store.consents as HashMap<String, ConsentBase>)[parsed.privacyStandard] = parsed
                            } else {
                                (store.tracker as EventTracker).track(
                                    ClickResultListener.createEvent(
                                        ErrorCode.PERSISTED_DATA_READING_ERROR,
                                        standard,"", "",
                                    )
                                )
                                DebugLogger.logError("Failed to load consent: $standard", null)
                            }
                        }
                    } catch (e : JSONException) {
                        (store.tracker as EventTracker).track(
                            ClickResultListener.createEvent(
                                ErrorCode.DECODING_ERROR,
                                e.message,"", "",
                            )
                        )
                        e.printStackTrace()
                    }
                }
            }

            // The tracker helper, loader callback and store callback all share this one store, so
            // each sees the consents loaded above.
            val trackerHelper = ConsentTrackerHelper(store, tracker)

            val loaderCallback = LoaderCallback(store, 4)

            val completeListener = CompleteResultListener(17)

            val storeCallback = ConsentStoreCallback(store, 6)
            val privacy = this.second as PrivacyComponent
            val reachability = privacy.networkReachability.value
            val gppPreferences = privacy.gppPreferences.value
            // Resolved here although the value itself is not used
            val identifier = privacy.identifier.value

            val manager = ConsentManager(trackerHelper, loaderCallback, completeListener, storeCallback, reachability, gppPreferences)
            // Set after construction; this is a separate LoaderCallback with its own numeric
            // arguments, not the store-bound one passed above.
            manager.defaultCallback = LoaderCallback(5, 0)

            return manager
        }
        // Any variant other than 0 to 6 ends here, needing first as a NetworkComponent, second as
        // an SdkComponentImpl and third as a TrackerComponentImpl.
        val networkService = (this.first as NetworkComponent).networkService.value
        val sdk = this.second as SdkComponentImpl
        val session = sdk.session()
        val bodyBuilder = sdk.requestBodyBuilder()
        val tracker = (this.third as TrackerComponentImpl).tracker()
        return ApiRequestFactory(networkService, session, bodyBuilder, tracker)
    }
}
