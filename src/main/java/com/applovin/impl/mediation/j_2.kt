package com.applovin.impl.mediation

import android.os.Handler
import androidx.fragment.app.Fragment
import app.nativeads.NativeAdManager
import com.veltelix.ads.NativeAdView
import kotlin.jvm.internal.Ref

/**
 * The app's native auto-refresh, kept under the name the caller uses (not part of the AppLovin
 * SDK): unless the slot was closed, it loads the refresh item (or the shown item when none is
 * set) and shows it in the same view once loaded.
 */
class j_2(
    private val manager: NativeAdManager,
    private val adItemKey: String,
    private val refreshItemKey: String,
    private val closed: Ref.BooleanRef,
    private val fragment: Fragment,
    private val handler: Handler,
    private val view: NativeAdView,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (closed.element || !fragment.isAdded) return
        val context = fragment.context ?: return
        val key = if (refreshItemKey.isNotEmpty()) refreshItemKey else adItemKey
        manager.loadNativeAndRun(context, null, key) {
            if (!closed.element && fragment.isAdded) {
                manager.showNativeAdPlacementInternal(fragment, handler, null, key, view, true)
            }
        }
    }
}
