package ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.callbacks.DelayedLoad
import util.ViewUtils
import com.facebook.appevents.p_2

class EventLoggingAction(
    private val fragment: Fragment,
    private val eventCode: Int,
    private val params: Bundle?,
) : () -> Unit {
    /**
     * Any exception, including requireActivity() failing on a detached fragment, is printed and
     * swallowed, so callers never see it.
     */
    override fun invoke() {
        try {
            p_2.d(fragment.requireActivity())
                .h(
                    eventCode,
                    params,
                    ViewUtils.buildOptions(DelayedLoad(10))
                )
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
