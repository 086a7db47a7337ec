// Stand-in for the Google Mobile Ads SDK's AdMobAdapter: the class a request names to pass AdMob
// extras, e.g. addNetworkExtrasBundle(AdMobAdapter.class, extras) with "collapsible".
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
