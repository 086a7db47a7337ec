/*
 * Assembles one DeviceInfo for an ad request from app identifiers, identity, network connection,
 * SIM details, session counters, timestamps, privacy consent signals, SDK metadata, display
 * properties and optional user-agent data. buildRequest reads each source in turn, wraps each
 * group in its own value object and passes them all to the DeviceInfo constructor. Most groups
 * fall back to null or defaults when a source is missing. The SIM block needs the phone-state
 * permission, and the display block uses fixed values on any exception.
 */
package ads2

import android.content.Context
import android.content.SharedPreferences
import android.net.NetworkInfo
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.privacy.CoppaConsent
import com.mbridge.msdk.dycreator.baseview.a_2
import compat.PermissionCompat
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.sqrt
import metadata.AppMetadata
import org.json.JSONException
import org.json.JSONObject
import telephony.SimInfo

/**
 * Each call re-reads every injected source, so the same instance can build any number of requests.
 */
class BidRequestFactory(
    val context: Context,
    val identity: IdentityProvider,
    val reachability: NetworkReachability,
    val sdkConfig: AtomicReference<SdkConfig?>,
    sharedPreferences: SharedPreferences,
    val timeSource: Clock,
    val carrierBuilder: CarrierFactory,
    val session: SessionTracker,
    val privacyApi: ConsentManager,
    val appInfo: AppMetadata?,
    val deviceBodyFieldsFactory: DeviceFieldsFactory,
) : RequestBodyBuilder {
    override fun buildRequest(): DeviceInfo {
        val config: AppConfig = SdkRegistry.instance.appConfig
        // A null appId or publisherId becomes an empty string rather than failing.
        val appId = (config.appId as String?) ?: ""
        val publisherId2 = (config.publisherId as String?) ?: ""

        val identityProvider = identity
        // Refreshing first gives the snapshot reference a chance to be filled. If it is still
        // empty, createSnapshot builds one from the provider's context, so identitySnapshot is
        // never null here.
        if (identityProvider.cachedData == null) {
            identityProvider.refresh()
        }

        val snapshot = identityProvider.snapshotReference.value.get() as IdentitySnapshot?

        val identitySnapshot = snapshot ?: identityProvider.createSnapshot(identityProvider.context)
        val device: NetworkInfo? = NetworkUtils.getActiveNetworkInfo(reachability.context)
        // networkType stays 0 when there is no active network or it is not connected. Otherwise it
        // takes the active network's subtype.
        var networkType = 0
        if (device != null && device.isConnected) {
            networkType = device.subtype
        }

        val connectionType = a_2.a(reachability.currentConnection())

        val deviceConnection = ConnectionInfo(
            networkType, connectionType,
            NetworkUtils.getNetworkDetails(reachability.context).typeName,
            NetworkUtils.getNetworkDetails(reachability.context)
        )
        var simInfo: SimInfo? = null
        var telephonyManager: TelephonyManager? = null
        var ctx: Context? = context
        // -1 is PackageManager.PERMISSION_DENIED. On denial simInfo stays null. A null context
        // skips the lookup, and simInfo also stays null.
        if (ctx != null && PermissionCompat.checkSelfPermission(ctx, "android.permission.READ_PHONE_STATE") == -1) {
            SdkUtils.logWarning("Permission READ_PHONE_STATE not granted", null)
        } else {
            if (ctx != null) {
                // If the telephony service cannot be obtained, the error is logged and the SIM
                // block is skipped.
                telephonyManager = try {
                    ctx.getSystemService("phone") as TelephonyManager?
                } catch (e: Exception) {
                    SdkUtils.logError("Unable to retrieve TELEPHONY_SERVICE", e)
                    null
                }
            }

            // SIM state 5 is SIM_STATE_READY
            if (telephonyManager != null && telephonyManager.phoneType != 0 && telephonyManager.simState == 5) {
                val simOperator = telephonyManager.simOperator
                var mcc: String? = null
                var mnc: String? = null

                // The first three characters are taken as the country code and the rest as the
                // network code. For example, "12345" gives mcc "123" and mnc "45". An empty
                // operator leaves both null.
                if (!TextUtils.isEmpty(simOperator)) {
                    mcc = simOperator.substring(0, 3)
                    mnc = simOperator.substring(3)
                }

                val carrierName = telephonyManager.networkOperatorName
                val isoCountryCode = telephonyManager.networkCountryIso
                var phoneType = telephonyManager.phoneType
                simInfo = SimInfo(simOperator, mcc, mnc, carrierName, isoCountryCode, phoneType)
            }
        }

        val sessionTracker = session
        val sessionID = sessionTracker.sessionId
        // Wall-clock milliseconds since the session began. For example, a start of 1000 read at
        // 6000 gives 5000.
        val sessionDuration = System.currentTimeMillis() - sessionTracker.startTime
        val sessionStartedAt = sessionTracker.sessionCounter
        // The session tracker counts per key. Banner, the separate CountKey and interstitial
        // counts fill three separate fields.
        val impressionCount = sessionTracker.countFor(AdFormatFactory.BANNER)
        val adCount = sessionTracker.countFor(CountKey)
        val authorisedCount = sessionTracker.countFor(AdFormatFactory.INTERSTITIAL)

        val deviceSession = SessionInfo(
            sessionID, sessionStartedAt, impressionCount,
            sessionDuration, adCount, authorisedCount
        )

        // Three clocks are sampled back to back so the receiver can line up wall time with the two
        // monotonic sources.
        val currentTimeMillis = System.currentTimeMillis()

        val currentTimeNano = System.nanoTime()
        // elapsedRealtime keeps advancing while the device is in deep sleep.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val timestamps = TimeStamps(
            currentTimeMillis, currentTimeNano,
            elapsedRealtime
        )
        val manager = privacyApi
        var gdprApplies: Int = if ("1" == (manager.getGdprConsentString())) 1 else 0
        val allowedPurposes = manager.getAllowedConsents()
        // Consent counts as defined for any consent string other than "-1".
        var gdprConsentDefined: Int = if (manager.getGdprConsentString() != "-1") 1 else 0
        var coppa = manager.getDataUseConsent("coppa") as CoppaConsent?

        val coppaValue: Int? = if (coppa != null) {
            if (coppa.value as Boolean) 1 else 0
        } else {
            null
        }

        var globalConsents = manager.getAllowedConsents()
        // The map is built only when both the session manager and the consent list exist. Each
        // entry is keyed by its consentType. A duplicate type replaces the earlier value, and a
        // failing put is logged and skipped.
        var globalConsentData = if (manager.sessionManager != null && globalConsents != null) {
            var obj = JSONObject()
            for (it1 in globalConsents) {
                var k = it1.consentType
                var v = it1.getValue()
                try {
                    obj.put(k, v)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            obj
        } else null

        val iab20String = manager.getGdprConsentString()
        // The TCF string and the GPP header and section ids come from SharedPreferences. A missing
        // key yields null.
        var iab20TCString = manager.settings.preferences.getString("IABTCF_TCString", null)

        val storage = manager.storage
        var iab21Header = storage.preferences.getString("IABGPP_HDR_GppString", null)
        var iab21SectionId = storage.preferences.getString("IABGPP_GppSID", null)

        val arbitrationMetadata = PrivacyFields(
            gdprApplies,
            allowedPurposes,
            gdprConsentDefined,
            coppaValue,
            globalConsentData,
            iab20String,
            iab20TCString,
            iab21Header,
            iab21SectionId
        )
        val config2 = sdkConfig.get()
        // sdkConfig must hold a value before this call. Otherwise !! throws NullPointerException.
        val arbitrateKey = config2!!.arbitrateKey
        val sdkVersionCode = config2.sdkVersionCode
        val sdkVersion = config2.sdkVersion
        val applicationDataInfo = SdkMetadata(sdkVersion, arbitrateKey, sdkVersionCode)

        var deviceFactory = deviceBodyFieldsFactory
        val context = deviceFactory.context
        val displayHelper = deviceFactory.displayInfo
        val networkHelper = deviceFactory.displayMeasurement
        var deviceBody: DeviceBody
        // Any exception while measuring the display falls through to the fixed fallback body
        // below.
        try {
            val screenSize = networkHelper.screenSize()
            val maxResolution = networkHelper.maxResolution()

            val packageToTest = context.packageName

            val screenWidth = screenSize.width
            val screenHeight = screenSize.height
            val maxResolutionWidth = maxResolution.width
            val maxResolutionHeight = maxResolution.height
            val wholePlatformOrientation = networkHelper.scale
            val density = networkHelper.densityDpi.toString()
            var res = displayHelper.context
            var metrics = res.getResources().getDisplayMetrics()
            // Physical size is pixels divided by dots per inch. For example, 1080x2340 at 420 dpi
            // gives about 2.57 by 5.57 inches. The diagonal is then about 6.14, which is under
            // 6.5, so the type is 4.
            var heightInch = metrics.heightPixels / metrics.ydpi
            var widthInch = metrics.widthPixels / metrics.xdpi
            // OpenRTB device type: 5 = tablet (diagonal of at least 6.5 inches), 4 = phone
            val deviceDensity = if (sqrt(((heightInch * heightInch) + (widthInch * widthInch)).toDouble()) >= 6.5)
                5 else 4

            val phone = displayHelper.deviceType()
            val versionName = SdkUtils.getVersionName(deviceFactory.context.getPackageManager(), packageToTest)
            val clientOrientation = displayHelper.displayMeasurement
            val applicationScreenOrientation = NetworkUtils.getScreenOrientation(displayHelper.context, clientOrientation)
            // Any of the four portrait variants counts as portrait. Every other orientation gives
            // false.
            val systemScreenOrientation = (((applicationScreenOrientation === ScreenOrientation.PORTRAIT
                    || applicationScreenOrientation === ScreenOrientation.PORTRAIT_REVERSE)
                    || applicationScreenOrientation === ScreenOrientation.PORTRAIT_LEFT)
                    || applicationScreenOrientation === ScreenOrientation.PORTRAIT_RIGHT)
            deviceBody = DeviceBody(screenWidth, screenHeight, maxResolutionWidth, maxResolutionHeight,
                    wholePlatformOrientation, density, deviceDensity, phone, packageToTest, versionName, systemScreenOrientation)
        } catch (e: Exception) {
            SdkUtils.logError("Cannot create device body", e)
            // The fallback reports zero sizes, an empty density, type 4, "phone", no package or
            // version, and portrait.
            deviceBody = DeviceBody(0, 0, 0, 0, 0f, "", 4, "phone", null, null, true)
        }

        // userInfo is null when appInfo is absent or has no name.
        val userInfo = appInfo?.let {
            if (it.name == null) {
                null
            } else {
                val osVer = it.version ?: ""
                val ua = it.userAgent ?: ""

                // For example, name "Viewer" with version "2.1" gives "Viewer 2.1". A null or
                // empty version leaves just the name, and osVer becomes "".
                val browserInfo =
                    if (!it.version.isNullOrEmpty()) "${it.name} ${it.version}"
                    else it.name
                UserInfo(browserInfo, osVer, ua)
            }
        }
        return DeviceInfo(appId, publisherId2, identitySnapshot, deviceConnection, simInfo, deviceSession, timestamps, arbitrationMetadata, applicationDataInfo, deviceBody, userInfo)
    }

}
