/*
 * Returns the value selected by caseIndex, built from the one captured argument, which each case
 * first casts to the type it needs. The cases open a named preference file, make a network
 * callback for the activity, pick the onboarding pages from the ad config, build list adapters
 * whose clicks go to the category or device-photo fragment, or pop the top navigation destination
 * and return Unit. Any other index hands arg back unchanged, and an arg of the wrong type makes
 * the cast throw ClassCastException.
 */
package app.callbacks

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import adconfig.AdConfigStore
import adconfig.AppPrefsHolder
import app.ads2.AdConfigLoader
import app.listcategory.FavoriteToggleHandler
import app.listcategory.PackClickHandler
import app.listcategory.SketchSelectHandler
import app.mainactivity.NetworkStateCallback
import app.ui.adapter.PackAdapter
import app.ui.adapter.DevicePhotoAdapter
import app.listcategory.DevicePhotoActions
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListDevicePhotoFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListCategoryFragment
import app.notification.PreferencesHolder
import app.ui.adapter.OnboardingPagerAdapter
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import onboard.OnboardPage

// Produces the value selected by caseIndex from the captured argument.
class FactoryDispatcher(
    private val arg: Any?,
    private val caseIndex: Int
) : () -> Any? {
    /**
     * Keeps no state between calls, so each call builds a new result, for example a new adapter
     * for case 15.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            // Mode 0 is Context.MODE_PRIVATE. Cases 8, 9 and 12 each read their own preference
            // file.
            8 -> (arg as AppPrefsHolder).context.getSharedPreferences("VeltelixAdsLocalConfig", Context.MODE_PRIVATE)
            9 -> (arg as AdConfigStore).context.getSharedPreferences("AppAdsConfig", Context.MODE_PRIVATE)
            12 -> (arg as PreferencesHolder).context.getSharedPreferences("PREF_NOTIFICATION_CONFIG", Context.MODE_PRIVATE)
            13 -> NetworkStateCallback(arg as MainActivity)
            14 -> {
                // The full-screen native ad page stays only when that ad is enabled in the config.
                val activity = (arg as OnboardingPagerAdapter).fragment.requireActivity()
                val config = AdConfigLoader.getInstance(activity).getConfig()
                // A missing config or ad item counts as disabled.
                if (config?.adItems?.get("native_onboard_full")?.enable == true) {
                    return OnboardPage.entries
                }
                // OnboardPage.entries is read-only, so it is copied into a mutable list before the
                // full native ad page is removed; with five pages the result has four, in the same
                // order.
                val list = OnboardPage.entries.toMutableList()
                list.remove(OnboardPage.NATIVE_ADS_FULL)
                list
            }
            15 -> {
                // The pack rows' see more, model and heart clicks, bound to the category screen.
                val fragment = arg as ListCategoryFragment
                val owner = ListCategoryFragment::class.java
                PackAdapter(
                    PackClickHandler(1, fragment, owner, "onClickSeeMore", "onClickSeeMore(Lcom/evnelia/sketch/ardrawing/paint/cartoon/data/model/PackModel;)V", 0),
                    SketchSelectHandler(2, fragment, owner, "onClickItem", "onClickItem(Lcom/evnelia/sketch/ardrawing/paint/cartoon/data/model/PackModel;Lcom/evnelia/sketch/ardrawing/paint/cartoon/data/model/ModelItem;)V", 0),
                    FavoriteToggleHandler(3, fragment, owner, "onFavouriteModelClick", "onFavouriteModelClick(Lcom/evnelia/sketch/ardrawing/paint/cartoon/data/model/PackModel;Lcom/evnelia/sketch/ardrawing/paint/cartoon/data/model/ModelItem;Z)V", 0)
                )
            }
            16 -> DevicePhotoAdapter(DevicePhotoActions(arg as ListDevicePhotoFragment, 4))
            18 -> {
                val fragment = arg as Fragment
                try {
                    // Throws IllegalStateException when the fragment has no NavController; the
                    // catch below swallows it.
                    val controller = NavHostFragment.findNavController(fragment)
                    // Takes the current value of the back-stack state flow, a list of entries with
                    // the top entry last.
                    val backStack = controller.currentBackStack.value

                    // An empty back stack skips the pop, so lastOrNull below finds an entry and
                    // the !! cannot fail there.
                    if (!backStack.isEmpty()) {
                        val destination = backStack.lastOrNull()?.destination
                        // The inclusive pop removes the top entry itself.
                        controller.popBackStack(destination!!.id, true, false)
                    }
                } catch (e: IllegalStateException) {
                    // Each failure is only printed, so case 18 does not throw and returns Unit
                    // either way.
                    e.printStackTrace();
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace();
                } catch (e: Exception) {
                    e.printStackTrace();
                }
                // Unit shows the caller that case 18 runs only for its navigation effect.
                Unit
            }
            else -> arg
        }
    }
}
