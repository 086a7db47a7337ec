/*
 * Shows an exit confirmation dialog that carries a native ad. inflateBinding inflates the layout
 * and checks its required children before it builds the binding. setupViews then logs the show
 * event, attaches an ExitDialogClickListener with the matching action to each button, and starts
 * loading the ad into nativeAdView. The listener reads this fragment's dialog and activity, so
 * both buttons act on this fragment.
 */
package app.ui.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.veltelix.ads.NativeAdView
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import databinding.ExitDialogBinding
import base.BaseBindingDialog
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings as ViewLookup
import extensions.loadNativeAd
import extensions.logEvent

class ExitDialogFragment : BaseBindingDialog<ExitDialogBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_exit_dialog, viewGroup, false)
        // Every required child must exist; otherwise the first missing id is reported
        var missingId = R.id.buttonNo
        val buttonNo = ViewLookup.findChildViewById<MaterialButton>(view, R.id.buttonNo)
        if (buttonNo != null) {
            missingId = R.id.buttonYes
            val buttonYes = ViewLookup.findChildViewById<MaterialButton>(view, R.id.buttonYes)
            if (buttonYes != null) {
                missingId = R.id.constraintLayout2
                if (ViewLookup.findChildViewById<ConstraintLayout>(view, R.id.constraintLayout2) != null) {
                    missingId = R.id.iconX
                    if (ViewLookup.findChildViewById<ImageView>(view, R.id.iconX) != null) {
                        missingId = R.id.materialCardView
                        if (ViewLookup.findChildViewById<MaterialCardView>(view, R.id.materialCardView) != null) {
                            missingId = R.id.materialTextView
                            if (ViewLookup.findChildViewById<MaterialTextView>(view, R.id.materialTextView) != null) {
                                missingId = R.id.nativeAdView
                                val nativeAdView = ViewLookup.findChildViewById<NativeAdView>(view, R.id.nativeAdView)
                                if (nativeAdView != null) {
                                    // Only buttonNo, buttonYes and nativeAdView go into the
                                    // binding; constraintLayout2, iconX, materialCardView and
                                    // materialTextView are only checked for presence. The root
                                    // must be a ConstraintLayout, or this cast throws
                                    // ClassCastException.
                                    return ExitDialogBinding(view as ConstraintLayout, buttonNo, buttonYes, nativeAdView)
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id whose lookup failed. For example, if both buttons exist but
        // constraintLayout2 does not, it is R.id.constraintLayout2, and getResourceName gives its
        // full package:type/entry name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    override fun setupViews() {
        logEvent("exit_dialog_show", null)
        binding!!.buttonNo.setOnClickListener(
            ExitDialogClickListener(
                this,
                EXIT_DIALOG_CLICK_NO
            )
        )
        binding!!.buttonYes.setOnClickListener(
            ExitDialogClickListener(
                this,
                EXIT_DIALOG_CLICK_YES
            )
        )
        loadNativeAd(binding!!.nativeAdView, "native_other")
    }
    /**
     * These values must stay equal to the listener's private constants, 0 for no and 1 for yes,
     * because the listener compares against its own copies, not these.
     */
    companion object {
        const val EXIT_DIALOG_CLICK_NO: Int = 0
        const val EXIT_DIALOG_CLICK_YES: Int = 1
    }
}
