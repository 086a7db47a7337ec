package com.norridor.ui.fragment.onboarding_v3

/** One page of the V3 onboarding: a raw video or a drawable (0 when absent), a title and a subtitle. */
data class OnboardPage(
    val videoRes: Int = 0,
    val imageRes: Int = 0,
    val title: String,
    val subTitle: String
)
