// Stand-in for AppsFlyer's MediationNetwork: the mediation platform of an ad revenue event.
package com.appsflyer;

public enum MediationNetwork {
    GOOGLE_ADMOB,
    CUSTOM_MEDIATION
}
