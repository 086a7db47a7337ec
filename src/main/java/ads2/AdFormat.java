/*
 * Enumerates the ad formats: three interstitial variants, banner, and NONE.
 */
package ads2;

public enum AdFormat {
    INTERSTITIAL,
    INTERSTITIAL_VIDEO,
    INTERSTITIAL_REWARD_VIDEO,
    BANNER,
    NONE
}
