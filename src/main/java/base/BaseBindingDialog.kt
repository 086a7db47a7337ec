package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's dialogs: inflates the dialog's view binding, then calls setupViews once the
 * view exists. The binding is null before the view is made and after it is destroyed.
 */
abstract class BaseBindingDialog<VB : ViewBinding> : DialogFragment() {

    var binding: VB? = null
        private set

    abstract fun inflateBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding

    open fun setupViews() {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(inflater, container) as VB
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /** The dialog's window takes the screen's width, so 0dp cards and images have room to fill. */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
