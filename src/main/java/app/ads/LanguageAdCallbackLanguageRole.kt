// Left out of the build (build/excluded.txt). Kind 1 of app.ads.LanguageAdCallback: the language
// screen's native slot (shimmer, then showNativeAd for "native_language"). It needs
// CommonLanguageFragment and its LanguageBinding, which are not in the build yet. Kept as found.
package app.ads

import app.ads2.AdManager
import ui.ViewUtils
import com.norridor.ui.fragment.language.CommonLanguageFragment
import databinding.LanguageBinding

    constructor(delegate: AdManager, payload: CommonLanguageFragment, owner: CommonLanguageFragment) {
        this.delegate = delegate
        this.payload = payload
        this.owner = owner
        type = 1
        this.nativeKey = "native_language"
    }

    // onError, kind 1:
            else -> {
                // Shimmer is hidden and showNativeAd still called; binding!! throws if the
                // fragment's binding is already null.
                val fragment = owner as CommonLanguageFragment
                (fragment.binding as LanguageBinding?)?.shimmerAdBinding?.shimmerView?.let { ViewUtils.hideShimmer(it) }
                (delegate as AdManager).showNativeAd(
                    payload as CommonLanguageFragment,
                    nativeKey,
                    (fragment.binding!! as LanguageBinding).nativeAd
                )
            }
    // onSuccess, kind 1:
            else -> {
                (delegate as AdManager).showNativeAd(
                    payload as CommonLanguageFragment,
                    nativeKey,
                    ((owner as CommonLanguageFragment).binding!! as LanguageBinding).nativeAd
                )
                (owner.binding as LanguageBinding?)?.nativeAd?.let {
                    // After showNativeAd, the native view is made visible and the shimmer hidden.
                    ViewUtils.showView(
                        it
                    )
                }
                (owner.binding as LanguageBinding?)?.shimmerAdBinding?.shimmerView?.let {
                    ViewUtils.hideShimmer(
                        it
                    )
                }
            }
