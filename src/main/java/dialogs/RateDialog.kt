package dialogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import utils.AppPreferences

/**
 * Asks for a rating on the way out of a drawing. Rate stores KEY_HAS_RATE_APP (the dialog is not
 * offered again) and opens the app's store page; Exit runs clickExit, Cancel runs clickCancel.
 */
class RateDialog : DialogFragment() {
    var clickExit: (() -> Any?)? = null
    var clickCancel: (() -> Any?)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_rate_trace, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<View>(R.id.buttonRate).setOnClickListener {
            AppPreferences.getPreferences().edit().putBoolean("KEY_HAS_RATE_APP", true).apply()
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().packageName)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dismiss()
        }
        view.requireViewById<View>(R.id.buttonExit).setOnClickListener {
            dismiss()
            clickExit?.invoke()
        }
        view.requireViewById<View>(R.id.buttonCancel).setOnClickListener {
            dismiss()
            clickCancel?.invoke()
        }
    }
}
