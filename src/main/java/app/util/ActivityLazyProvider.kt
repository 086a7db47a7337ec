/*
 * Produces activity-bound objects on demand and picks what to build from the integer kind given
 * with the activity, so one lambda class can back several lazy values. Kind 0 builds a saved-state
 * factory, kind 6 returns the activity's default factory, and any kind not listed returns its
 * view-model store. Kinds 1 and 2 handle fully-drawn reporting, and kind 3 builds a back-invoked
 * holder. Kinds 4 and 5 go through getOrCreateScope, which creates kind 6 and 7 instances of this
 * class to reach the activity's factory and store.
 */
package app.util

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import component.ScopeOwner
import di.ComponentLookup
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import lambdas.ActivityLambda
import provider.ModelProvider
import qualifier.ClassQualifier
import registry.ScopeRegistry
import scope.DiScope
import scopes.ScopeCloseCallback
import scopes.ScopeHandlerModel
import scopes.ScopeLifecycleObserver
import viewmodel.ModelExtras

class ActivityLazyProvider(val activity: ComponentActivity, val kind: Int) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        val activity = activity
        when (kind) {

            0 -> {
                // Uses the launching intent's extras as the default arguments for saved-state view
                // models, or null when the intent or its extras are missing.
                return SavedStateViewModelFactory(activity.application, activity, activity.intent?.extras)
            }

            1 -> {
                activity.reportFullyDrawn()
                return Unit
            }

            2 -> {
                // The reporter's callback is a kind 1 instance, so running it calls
                // reportFullyDrawn on the same activity.
                return FullyDrawnReporter(activity.reportFullyDrawnExecutor, ActivityLazyProvider(activity, 1))
            }

            3 -> {
                val invoker = OnBackInvokedHolder(ActivityRunnable(activity, 1))
                // From API 33 the holder is also registered with the activity on the main thread.
                // A caller on another thread posts that registration, so the holder can be
                // returned before it is registered. Below API 33 the holder is returned
                // unregistered.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler(Looper.getMainLooper()).post(TaskRunnable2(0, activity, invoker))
                    } else ComponentActivity.`_access$addObserverForBackInvoker`(activity, invoker)
                }
                return invoker
            }

            4 -> {
                return getOrCreateScope()
            }

            5 -> {
                return getOrCreateScope()
            }

            6 -> {
                return activity.defaultViewModelProviderFactory
            }

            else -> {
                return activity.viewModelStore
            }
        }
    }

    /**
     * Kind 4 keeps the scope inside a ScopeHandlerModel taken from the activity's view-model
     * store. Any other kind looks the scope up in the container's registry and, when it is absent,
     * creates one tied to the activity's lifecycle. Both paths throw IllegalStateException unless
     * the activity is a ScopeOwner.
     */
    fun getOrCreateScope(): DiScope {
        val activity = activity
        when (kind) {

            4 -> {
                if (activity !is ScopeOwner) error("Activity should implement AndroidScopeComponent")
                val viewModelFactory = ActivityLazyProvider(activity, 6)
                val viewModelStore = ActivityLazyProvider(activity, 7)
                val viewModelParams = ActivityLambda(23, null, activity)
                val defaultViewModelStore = viewModelStore() as ViewModelStore
                val defaultViewModelFactory = viewModelFactory() as ViewModelProvider.Factory
                val extrasFactory = viewModelParams() as ModelExtras
                val defaultKey = ModelProvider(
                    defaultViewModelStore, defaultViewModelFactory, extrasFactory
                )
                val canonicalName = ScopeHandlerModel::class.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                val model = defaultKey.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName,
                    ScopeHandlerModel::class
                ) as ScopeHandlerModel
                // The scope is created only on the first call for this model and is reused after
                // that. Unlike the registry path, it is created with null as the third argument.
                if (model.scope == null) {
                    model.scope = ComponentLookup.containerOf(activity).createScope(
                        com.bumptech.glide.c_2.B(activity),
                        ClassQualifier(activity.javaClass.kotlin),
                        null
                    )
                }
                return model.scope!!
            }

            else -> {
                if (activity !is ScopeOwner) error("Activity should implement AndroidScopeComponent")
                val t = ComponentLookup.containerOf(activity)
                val scopeId = com.bumptech.glide.c_2.B(activity)
                val registry = t.scopeRegistry as ScopeRegistry
                val scope = registry.scopes.get(scopeId) as DiScope?
                if (scope != null) return scope
                val newScope = ComponentLookup.containerOf(activity).createScope(
                    com.bumptech.glide.c_2.B(activity),
                    ClassQualifier(activity.javaClass.kotlin),
                    activity
                )
                // Only newly created scopes get the close callback and lifecycle observer, because
                // an existing scope returns earlier, so repeated calls do not register them twice.
                newScope.closeCallbacks.add(ScopeCloseCallback(activity))
                activity.lifecycle.addObserver(ScopeLifecycleObserver(newScope))
                return newScope
            }
        }
    }

}
