// Stand-in for AppsFlyer's AFAdRevenueData: one ad revenue event.
package com.appsflyer;

import androidx.annotation.NonNull;

public final class AFAdRevenueData {

    private final String monetizationNetwork;
    private final MediationNetwork mediationNetwork;
    private final String currencyIso4217Code;
    private final double revenue;

    public AFAdRevenueData(@NonNull String monetizationNetwork, @NonNull MediationNetwork mediationNetwork,
            @NonNull String currencyIso4217Code, double revenue) {
        this.monetizationNetwork = monetizationNetwork;
        this.mediationNetwork = mediationNetwork;
        this.currencyIso4217Code = currencyIso4217Code;
        this.revenue = revenue;
    }

    @NonNull
    public String getMonetizationNetwork() {
        return monetizationNetwork;
    }

    @NonNull
    public MediationNetwork getMediationNetwork() {
        return mediationNetwork;
    }

    @NonNull
    public String getCurrencyIso4217Code() {
        return currencyIso4217Code;
    }

    public double getRevenue() {
        return revenue;
    }

    @NonNull
    @Override
    public String toString() {
        return "AFAdRevenueData(" + monetizationNetwork + ", " + mediationNetwork + ", " + revenue + " "
                + currencyIso4217Code + ")";
    }
}
