/*
 * Binds activity_main's views to typed fields: inflate inflates the layout with no parent and
 * hands its root to bind. bind finds the no-internet overlay and the navigation host by id, wraps
 * the overlay in its own binding and casts the root to FrameLayout.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evnelia.sketch.ardrawing.paint.cartoon.R

/**
 * View binding of activity_main: the navigation host and the no-internet overlay.
 */
class ActivityMainBinding(
    private val rootView: FrameLayout,
    val layoutNoInternet: LayoutNoInternetBinding,
    val navHostFragment: FragmentContainerView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding =
            bind(inflater.inflate(R.layout.activity_main, null, false))

        @JvmStatic
        fun bind(view: View): ActivityMainBinding {
            // A missing id fails at once with a NullPointerException naming it, so a layout change
            // shows up at bind time rather than at first use.
            val noInternet = ViewBindings.findChildViewById<View>(view, R.id.layoutNoInternet)
                ?: throw NullPointerException("Missing required view with ID: layoutNoInternet")
            val host = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.navHostFragment)
                ?: throw NullPointerException("Missing required view with ID: navHostFragment")
            return ActivityMainBinding(view as FrameLayout, LayoutNoInternetBinding.bind(noInternet), host)
        }
    }
}
