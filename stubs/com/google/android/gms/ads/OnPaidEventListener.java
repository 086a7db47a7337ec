// Stand-in for the Google Mobile Ads SDK's OnPaidEventListener: told what an impression earned.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public interface OnPaidEventListener {
    void onPaidEvent(@NonNull AdValue adValue);
}
