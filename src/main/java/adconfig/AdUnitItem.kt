/*
 * Describes one ad unit for a network, with placement, display flags, size, CTR settings and meta
 * impression interval.
 */
package adconfig

import ctr.CtrConfigV2

data class AdUnitItem(
    val adNetwork: String,
    val adUnit: String,
    val enable: Boolean,
    val position: String?,
    val collapsible: Boolean,
    val showDirect: Boolean,
    val adSize: String?,
    val placementId: String?,
    val ctrConfig: NativeConfigCtr?,
    val handlerCtr: CtrConfigV2?,
    val intervalImpressionMeta: Int
)
