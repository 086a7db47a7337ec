package app.callbacks

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.view.View

import androidx.fragment.app.Fragment

import adapter.CategoryAdapter
import app.ui.adapter.DevicePhotoAdapter
import adapter.OnboardAdapter
import adsconfig.AppAdsConfigStore
import adsconfig.LocalAdsConfigStore
import adsmanager.AdsComponent
import adsmanager.AdsManager
import binding.ComponentBinding
import com.veltelix.ads.ads.VeltelixConfigDebuggerActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListCategoryFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListDevicePhotoFragment
import com.facebook.appevents.l_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.mbridge.msdk.dycreator.baseview.a_2
import handlers.FragmentCallback
import main.MainActivityHelper
import navhost.NavHostHelper
import notification.NotificationConfigStore
import onboard.OnboardPage
import owner.ContextOwner
import pairs.ObjectPair
import provider.ValueProvider
import refholder.ReferenceHolder
import sqlitehelper.DatabaseOpenHelper
import sqlitehelper.OpenHelperConfig
import support.SupportComponent
import tracking.FacebookTracker
import tracking.FirebaseTracker
import trackingstore.TrackingPreferences

import java.io.File
import java.util.concurrent.Callable

// Produces the value selected by caseIndex from the captured argument.
class FactoryDispatcher(
    private val caseIndex: Int,
    private val arg: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        // Each case casts arg to the type it expects, so a mismatched caseIndex and arg throws at
        // the cast. Any index without a case returns arg unchanged.
        return when (caseIndex) {
            0 -> (arg as Callable<*>).call()
            1 -> (arg as ValueProvider).provide()
            2 -> {
                a_2.q(arg)
                // This case never returns a value. It always ends by throwing
                // NullPointerException.
                throw NullPointerException()
            }
            3 -> {
                val config = arg as OpenHelperConfig
                val helper: SQLiteOpenHelper
                // A null name always takes the plain path, even when the no-backup flag is set.
                if (config.name != null && config.useNoBackupDirectory) {
                    // The database file is placed in the no-backup directory.
                    val noBackupFilesDir = config.context.noBackupFilesDir
                    val file = File(noBackupFilesDir, config.name)
                    helper = DatabaseOpenHelper(
                        config.context,
                        file.absolutePath,
                        ReferenceHolder(null, 18),
                        config.callback,
                        config.allowDataLossOnRecovery
                    )
                } else {
                    helper = DatabaseOpenHelper(
                        config.context,
                        config.name,
                        ReferenceHolder(null, 18),
                        config.callback,
                        config.allowDataLossOnRecovery
                    )
                }
                // Write-ahead logging is applied after either branch, so both helpers follow the
                // config flag.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                helper
            }
            4 -> LocalAdsConfigStore(arg as VeltelixConfigDebuggerActivity)
            5 -> {
                val pair = arg as ObjectPair
                ComponentBinding(pair.first as SupportComponent, pair.second as AdsComponent)
            }
            6 -> AdsManager.getInstance(arg as Application)
            7 -> l_2((arg as ContextOwner).target as Context)
            // Mode 0 is Context.MODE_PRIVATE. Cases 8, 9, 12 and 19 each read their own preference
            // file.
            8 -> (arg as LocalAdsConfigStore).context.getSharedPreferences("VeltelixAdsLocalConfig", 0)
            9 -> (arg as AppAdsConfigStore).context.getSharedPreferences("AppAdsConfig", 0)
            10 -> l_2((arg as FacebookTracker).context)
            11 -> FirebaseAnalytics.getInstance((arg as FirebaseTracker).context)
            12 -> (arg as NotificationConfigStore).context.getSharedPreferences("PREF_NOTIFICATION_CONFIG", 0)
            13 -> MainActivityHelper(arg as MainActivity)
            14 -> {
                // The full-screen native ad page stays only when that ad is enabled in the config.
                val activity = (arg as OnboardAdapter).fragment.requireActivity()
                val config = AdsManager.getInstance(activity).currentConfig()
                // A missing config, ad unit or options object counts as disabled.
                if (config?.adUnits?.get("native_onboard_full")?.options?.enabled == true) {
                    return OnboardPage.entries
                }
                val list = OnboardPage.entries.toMutableList()
                list.remove(OnboardPage.NATIVE_ADS_FULL)
                list
            }
            15 -> {
                val fragment = arg as ListCategoryFragment
                CategoryAdapter(
                    fragment::onClickSeeMore,
                    fragment::onClickItem,
                    fragment::onFavouriteModelClick
                )
            }
            16 -> DevicePhotoAdapter(FragmentCallback(arg as ListDevicePhotoFragment, 4))
            17 -> (arg as View).setEnabled( true )
            18 -> {
                val fragment = arg as Fragment
                try {
                    val controller = NavHostHelper.findController(fragment)
                    val backStack = controller.backStack

                    // An empty back stack is left untouched.
                    if (!backStack.isEmpty()) {
                        val destination = backStack.lastOrNull()?.destination
                        // The inclusive pop removes the top entry itself. The change is dispatched
                        // only when something was actually popped.
                        if (controller.popBackStack(destination!!.id, true, false)) {
                            controller.dispatchBackStackChanged()
                        }
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace();
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace();
                } catch (e: Exception) {
                    e.printStackTrace();
                }
                // The case yields Unit whether or not the pop succeeded.
                Unit
            }
            19 -> (arg as TrackingPreferences).context.getSharedPreferences("TrackingSharePref", 0)
            else -> arg
        }
    }
}
