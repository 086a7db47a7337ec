package ctr

import waterfall.WaterfallConfig

/**
 * A unit's "ctr_config_v2": the ad sizes and the AdMob and Meta waterfall settings.
 */
data class CtrConfigV2(
    val arraySize: List<Int>?,
    val admob: WaterfallConfig?,
    val meta: WaterfallConfig?
)
