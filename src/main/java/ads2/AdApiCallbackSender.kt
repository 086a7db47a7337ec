/*
 * Holds the task runner used to post work to the UI, and maps an ad to its type name; an ad that
 * is none of the three known types throws NoWhenBranchMatchedException.
 */
package ads2

import api.Ad
import api.Banner
import api.Interstitial
import api.Rewarded

class AdApiCallbackSender(@JvmField val uiPoster: TaskRunner) {
    companion object {
        @JvmStatic
        fun getAdTypeName(sender: AdApiCallbackSender, loaderType: Ad): String {
            return when(loaderType){
                is Interstitial -> "Interstitial"
                is Rewarded -> "Rewarded"
                is Banner -> "Banner"
                else -> {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
