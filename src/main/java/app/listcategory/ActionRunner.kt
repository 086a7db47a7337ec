/*
 * Runs one of four deferred actions chosen by the kind code given at construction, and casts its
 * two Any arguments to the types that action expects. Kind 0 sends the splash screen to onboarding
 * or home. Kind 1 logs a dislike event, resets the model's stored favourite value and saves the
 * model. Kind 2 stamps a model with the current click time and activates its view, and any other
 * kind forwards a click to a DebouncedClickListener. Callers must pair each kind with arguments of
 * the matching types, or the casts in invoke throw ClassCastException.
 */
package app.listcategory

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.util2.MultiHelper
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.SplashFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.profile.ProfileFragment
import app.viewmodel.MainViewModel
import com.norridor.data.model.Language
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import repository.AdRepository
import androidx.navigation.fragment.NavHostFragment
import extensions.navigateTo
import extensions.logEvent
import onboarding2.CommonOnBoardingModuleFragmentArgs
import java.io.Serializable
import ui.DebouncedClickListener

// Deferred actions for the splash, profile and click-listener screens, selected by kind.
internal class ActionRunner(
    private val kind: Int,
    private val boxed0: Any,
    private val boxed1: Any,
) : Function0<Unit> {
    /**
     * Each branch reads boxed0 and boxed1 by position, and the kind decides their types, so
     * swapped arguments or a wrong kind fail at the casts below.
     */
    override fun invoke() {
        when (kind) {
            ActionRunner.SplashRouting -> {
                val fragment = boxed0 as SplashFragment
                val context = boxed1 as FragmentActivity
                // The flag defaults to true, so an install that has never written
                // KEY_IS_SHOW_ON_BOARDING is treated as a first launch and goes toward onboarding.
                val isFirstLaunch = context.getSharedPreferences(
                    "SHARE_PREF",
                    Context.MODE_PRIVATE,
                )
                    .getBoolean("KEY_IS_SHOW_ON_BOARDING", true)
                if (isFirstLaunch) {
                    // Ordinals 0 to 2 all build the same config and open onboarding, and ordinal 3
                    // goes straight to home. Any other ordinal throws
                    // NoWhenBranchMatchedException.
                    when (AdRepository.getOnboardingType().ordinal) {
                        0, 1, 2 -> {
                            val supportedLanguages = listOf(
                                Language.ENGLISH,
                                Language.SPANISH,
                                Language.FRANCAIS,
                                Language.INDONESIA,
                                Language.PORTUGAL,
                                Language.OTHER,
                            )
                            // Three onboarding items, each typed as an image page and sharing the
                            // same native-ad layout.
                            val onboardingItems = listOf(
                                OnboardingItem(
                                    type = "image",
                                    title = R.string.onboarding_title_1,
                                    description = R.string.onboarding_1_text,
                                    imageResId = R.drawable.bg_onboarding_1,
                                    layoutMediumNative = R.layout.layout_native_ads_onboarding_2211,
                                ),
                                OnboardingItem(
                                    type = "image",
                                    title = R.string.onboarding_title_2,
                                    description = R.string.onboarding_2_text,
                                    imageResId = R.drawable.bg_onboarding_2,
                                    layoutMediumNative = R.layout.layout_native_ads_onboarding_2211,
                                ),
                                OnboardingItem(
                                    type = "image",
                                    title = R.string.onboarding_title_2,
                                    description = R.string.onboarding_2_text,
                                    imageResId = R.drawable.bg_onboarding_3,
                                    layoutMediumNative = R.layout.layout_native_ads_onboarding_2211,
                                ),
                            )
                            // A remote flag read through MultiHelper(22), passed as the last
                            // OnboardingConfig argument.
                            val isFullAd = MultiHelper(22).getBoolean("show_full_screen_app_draw_cartoon")
                            val onboardingConfig = OnboardingConfig(
                                supportedLanguages,
                                R.layout.layout_native_ads_onboarding_2211,
                                R.layout.view_full_screen_onboarding_native,
                                onboardingItems,
                                null,
                                null,
                                R.font.poppins_bold,
                                R.color.color_359eff,
                                isFullAd,
                            )
                            // If the fragment is not added, is detached or has no activity, this
                            // action does nothing and no navigation happens.
                            if (fragment.isAdded && fragment.isDetached.not() && fragment.activity != null) {
                                CommonOnBoardingModuleFragmentArgs(onboardingConfig)
                                val bundle = Bundle()
                                // The config goes into the bundle as a Parcelable when its class
                                // implements Parcelable, and otherwise as a Serializable. A class
                                // implementing neither throws UnsupportedOperationException before
                                // any navigation.
                                if (Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                                    bundle.putParcelable("onboardingConfig", onboardingConfig as Parcelable)
                                } else {
                                    if (!Serializable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                                        throw UnsupportedOperationException(
                                            OnboardingConfig::class.java.name +
                                                " must implement Parcelable or Serializable or must be an Enum.",
                                        )
                                    }
                                    bundle.putSerializable("onboardingConfig", onboardingConfig as Serializable)
                                }
                                // Navigates to nav_onboarding with the config stored under the key
                                // onboardingConfig and no nav options.
                                NavHostFragment.findNavController(fragment)
                                    .navigate(R.id.nav_onboarding, bundle, null)
                            }
                        }
                        3 -> {
                            fragment.navigateTo(R.id.homeFragment, null)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // When the stored flag is false, the user goes to home whatever the onboarding
                    // type is.
                    fragment.navigateTo(R.id.homeFragment, null)
                }
            }
            ActionRunner.FavToggle -> {
                val fragment = boxed0 as ProfileFragment
                val item = boxed1 as ModelItem
                // The event is logged first, even when the fragment has no activity and the
                // preference write below is skipped.
                fragment.logEvent("artwork_favourite_dislike_sketch", null)
                fragment.activity?.let { activity ->
                    val url = item.url
                    // Clears the stored favourite timestamp of this model.
                    activity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
                        .edit().putLong("FAV_MODEL_" + url, 0L).apply()
                }
                // The view model is cast to MainViewModel, so a fragment holding another type
                // throws here. saveModel runs even when the preference write above was skipped.
                val vm = fragment.viewModel as MainViewModel
                vm.saveModel(item)
            }
            ActionRunner.OpenModel -> {
                val item = boxed0 as ModelItem
                val toggleView = boxed1 as ImageView
                // The click time is wall-clock milliseconds, and isActivated switches the view
                // into its activated state.
                item.clickTime = System.currentTimeMillis()
                toggleView.isActivated = true
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here, and boxed0 must be the listener and
                // boxed1 the clicked view.
                val listener = boxed0 as DebouncedClickListener
                val view = boxed1 as View
                // A null onClickAction makes the click a no-op.
                listener.onClickAction?.invoke(view)
            }
        }
    }

    /**
     * Kind codes accepted by the constructor; the debounced-click case has no constant and takes
     * any other value.
     */
    companion object {
        internal const val SplashRouting = 0
        internal const val FavToggle = 1
        internal const val OpenModel = 2
    }
}
