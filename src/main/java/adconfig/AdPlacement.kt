package adconfig

/**
 * Every field is nullable; the lists hold ad item keys.
 */
data class AdPlacement(
    val adSize: String?,
    val nativeBackup: String?,
    val placementConfig: PlacementConfig?,
    val orderedAdsMeta: List<String>?,
    val orderedAds: List<String>?,
    val orderedPriorityAds: List<String>?,
    val retentionRemoveAdsKey: List<String>?
)
