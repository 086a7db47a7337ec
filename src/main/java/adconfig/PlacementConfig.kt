/*
 * Per-placement display settings: on/off, position, collapsible, direct show, size, id and
 * loading.
 */
package adconfig

data class PlacementConfig(
    val enable: Boolean,
    val position: String?,
    val collapsible: Boolean,
    val showDirect: Boolean,
    val adSize: String?,
    val placementId: String?,
    val loadingEnable: Boolean?,
    val loadingTime: Int
)
