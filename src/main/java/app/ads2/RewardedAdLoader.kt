/*
 * Starts an AdMob rewarded ad load for a unit key. It takes the first enabled unit, builds an
 * AdmobRewardAd only for the ADMOB network, records the key in loadingKeys, and wraps the caller's
 * error listener in a ChainedAdCallback given the unit list and this loader. Blocked units fail
 * through that wrapper instead of loading; otherwise RewardedAd.load reports to an
 * AdmobRewardedLoadCallback.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads.admob.AdRequestBuilder
import app.ads.admob.AdmobRewardAd
import app.ads.admob.AdmobRewardedLoadCallback
import adconfig.AdUnitItem
import constants.AdConstants
import app.ads.listeners.AdErrorListener
import com.google.android.gms.ads.rewarded.RewardedAd
import java.util.HashMap
import java.util.LinkedHashSet

class RewardedAdLoader(
  context: Context,
) {

  val configLoader = AdConfigLoader.getInstance(context)
  @JvmField val adCache = HashMap<String, Any>()
  /**
   * Insertion-ordered set of unit keys queued for loading; a key already present is not added
   * again.
   */
  @JvmField val loadingKeys = LinkedHashSet<String>()

  fun loadRewardedAd(
    activity: Activity,
    unitKey: String,
    adUnits: MutableList<AdUnitItem>,
    errorListener: AdErrorListener?,
  ) {
    val unit = adUnits.firstOrNull { it.enable }
    if (unit == null) {
      errorListener?.onFailed(("Ad was not configured"))
      return
    }

    val ad =
      when (AdNetwork.fromValue(unit.adNetwork)) {
        AdNetwork.ADMOB -> {
          // Throws if AdConstants has no instance yet.
          AdConstants.instance!!
          AdmobRewardAd(adUnitId = unit.adUnit)
        }

        else -> null
      }
    if (ad == null) {
      errorListener?.onFailed(("Ad was not configured"))
      return
    }

    if (!loadingKeys.contains(unitKey)) {
      loadingKeys.add(unitKey)
      Log.d("TAG::", "loadAdsByUnitKey: add $unitKey to loading queue")
    }
    ad.errorListener = ChainedAdCallback(errorListener, adUnits, unit, this, activity, unitKey)

    if (AdBlocker.instance?.isBlocked(ad.unitId ?: "") == true) {
      Log.d("TAG::", "AdmobRewardAdvertisement ad blocked: ${ad.unitId}")
      ad.errorListener
        ?.onFailed(("Unit ${ad.unitId} has blocked"))
      return
    }

    Log.d("TAG::", "AdmobRewardAdvertisement load: ${ad.unitId}")
    // A null unit id ends the call silently, with no error reported.
    RewardedAd
      .load(
        activity,
        ad.unitId ?: return,
        AdRequestBuilder().build(),
        AdmobRewardedLoadCallback(
          owner = ad,
          activity = activity,
        ),
      )
  }
}
