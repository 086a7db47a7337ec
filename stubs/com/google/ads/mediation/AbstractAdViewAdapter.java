// Stand-in for the Google Mobile Ads SDK's AbstractAdViewAdapter: the base of the AdMob adapter,
// here only as the interstitial adapter type the app passes to its listener.
package com.google.ads.mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public abstract class AbstractAdViewAdapter implements MediationInterstitialAdapter {
}
