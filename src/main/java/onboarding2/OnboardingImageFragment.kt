/*
 * Shows one onboarding page with a title and an image, taken from an OnboardingItem stored in the
 * fragment's arguments under "ONBOARDING_ITEM". inflateBinding checks that both views exist.
 * bindOnboardingItem fills them, loading the image through Glide with a reduced-size thumbnail
 * first. onResume logs a screen_view event each time the page becomes active.
 */
package onboarding2

import analytics.AnalyticsBuilder
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import base.BaseViewBindingFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.norridor.data.model.OnboardingItem
import databinding.FragmentOnboardingImageBinding
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide

class OnboardingImageFragment :
    BaseViewBindingFragment<FragmentOnboardingImageBinding>() {

    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_onboarding_image_common, null, false)
        // missingId follows the lookup in progress, so a missing tv_title_onboarding is the ID
        // named in the exception.
        var missingId = R.id.iv_onboarding
        val ivOnboarding = ViewBindings.findChildViewById<View>(view, R.id.iv_onboarding) as AppCompatImageView?
        if (ivOnboarding != null) {
            missingId = R.id.tv_title_onboarding
            val tvTitleOnboarding = ViewBindings.findChildViewById<View>(view, R.id.tv_title_onboarding) as TextView?
            if (tvTitleOnboarding != null) {
                return FragmentOnboardingImageBinding(view as ConstraintLayout, ivOnboarding, tvTitleOnboarding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {}

    override fun bindOnboardingItem() {
        // If there are no arguments or no item under the key, nothing is bound and the views keep
        // their layout defaults.
        arguments?.getParcelable<OnboardingItem>("ONBOARDING_ITEM")
            ?.let {
                // The title is turned into a string resource ID with toInt and resolved with
                // getString, and a null title gives empty text.
                binding!!.tvTitleOnboarding.text =
                    it.title?.let { it1 -> getString(it1.toInt()) } ?: ""
                // The image view is made visible even when imageResId is null, and in that case no
                // load is started.
                binding!!.ivOnboarding.isVisible = true
                it.imageResId?.let { res ->
                    val ivOnboarding = binding!!.ivOnboarding
                    // Low-resolution copy shown while the full image loads.
                    val thumbnail = Glide.with(ivOnboarding).`as`(Drawable::class.java).sizeMultiplier(0.25f)
                    // Glide.with(ivOnboarding) ties the request to the lifecycle of that view's
                    // host, and into() cancels any earlier request on the same view, so rebinding
                    // does not show a stale image.
                    Glide.with(ivOnboarding).load(res.toInt()).thumbnail(thumbnail)
                        .into(ivOnboarding)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        val screenName = OnboardingImageFragment::class.java.simpleName
        val analytics = AnalyticsBuilder(context).build().tracker()
        analytics.logEvent(
            bundleOf("screen_name" to screenName, "screen_class" to screenName),
            "screen_view"
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
