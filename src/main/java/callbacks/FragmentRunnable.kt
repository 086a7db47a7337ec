package callbacks

import app.ads2.FullscreenNativeFragment
import com.veltelix.ads.ads.utility.OnFullScreenAdDismiss
import org.greenrobot.eventbus.EventBus

/**
 * A delayed step of a fragment. [kind] 9: the full-screen native's auto-close once its
 * countdownReload has run out; it closes as the close button does.
 */
class FragmentRunnable(private val delayTime: Int, private val fragment: FullscreenNativeFragment, private val kind: Int) : Runnable {
    override fun run() {
        EventBus.getDefault().post(OnFullScreenAdDismiss())
        fragment.adShowing = false
        fragment.activity?.finish()
    }
}
