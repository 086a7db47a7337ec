package com.bumptech.glide

import androidx.activity.addCallback
import androidx.fragment.app.Fragment

/**
 * The app's back-press hook, kept under the name the callers use (not part of Glide): while
 * [fragment]'s view lives, back runs [onBack] instead of leaving the screen.
 */
object c_2 {
    @JvmStatic
    fun R(fragment: Fragment, onBack: () -> Unit) {
        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner) { onBack() }
    }
}
