// Stand-in for the Google Mobile Ads SDK's MediationExtrasReceiver: the marker type of adapters
// that take AdRequest extras.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
