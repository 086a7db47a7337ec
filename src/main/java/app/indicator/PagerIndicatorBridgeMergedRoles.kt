// Left out of the build (build/excluded.txt). The roles R8 merged into
// app.indicator.PagerIndicatorBridge besides reading the bundled ad config: the dots indicator's
// pager bridge, a window-extensions version check and a location provider's members, under
// obfuscated library names; those libraries' own classes serve the app. Kept as found.
package app.indicator

import o2.c0_2
import com.bumptech.glide.f_2
import android.location.Location
    abstract fun registerObserver(pager: Any?, adapter: Any, observer: c0_2)

    abstract fun getAdapter(pager: Any?): Any?

    abstract fun createPager(pager: Any?, adapter: Any): li.a_2

    abstract fun onMemberAdded(member: mk.d_2)

    abstract fun resolveConflict(first: mk.d_2, second: mk.d_2)

    abstract fun getIntervalMillis(): Long

    abstract fun getMinIntervalMillis(): Long

    abstract fun getLastLocation(): Location?

    abstract fun getVersion(): ApiVersion

    open fun setOverriddenMembers(member: mk.d_2, overridden: Collection<*>) {
        member.m0(overridden)
    }

    open fun attachIndicator(indicator: ki.d_2, pager: Any?) {
        // The adapter must already be set, otherwise error() throws IllegalStateException before
        // any observer is registered.
        val adapter = getAdapter(pager) ?: error(
            "Please set an adapter to the view pager (1 or 2) or the recycler " +
                "before initializing the dots indicator"
        )
        // The observer is registered before the pager is created and set, so later adapter changes
        // reach the indicator.
        registerObserver(pager, adapter, c0_2(indicator, 9))
        indicator.setPager(createPager(pager, adapter))
        indicator.c()
    }

        @JvmField
        @Volatile
        var instance: PagerIndicatorBridge? = null

        @JvmField
        var sharedHolder: p7.b_2? = null

        @JvmField
        var minDots = 10

        @JvmField
        var maxDots = 10

        @JvmField
        var dotWidth = 10

        @JvmField
        var dotHeight = 10

        // True when the available extender version is at least the given one.
        @JvmStatic
        fun isMinimumVersion(version: ApiVersion): Boolean {
            // Double-checked lazy init under the class lock. VersionedExtender is tried first; if
            // its class cannot be loaded, DefaultExtender is used for the rest of the process.
            val bridge = instance ?: synchronized(PagerIndicatorBridge::class.java) {
                if (instance == null) {
                    try {
                        instance = VersionedExtender()
                    } catch (e: NoClassDefFoundError) {
                        f_2.n(
                            "ExtenderVersion",
                            "No versioning extender found. Falling back to default."
                        )
                        instance = DefaultExtender()
                    }
                }
                instance!!
            }
            val current = bridge.getVersion()
            // Majors are compared first and minors only when majors match: current 2.0 against 1.5
            // passes, and 1.2 against 1.3 fails.
            val comparison = if (current.major == version.major) {
                current.minor.compareTo(version.minor)
            } else {
                current.major.compareTo(version.major)
            }
            return comparison >= 0
        }

