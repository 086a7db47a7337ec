package onboard

import com.evnelia.sketch.ardrawing.paint.cartoon.R

/**
 * The app's onboarding pages in order; NATIVE_ADS_FULL is the full-screen native ad page, left
 * out when that ad is disabled.
 */
enum class OnboardPage(
    val image: Int,
    val primaryText: Int,
    val secondaryText: Int,
    val fullNativeAds: Boolean
) {
    TRACE(R.drawable.bg_onboarding_1, R.string.onboarding_title_1, R.string.onboarding_1_text, false),
    LEARN(R.drawable.bg_onboarding_2, R.string.onboarding_title_2, R.string.onboarding_2_text, false),
    NATIVE_ADS_FULL(0, 0, 0, true),
    SAVE(R.drawable.bg_onboarding_3, R.string.onboarding_title_3, R.string.onboarding_3_text, false)
}
