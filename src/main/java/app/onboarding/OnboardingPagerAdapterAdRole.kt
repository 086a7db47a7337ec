// Left out of the build (build/excluded.txt). The "advertisement" branch of
// app.onboarding.OnboardingPagerAdapter.createFragment: it needs NativeAdOnboardingFragment, which
// is not in the build yet. Kept as found.
package app.onboarding

import android.os.Bundle
import onboarding2.NativeAdOnboardingFragment

            "advertisement" -> {
                NativeAdOnboardingFragment().apply {
                    arguments = Bundle().apply { putInt("BUNDLE_NATIVE_RES ", item.layoutMediumNative ?: 0) }
                }
            }
