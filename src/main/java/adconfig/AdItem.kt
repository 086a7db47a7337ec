/*
 * Describes one ad entry: its unit, an on/off flag and optional native settings.
 */
package adconfig

data class AdItem(
    val unit: String,
    val enable: Boolean,
    val nativeConfig: NativeConfig?
)
