// Stand-in for the Google Mobile Ads SDK's MediationAdapter: the lifecycle of a mediation adapter.
package com.google.android.gms.ads.mediation;

public interface MediationAdapter extends MediationExtrasReceiver {
    void onDestroy();

    void onPause();

    void onResume();
}
