package databinding

/** The module onboarding's binding, under the name its page callback (OnboardingCallback) uses. */
typealias FragmentCommonOnboardingBinding = FragmentOnboardingModuleCommonBinding
