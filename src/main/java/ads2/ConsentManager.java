/*
 * Holds privacy consent state and answers lookups by consent key. getDataUseConsent and
 * getGdprConsentString read the map inside consentConfig. getAllowedConsents reads the map in
 * consentInfo and filters it against the separately assigned consentWhitelist set. The other
 * collaborators are only stored by the constructor and are not read by these methods.
 */
package ads2;

import app.di.LoaderCallback;
import app.di.ValueHolder;
import app.privacy.ConsentBase;
import callbacks.CompleteResultListener;
import storage.Checksum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class ConsentManager {
    public final SdkContext context;
    public final ValueHolder consentConfig;
    public final CompleteResultListener sessionManager;
    public final LoaderCallback consentInfo;
    /**
     * Not set by the constructor; getAllowedConsents returns null until this is assigned.
     */
    public ValueHolder consentWhitelist;
    public final SdkSettings settings;
    public final GppPreferences storage;

    public ConsentManager(SdkContext sdkContext, ValueHolder consentConfig, CompleteResultListener completeResultListener, LoaderCallback loaderCallback, SdkSettings sdkSettings, GppPreferences appGppPreferences) {
        this.context = sdkContext;
        this.consentConfig = consentConfig;
        this.sessionManager = completeResultListener;
        this.consentInfo = loaderCallback;
        this.settings = sdkSettings;
        this.storage = appGppPreferences;
    }

    public final ConsentBase getDataUseConsent(String str) {
        ValueHolder valueHolder = this.consentConfig;
        if (valueHolder != null) {
            // A null holder gives null, and a missing key also yields null from the map lookup.
            return (ConsentBase) ((HashMap) ((Checksum) valueHolder.value).entries).get(str);
        }
        return null;
    }

    public final String getGdprConsentString() {
        // Unlike getDataUseConsent, this does not check consentConfig for null. A missing gdpr
        // entry yields the string "-1".
        ConsentBase dataUseConsent = (ConsentBase) ((HashMap) ((Checksum) this.consentConfig.value).entries).get("gdpr");
        return dataUseConsent == null ? "-1" : (String) dataUseConsent.getValue();
    }

    public final ArrayList<ConsentBase> getAllowedConsents() {
        LoaderCallback consentInfo = this.consentInfo;
        ValueHolder whitelistHolder = this.consentWhitelist;
        if (consentInfo == null || whitelistHolder == null) {
            return null;
        }
        HashMap consents = (HashMap) ((Checksum) consentInfo.value).entries;
        // Works on a copy, so removing gdpr leaves the shared map intact.
        HashMap hashMap = new HashMap(consents);
        hashMap.remove("gdpr");
        ArrayList<ConsentBase> arrayList = new ArrayList<>(hashMap.values());
        ArrayList<ConsentBase> arrayList2 = new ArrayList<>();
        HashSet whitelist = (HashSet) whitelistHolder.value;
        // With a whitelist, each non-gdpr consent whose consentType is in the set is kept and the
        // rest are logged, in HashMap iteration order. For example, gdpr, coppa and ccpa with
        // whitelist {coppa} give [coppa] and log ccpa. Without a whitelist, only us_privacy, coppa
        // and lgpd are kept, in that order.
        if (whitelist != null) {
            for (ConsentBase consentBase4 : arrayList) {
                if (whitelist.contains(consentBase4.consentType)) {
                    arrayList2.add(consentBase4);
                } else {
                    DebugLogger.logError("DataUseConsent " + consentBase4.consentType + " is not whitelisted.", null);
                }
            }
        } else {
            if (consents.containsKey("us_privacy")) {
                arrayList2.add((ConsentBase) consents.get("us_privacy"));
            }
            if (consents.containsKey("coppa")) {
                arrayList2.add((ConsentBase) consents.get("coppa"));
            }
            if (consents.containsKey("lgpd")) {
                arrayList2.add((ConsentBase) consents.get("lgpd"));
            }
        }
        return arrayList2;
    }
}
