package onboarding

import androidx.viewpager2.widget.ViewPager2

/** The pager's page-change callback, under the name the onboarding code uses. */
typealias PageChangeCallback = ViewPager2.OnPageChangeCallback

/** What an OnboardingPageTransformer hands each page's offset to. */
interface PageTransformHandler
