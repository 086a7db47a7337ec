/*
 * Builds an app-open ad adapter by passing its configuration, load callback and VungleAdLoader to
 * AppOpenAdBase. It overrides two hooks of that base so that neither one adds anything to the
 * load.
 */
package app.ads.vungle

import adloader.VungleAdLoader
import appopen.AppOpenAdBase
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.e_2

class VungleAppOpenAdapter(
    adConfiguration: MediationAppOpenAdConfiguration,
    callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    loader: VungleAdLoader,
) :
    AppOpenAdBase(adConfiguration, callback, loader) {
    /**
     * Returning null reports no ad markup, whatever configuration is passed in.
     */
    override fun getAdMarkup(adConfiguration: MediationAppOpenAdConfiguration): String? {
        return null
    }

    /**
     * The body is empty, so the ad config is passed on exactly as it arrives.
     */
    override fun configureAd(adConfig: e_2, mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration) {
    }
}
