/*
 * Binds the no-internet overlay's settings button: bind finds it by id under the given root and
 * keeps both, and ActivityMainBinding.bind hands in the overlay view it found.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.material.button.MaterialButton

/**
 * View binding of layout_no_internet, the overlay shown while the connection is lost.
 */
class LayoutNoInternetBinding(private val rootView: View, val buttonSettings: MaterialButton) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutNoInternetBinding {
            // A missing buttonSettings throws a NullPointerException naming the id.
            val buttonSettings = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonSettings)
                ?: throw NullPointerException("Missing required view with ID: buttonSettings")
            return LayoutNoInternetBinding(view, buttonSettings)
        }
    }
}
