package adconfig

/**
 * The kind of ad the splash placement shows, from its first enabled priority item.
 */
enum class AdType {
    OPEN,
    INTERSTITIAL,
    FULLSCREEN_NATIVE
}
