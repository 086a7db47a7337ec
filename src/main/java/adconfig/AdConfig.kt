package adconfig

/**
 * The whole ad config: global settings, unit waterfalls by unit key, placements by placement key
 * and ad items by item key. Each section may be missing.
 */
data class AdConfig(
    val configs: AdConfigs?,
    val units: Map<String, List<AdUnitItem>>?,
    val placements: Map<String, AdPlacement>?,
    val adItems: Map<String, AdItem>?
)
