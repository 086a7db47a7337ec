package com.bumptech.glide

import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import extensions.logEvent

/**
 * The app's back-press hook and event log, kept under the name the callers use (not part of
 * Glide): while [fragment]'s view lives, back runs [onBack] instead of leaving the screen.
 */
object c_2 {
    /** Logs the event [name] with [params], as Fragment.logEvent does. */
    @JvmStatic
    fun l0(fragment: Fragment, name: String, params: HashMap<*, *>?) {
        fragment.logEvent(name, params)
    }

    @JvmStatic
    fun R(fragment: Fragment, onBack: () -> Unit) {
        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner) { onBack() }
    }
}
