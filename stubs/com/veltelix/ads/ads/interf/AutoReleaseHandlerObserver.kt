// Stands for com.veltelix.ads.ads.interf.AutoReleaseHandlerObserver of the in-house ad library:
// a lifecycle observer that clears a Handler's pending callbacks when its owner is destroyed.
package com.veltelix.ads.ads.interf

import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AutoReleaseHandlerObserver(private val handler: Handler) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        handler.removeCallbacksAndMessages(null)
        owner.lifecycle.removeObserver(this)
    }
}
