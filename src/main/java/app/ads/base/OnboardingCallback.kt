/*
 * Runs one of three actions picked by kind, with target, argument and the invoked value p1 cast to
 * types that depend on that kind. Kind 3 writes a ModelItem row through the SqlConnection passed
 * as p1. Kind 2 forwards a pack item click to the holder's onClickItem. Any other kind treats p1
 * as the index of a newly shown onboarding page and reconfigures the fragment's shared binding,
 * handler and native ad slot for that page. The caller must pair kind with matching objects,
 * because a mismatch fails at the cast.
 */
package app.ads.base

import com.veltelix.ads.ads.utility.OnOnboardingItemChange
import com.bumptech.glide.c_2
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import com.norridor.data.model.OnboardingItem
import com.norridor.ui.fragment.onboarding.CommonOnBoardingModuleFragment
import com.facebook.applinks.b_2
import dao.ModelDao
import app.util.ViewUtils
import onboarding2.OnboardingClickListener
import org.greenrobot.eventbus.EventBus
import sqlite.SqlConnection
import app.ui.adapter.PackViewHolder
import kotlin.Unit

class OnboardingCallback(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            3 -> {
                val dao = target as ModelDao
                val item = argument as ModelItem?
                val connection = p1 as SqlConnection
                if (item != null) {
                    // The three placeholders are 1-based, matching the bind indices 1 to 3 below,
                    // and OR REPLACE makes a conflicting row be overwritten instead of failing the
                    // insert.
                    connection.prepare("INSERT OR REPLACE INTO `ModelItem` (`url`,`isLocked`,`clickTime`) VALUES (?,?,?)")
                        .use {
                            if (item.url == null) it.bindNull(1) else it.bindString(
                                1, item.url as String
                            )
                            // The boolean is stored as 1 or 0.
                            it.bindLong(2, (if (item.isLocked) 1L else 0L).toLong())
                            it.bindLong(3, item.clickTime)
                            it.executeInsert()
                        }
                }
            }
            2 -> {
                val holder = target as PackViewHolder
                val model = argument as PackModel
                val item = p1 as ModelItem
                holder.onClickItem.invoke(model, item)
            }
            else -> {
                // Here argument is used only as the layout for page 0, and p1 must index
                // onboardingItems or the lookup throws.
                val fragment = target as CommonOnBoardingModuleFragment
                val integer = argument as Int?
                val intValue = p1 as Int
                val onboardingItem = fragment.onboardingItems[intValue]
                // The change event is posted for every page, including ad pages, before any view
                // is touched.
                EventBus.getDefault().post(OnOnboardingItemChange(onboardingItem.type))
                val type = onboardingItem.type
                val isAdvertisement = type == "advertisement"
                val handler = fragment.handler
                val nativeAdLazy = fragment.nativeAdLazy
                // The ad check comes before the last-page check, so an advertisement item at the
                // end still takes this branch.
                if (isAdvertisement) {
                    // Pending callbacks on the fragment's shared handler are dropped so nothing
                    // queued for an earlier page runs while the ad page is shown.
                    handler.removeCallbacksAndMessages(null)
                    ViewUtils.hide((fragment.binding as databinding.FragmentCommonOnboardingBinding).btnNextModule)
                    ViewUtils.hide((fragment.binding as databinding.FragmentCommonOnboardingBinding).nativeAd)
                    ViewUtils.hide((fragment.binding as databinding.FragmentCommonOnboardingBinding).dotIndicator)
                    fragment.setNextButtonText(false)
                    ViewUtils.show((fragment.binding as databinding.FragmentCommonOnboardingBinding).commonNextButton)
                    (fragment.binding as databinding.FragmentCommonOnboardingBinding).commonNextButton.setOnClickListener(
                        OnboardingClickListener(
                            fragment,
                            1
                        )
                    )
                    (nativeAdLazy.value as ai.OnboardingViewModel).tracker.trackPage(
                        onboardingItem.type
                    )
                    c_2.l0(fragment, "show_full_native_onboarding_md", null)
                } else if (intValue == fragment.onboardingItems.size - 1) {
                    ViewUtils.show((fragment.binding as databinding.FragmentCommonOnboardingBinding).nativeAd)
                    ViewUtils.show((fragment.binding as databinding.FragmentCommonOnboardingBinding).dotIndicator)
                    ViewUtils.show((fragment.binding as databinding.FragmentCommonOnboardingBinding).btnNextModule)
                    ViewUtils.hide((fragment.binding as databinding.FragmentCommonOnboardingBinding).commonNextButton)
                    fragment.setNextButtonText(true)
                    handler.removeCallbacksAndMessages(null)
                    b_2.k(
                        fragment.requireActivity(),
                        fragment,
                        handler,
                        (fragment.binding as databinding.FragmentCommonOnboardingBinding).nativeAd,
                        "native_onboard3",
                        onboardingItem.layoutMediumNative
                    )
                    (nativeAdLazy.value as ai.OnboardingViewModel).tracker.trackPage(
                        onboardingItem.type
                    )
                    c_2.l0(fragment, "show_onboarding_3_md", null)
                } else {
                    ViewUtils.show((fragment.binding as databinding.FragmentCommonOnboardingBinding).nativeAd)
                    // Only indexes 0 and 1 clear the handler and request a new ad; a middle page
                    // at index 2 or later just shows the existing nativeAd slot.
                    if (intValue != 0) {
                        if (intValue == 1) {
                            handler.removeCallbacksAndMessages(null)
                            b_2.k(
                                fragment.requireActivity(),
                                fragment,
                                handler,
                                (fragment.binding as databinding.FragmentCommonOnboardingBinding).nativeAd,
                                "native_onboard2",
                                onboardingItem.layoutMediumNative
                            )
                            c_2.l0(fragment, "show_onboarding_2_md", null)
                        }
                    } else {
                        // Unlike the other ad requests, page 0 passes the constructor argument as
                        // the layout instead of the item's layoutMediumNative.
                        handler.removeCallbacksAndMessages(null)
                        b_2.k(
                            fragment.requireActivity(),
                            fragment,
                            handler,
                            (fragment.binding as databinding.FragmentCommonOnboardingBinding).nativeAd,
                            "native_onboard1",
                            integer
                        )
                        c_2.l0(fragment, "show_onboarding_1_md", null)
                    }
                    ViewUtils.show((fragment.binding as databinding.FragmentCommonOnboardingBinding).dotIndicator)
                    ViewUtils.show((fragment.binding as databinding.FragmentCommonOnboardingBinding).btnNextModule)
                    ViewUtils.hide((fragment.binding as databinding.FragmentCommonOnboardingBinding).commonNextButton)
                    fragment.setNextButtonText(false)
                    (nativeAdLazy.value as ai.OnboardingViewModel).tracker.trackPage(
                        onboardingItem.type
                    )
                }
                // The animation is shown only when the next page is an ad page
                val nextIndex: Int = intValue + 1
                // On the last page nextIndex equals size, so the animation is hidden without
                // looking past the list.
                if (nextIndex < fragment.onboardingItems.size) {
                    val nextItem = fragment.onboardingItems.getOrNull(nextIndex) as OnboardingItem?
                    if (nextItem != null && nextItem.type == "advertisement") {
                        ViewUtils.show((fragment.binding as databinding.FragmentCommonOnboardingBinding).lottieAnim)
                    } else {
                        ViewUtils.hide((fragment.binding as databinding.FragmentCommonOnboardingBinding).lottieAnim)
                    }
                } else {
                    ViewUtils.hide((fragment.binding as databinding.FragmentCommonOnboardingBinding).lottieAnim)
                }
            }
        }
        // Every kind returns Unit, so callers get no result from invoke.
        return Unit
    }

}
