package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of fragment_onboarding_image_common: one onboarding page's image and title. */
class FragmentOnboardingImageBinding(
    private val rootView: ConstraintLayout,
    val ivOnboarding: AppCompatImageView,
    val tvTitleOnboarding: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
