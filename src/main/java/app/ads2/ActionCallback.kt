/*
 * Routes ad show results back to the asking screen in one of two modes, picked by the constructor
 * used. Mode 0 wraps an AdManager and, on failure or dismissal, clears that manager's callback for
 * the activity before running onDone. Mode 1 wraps an InterstitialAdManager, stamps its last show
 * time on dismissal, and finishes the activity started under request code 1001 when
 * ActivityLoadingState.active is set, clearing the flag first.
 */
package app.ads2

import android.app.Activity
import ads.InterstitialAdManager
import listener.AdEventListener
import loading.ActivityLoadingState

class ActionCallback : AdEventListener {
    /**
     * 0 for the AdManager constructor, 1 for the InterstitialAdManager one; it selects the branch
     * in each callback and the type target is cast to.
     */
    private val kind: Int
    private val activity: Activity
    private val onDone: Runnable?
    private val target: Any?

    constructor(activity: Activity, target: InterstitialAdManager, onDone: Runnable?) {
        this.kind = 1
        this.activity = activity
        this.onDone = onDone
        this.target = target
    }

    constructor(target: AdManager, activity: Activity, onDone: AdsDismissListener?) {
        this.kind = 0
        this.target = target
        this.activity = activity
        this.onDone = onDone
    }

    /**
     * The ad appearing does nothing for either kind.
     */
    override fun onAdShowed(network: AdNetwork) {
        when (kind) {
            0 -> {
            }
            else -> {
            }
        }
    }

    override fun onAdFailedToShow(message: String?) {
        when (kind) {
            0 -> {
                (target as AdManager).clearCallback(activity)
                onDone?.run()
            }
            else -> {
                // On failure the loading activity is finished before onDone runs; on dismissal the
                // order is reversed.
                val shouldFinishActivity = ActivityLoadingState.active
                if (shouldFinishActivity) {
                    ActivityLoadingState.active = false
                    activity.finishActivity(1001)
                }
                onDone?.run()
            }
        }
    }

    override fun onAdDismissed(network: AdNetwork) {
        when (kind) {
            0 -> {
                (target as AdManager).clearCallback(activity)
                onDone?.run()
            }
            else -> {
                (target as InterstitialAdManager).lastShowTime = System.currentTimeMillis()
                onDone?.run()
                val shouldFinishActivity = ActivityLoadingState.active
                if (shouldFinishActivity) {
                    ActivityLoadingState.active = false
                    activity.finishActivity(1001)
                }
            }
        }
    }
}
