/*
 * Holds a CTR target, array sizes and three percentage ranges, with an optional position.
 */
package adconfig

data class NativeConfigCtr(
    val targetCtr: Int?,
    val arraySize: List<Any?>?,
    val percentageRangeLargest: List<Any?>?,
    val percentageRangeMedium: List<Any?>?,
    val percentageRangeSmallest: List<Any?>?,
    val position: String?
)
