/*
 * Handles a ResultCallback result in one of two modes fixed by the constructor. Type 0 serves
 * AppOpenManager's unit-id fallback: an error drops the failing id and calls loadFirstAvailable
 * with the rest under the same delegate, and a success forwards the AppOpenAd to that delegate.
 * Type 1 serves the language fragment: success and error both ask AdManager to show the
 * native_language ad into the binding's nativeAd and hide the shimmer. Success also makes the ad
 * view visible.
 */
package app.ads

import app.ads2.AdManager
import app.ads2.ResultCallback
import app.util.ViewUtils
import com.google.android.gms.ads.appopen.AppOpenAd
import com.norridor.ui.fragment.language.CommonLanguageFragment
import databinding.LanguageBinding

class LanguageAdCallback : ResultCallback {
    val delegate: Any?
    val payload: Any
    val owner: Any
    val type: Int
    val nativeKey: String

    constructor(delegate: AdManager, payload: CommonLanguageFragment, owner: CommonLanguageFragment) {
        this.delegate = delegate
        this.payload = payload
        this.owner = owner
        type = 1
        this.nativeKey = "native_language"
    }

    constructor(delegate: ResultCallback?, payload: List<String>, owner: AppOpenManager, nativeKey: String) {
        this.delegate = delegate
        this.payload = payload
        this.owner = owner
        type = 0
        this.nativeKey = nativeKey
    }

    override fun onError(throwable: NullPointerException) {
        when (type) {
            0 -> {
                // A copy is made so the list held by the previous step stays unchanged. For
                // example, [a, b, c] failing on a retries [b, c], and [c] failing leaves [], which
                // ends with No ads found.
                val sublist = (payload as List<String>).toMutableList()
                sublist.remove(nativeKey)
                (owner as AppOpenManager).loadFirstAvailable(
                    sublist, delegate as ResultCallback?
                )
            }

            else -> {
                // Shimmer is hidden and showNativeAd still called, unless the fragment's binding is
                // already null.
                val fragment = owner as CommonLanguageFragment
                (fragment.binding as LanguageBinding?)?.shimmerAd?.commonShimmerLayout?.let { ViewUtils.hide(it) }
                val binding = fragment.binding as LanguageBinding? ?: return
                (delegate as AdManager).showNativeAd(
                    payload as CommonLanguageFragment,
                    nativeKey,
                    binding.nativeAd
                )
            }
        }
    }

    override fun onSuccess(o: Any?) {
        when (type) {
            0 -> {
                (delegate as ResultCallback?)?.onSuccess(o as AppOpenAd)
            }

            else -> {
                // Returns without showing anything once the fragment's binding is null.
                val binding = (owner as CommonLanguageFragment).binding as LanguageBinding? ?: return
                (delegate as AdManager).showNativeAd(
                    payload as CommonLanguageFragment,
                    nativeKey,
                    binding.nativeAd
                )
                (owner.binding as LanguageBinding?)?.nativeAd?.let {
                    ViewUtils.show(
                        it
                    )
                }
                (owner.binding as LanguageBinding?)?.shimmerAd?.commonShimmerLayout?.let {
                    ViewUtils.hide(
                        it
                    )
                }
            }
        }
    }
}
