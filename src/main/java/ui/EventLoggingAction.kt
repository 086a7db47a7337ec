package ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

class EventLoggingAction(
    private val fragment: Fragment,
    private val eventCode: Int,
    private val params: Bundle?,
) : () -> Unit {
    /**
     * Any exception, including findNavController() failing on a detached fragment, is printed and
     * swallowed, so callers never see it.
     */
    override fun invoke() {
        try {
            fragment.findNavController()
                .navigate(
                    eventCode,
                    params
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
