/*
 * Shows one onboarding page built from its fragment arguments: either the full-screen native ad or
 * the page image with its two texts.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.veltelix.ads.NativeAdView
import extensions.loadNativeAd

/**
 * One onboarding page: its image and texts, or the full-screen native ad
 * ("native_onboard_full") when KEY_FULL_NATIVE_ADS is set.
 */
class OnboardingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException if the page was created without arguments.
        val args = requireArguments()
        if (args.getBoolean("KEY_FULL_NATIVE_ADS")) {
            // The content layout is hidden so that only the ad shows.
            view.requireViewById<View>(R.id.layoutContent).visibility = View.GONE
            val nativeAdView = view.requireViewById<NativeAdView>(R.id.nativeAdViewFull)
            nativeAdView.visibility = View.VISIBLE
            loadNativeAd(nativeAdView, "native_onboard_full")
            // Returning here keeps the text setup off the ad page, whose image and text ids may be
            // absent: getInt would then give 0, and setText(0) would throw.
            return
        }
        view.requireViewById<ImageView>(R.id.imageOnboarding).setImageResource(args.getInt("EXTRA_IMAGE"))
        view.requireViewById<TextView>(R.id.textPrimary).setText(args.getInt("KEY_PRIMARY_TEXT"))
        view.requireViewById<TextView>(R.id.textSecondary).setText(args.getInt("KEY_SECONDARY_TEXT"))
    }
}
