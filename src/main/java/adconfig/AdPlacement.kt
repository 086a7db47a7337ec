package adconfig

/**
 * Every field is nullable; the list elements are untyped Any?.
 */
data class AdPlacement(
    val adSize: String?,
    val nativeBackup: String?,
    val placementConfig: PlacementConfig?,
    val orderedAdsMeta: List<Any?>?,
    val orderedAds: List<Any?>?,
    val orderedPriorityAds: List<Any?>?,
    val retentionRemoveAdsKey: List<Any?>?
)
