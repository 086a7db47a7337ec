/*
 * Builds the onboarding data as a function object, with index choosing the result. Index 0 returns
 * the OnboardingConfig from the navigation args. Any other index returns the page list, with an
 * "advertisement" item inserted when b_2.i(activity) is true. The return type is Any?, so callers
 * must cast the result to the shape their index gives.
 */
package onboarding2

import com.norridor.data.model.OnboardingItem
import com.norridor.ui.fragment.onboarding.CommonOnBoardingModuleFragment

class OnboardingItemsProvider(
    private val fragment: CommonOnBoardingModuleFragment,
    private val index: Int
) : () -> Any? {

    override operator fun invoke(): Any? {
        return when (index) {
            0 -> {
                fragment.args.onboardingConfig
            }

            else -> {
                // With no activity attached, the result is an empty list.
                fragment.activity?.let { activity ->
                    val items = if (com.facebook.applinks.b_2.i(activity)) {
                        // Insert the native ad page before the last onboarding page.
                        ArrayList<OnboardingItem>().apply {
                            // The insertion index is max(size - 1, 1). For 4 items the ad goes in
                            // at 3, before the last page. For 2 items it goes in at 1, still
                            // before the last page. For 1 item it is also 1, which appends the ad
                            // after the only page.
                            val size = fragment.args.onboardingConfig.onboardingItems.size
                            // The items are copied into a new list, so the list held in the
                            // navigation args is left unchanged.
                            addAll(fragment.args.onboardingConfig.onboardingItems)
                            // "advertisement" is the string that NativeAdOnboardingFragment
                            // compares each event's itemType against.
                            add(
                                (size - 1).coerceAtLeast(1),
                                OnboardingItem(
                                    "advertisement",
                                    layoutMediumNative = fragment.config.nativeFullRes
                                )
                            )
                        }
                    } else {
                        // Without the ad, the args' own list object is returned, not a copy.
                        fragment.args.onboardingConfig.onboardingItems
                    }
                    items
                }
                    ?: emptyList<OnboardingItem>()
            }
        }
    }
}
