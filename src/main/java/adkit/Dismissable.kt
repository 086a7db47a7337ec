package adkit

/**
 * A shown native ad's visibility tracking, stopped when the user closes the ad.
 */
interface Dismissable {
    fun stopTracking()
}
