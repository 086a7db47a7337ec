/*
 * Defines the interstitial ad type with its get and show endpoints, flag false and value 24,
 * unlike the banner's true and 16.
 */
package ads2;

import endpoint.AdEndpoint;

public final class InterstitialFormat extends AdType {
    public static final InterstitialFormat INTERSTITIAL = new InterstitialFormat("Interstitial", AdEndpoint.INTERSTITIAL_GET, AdEndpoint.INTERSTITIAL_SHOW, false, 24);

    public InterstitialFormat(String str, AdEndpoint getEndpoint, AdEndpoint showEndpoint, boolean z, int i) {
        super(str, getEndpoint, showEndpoint, z, i);
    }
}
