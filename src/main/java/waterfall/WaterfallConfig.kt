package waterfall

/**
 * One network's part of a ctr_config_v2, each list read from a ';'-joined string.
 */
data class WaterfallConfig(
    val admobConfig: List<Int>?,
    val metaConfig: List<Int>?,
    val admobDistance: List<Int>?,
    val metaDistance: List<Int>?
)
