package app.ui.adapter

import android.app.Dialog
import android.view.View
import com.inmobi.media.D7
import com.inmobi.media.d8_2

/**
 * Kinds 3 and others of DispatchClickListener.onClick, kept here while the ad SDK pieces they
 * cast to are out of the build.
 */
internal fun DispatchClickListener.otherRoles(view: View?) {
        when (this.kind) {
            3 -> {
                d8_2.a(this.target as d8_2, this.payload as D7, view)
            }
            else -> {
                // Every kind other than 0 to 3 lands here.
                val dialog: Dialog = this.target as ei.a_2
                val chainTask = this.payload as fi.a_2
                // The dialog is dismissed before the follow-up action runs.
                dialog.dismiss()
                chainTask.a()
            }
        }
}
