/*
 * Builds the NavDirections for the splash screen's three actions; only the paywall route carries
 * arguments, put into a fresh Bundle each time arguments is read.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evnelia.sketch.ardrawing.paint.cartoon.R

/**
 * The splash screen's routes in nav_graph.
 */
class SplashFragmentDirections private constructor() {

    private data class ActionSplashToPaywall(val configKey: String, val source: String) : NavDirections {
        override val actionId: Int = R.id.action_splash_to_paywall

        /**
         * The keys configKey and source have to match the argument names the paywall destination
         * declares in nav_graph.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("configKey", configKey)
                putString("source", source)
            }
    }

    companion object {
        fun actionSplashToPaywall(configKey: String, source: String): NavDirections =
            ActionSplashToPaywall(configKey, source)

        fun actionSplashToMain(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_main)

        fun actionSplashToOnboarding(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_onboarding)
    }
}
