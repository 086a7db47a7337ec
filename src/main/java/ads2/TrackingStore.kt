/*
 * Holds shared preferences and a tracking body builder, plus the shared JSON factory function.
 */
package ads2

import android.content.SharedPreferences
import kotlin.jvm.functions.Function1

class TrackingStore(
    @JvmField val preferences: SharedPreferences,
    @JvmField val trackingBodyBuilder: TrackingBodyBuilder
) {
    @JvmField val jsonFactory: Function1<*, *> = SharedFunctions.jsonFactory
}
