/*
 * Assembles an AppComponent from a Context and also serves as a LoaderFactory. build needs a
 * context set through a constructor or the property. It creates the providers in dependency order:
 * the context instance, a cached shared provider, a context factory, a cached composite of these
 * with the defaults, and a cached wrapper over that composite. Each provider is stored on the
 * component as soon as it is made.
 */
package app.di

import android.content.Context
import app.component.AppComponent
import app.factory.CompositeFactory
import app.instance.InstanceProvider
import app.module.ContextFactory
import app.module.ModuleFactories
import app.provider.ProviderCache
import app.wrapper.ProviderWrapper

class ComponentBuilder : LoaderFactory {
    /**
     * Only loaderUnique 0 yields flag 0; every other value yields flag 1, including the 3 from the
     * no-argument constructor and the 2 from the Context constructor.
     */
    override fun createLoader(request: LoaderRequest): Loader = when (loaderUnique) {
        0 -> ContextLoader(context, 0)
        else -> ContextLoader(context, 1)
    }

    val loaderUnique: Int

    var context: Context? = null

    constructor() {
        loaderUnique = 3
    }

    constructor(context: Context?, loaderUnique: Int) {
        this.loaderUnique = loaderUnique
        this.context = context
    }

    constructor(context: Context) {
        loaderUnique = 2
        this.context = context
    }

    fun build(): AppComponent {
        // Fails fast after the no-argument constructor if no context was assigned later.
        val context = context ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        // Wires the component's providers; the shared ones are cached after first use.
        val component = AppComponent()
        component.self = component
        val contextProvider = InstanceProvider(context)
        component.contextProvider = contextProvider
        val sharedProvider = ProviderCache.of(ModuleFactories.shared)
        component.sharedProvider = sharedProvider
        val defaults = ModuleFactories.defaults
        val contextFactory = ContextFactory(contextProvider)
        component.contextFactory = contextFactory
        val combinedProvider = ProviderCache.of(CompositeFactory(contextProvider, sharedProvider, contextFactory, defaults, 19))
        component.combinedProvider = combinedProvider
        component.outputProvider = ProviderCache.of(ProviderWrapper(combinedProvider, 13))
        return component
    }
}
