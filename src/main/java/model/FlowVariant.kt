package model

/**
 * Which flow follows the language screen on a first start: V_B goes on to the app's onboarding,
 * V_A straight home.
 */
enum class FlowVariant { V_A, V_B }
