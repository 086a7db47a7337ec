/*
 * Wraps the one required navigation argument, an OnboardingConfig, and rebuilds it from a Bundle.
 * fromBundle throws when the key is absent, when OnboardingConfig is neither Parcelable nor
 * Serializable, or when the stored value is null.
 */
package onboarding2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norridor.data.model.OnboardingConfig
import java.io.Serializable

data class CommonOnBoardingModuleFragmentArgs(val onboardingConfig: OnboardingConfig) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommonOnBoardingModuleFragmentArgs {
            // Points the Bundle at this class's loader before reading, so that a custom Parcelable
            // such as OnboardingConfig can be rebuilt with the app's classes.
            bundle.classLoader = CommonOnBoardingModuleFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("onboardingConfig")) {
                throw IllegalArgumentException("Required argument \"onboardingConfig\" is missing and does not have an android:defaultValue")
            } else {
                // The check tests the class, not the stored value, so for a given build it either
                // passes on every call or throws on every call.
                if (!Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java) && !Serializable::class.java.isAssignableFrom(
                        OnboardingConfig::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        "${OnboardingConfig::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A value of another type stored under the key fails this cast with
                // ClassCastException, while a key whose value is null gives null here and is
                // rejected just below.
                val onboardingConfig =
                    bundle.get("onboardingConfig") as OnboardingConfig?
                if (onboardingConfig == null) {
                    throw IllegalArgumentException("Argument \"onboardingConfig\" is marked as non-null but was passed a null value.")
                } else {
                    return CommonOnBoardingModuleFragmentArgs(onboardingConfig)
                }
            }
        }
    }
}
