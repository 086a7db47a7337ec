/*
 * Snapshot of app, device, locale, carrier and SDK details, gathered once at construction. Most
 * fields are copied straight from the config arguments; the rest are derived from
 * android.os.Build, the default Locale and the optional SimInfo. Nothing is updated later, so a
 * new instance is needed to pick up locale or SIM changes.
 */
package ads2;

import android.os.Build;

import java.util.Locale;

import org.json.JSONObject;

import telephony.SimInfo;

public final class DeviceInfo {

    public final String appName;

    public final String appId;

    public final String sdkVersion;

    public final String carrierName;

    public final JSONObject carrierInfo;

    public final String osVersion;

    public final String country;

    public final String language;

    public final String userAgent;

    public final String model;

    public final String manufacturer;

    public final String deviceName;

    public final String bundleId;

    public final String storeUrl;

    public final String packageName;

    public final IdentitySnapshot appInfo;

    public final ConnectionInfo sessionInfo;

    public final SessionInfo networkInfo;

    public final TimeStamps screenInfo;

    public final PrivacyFields storageInfo;

    public final SdkMetadata sdkConfig;

    public final DeviceBody adConfig;

    public final UserInfo deviceFlags;

    public DeviceInfo(
            String appName,
            String appId,
            IdentitySnapshot appInfo,
            ConnectionInfo sessionInfo,
            SimInfo simInfo,
            SessionInfo networkInfo,
            TimeStamps screenInfo,
            PrivacyFields storageInfo,
            SdkMetadata sdkConfig,
            DeviceBody adConfig,
            UserInfo deviceFlags
    ) {
        this.appInfo = appInfo;
        this.sessionInfo = sessionInfo;
        this.networkInfo = networkInfo;
        this.screenInfo = screenInfo;
        this.storageInfo = storageInfo;
        this.appName = appName;
        this.appId = appId;
        this.sdkConfig = sdkConfig;
        this.adConfig = adConfig;
        this.deviceFlags = deviceFlags;
        // Emulator builds report "Android Simulator": Build.PRODUCT equal to "sdk" or
        // "google_sdk", or MANUFACTURER containing the listed emulator vendor string. Any other
        // device uses the real Build.MODEL.
        this.model =
            "sdk".equals(Build.PRODUCT) ||
            "google_sdk".equals(Build.PRODUCT) ||
            (Build.MANUFACTURER != null && Build.MANUFACTURER.contains("Genymotion"))
                ? "Android Simulator"
                : Build.MODEL;
        String manufacturerName =
            Build.MANUFACTURER == null ? "unknown" : Build.MANUFACTURER;
        this.manufacturer = manufacturerName;
        // deviceName joins the raw Build.MANUFACTURER, a space and Build.MODEL. It uses neither
        // the "unknown" fallback nor the simulator label.
        this.deviceName = com.mbridge.msdk.dycreator.baseview.a_2.o(Build.MANUFACTURER, " ").append(Build.MODEL).toString();

        // adConfig must be non-null, because bundleId, storeUrl and packageName are all read from
        // it.
        this.bundleId = adConfig.bundleId;
        // For example, a Build.VERSION.RELEASE of "14" gives "Android 14".
        this.osVersion = "Android " + Build.VERSION.RELEASE;
        // Country and language come from the default Locale as it stands when this object is
        // constructed.
        this.country = Locale.getDefault().getCountry();
        this.language = Locale.getDefault().getLanguage();
        this.sdkVersion = "9.8.3";
        this.storeUrl = adConfig.storeUrl;
        this.packageName = adConfig.packageName;
        // Without a SimInfo, carrierName is "" and carrierInfo is an empty JSONObject. With one,
        // carrierInfo holds five entries, from carrier-name through phone-type.
        this.carrierName = simInfo != null ? simInfo.carrierName : "";
        this.carrierInfo = simInfo != null
                ? SdkUtils.buildJsonObject(
                SdkUtils.createParam(simInfo.carrierName, "carrier-name"),
                SdkUtils.createParam(simInfo.mobileCountryCode, "mobile-country-code"),
                SdkUtils.createParam(simInfo.mobileNetworkCode, "mobile-network-code"),
                SdkUtils.createParam(simInfo.isoCountryCode, "iso-country-code"),
                SdkUtils.createParam(simInfo.phoneType, "phone-type")
                ) : new JSONObject();
        this.userAgent = AdUtilsKt.getTimeZoneOffset();
    }
}
