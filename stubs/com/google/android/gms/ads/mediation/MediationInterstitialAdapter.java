// Stand-in for the Google Mobile Ads SDK's MediationInterstitialAdapter: an adapter that shows
// interstitials.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter extends MediationAdapter {
    void showInterstitial();
}
