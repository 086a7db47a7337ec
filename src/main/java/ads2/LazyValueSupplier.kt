/*
 * Resolves one value from a lazily built component, chosen by index. Index 0 bundles two
 * dependencies, 1 snapshots primary and secondary settings, 2 calls provide, and any other index
 * returns the raw settings.
 */
package ads2

internal class LazyValueSupplier(private val lazy: Lazy<*>, private val index: Int) : () -> Any? {
    /**
     * Reading lazy.value builds the component on first use. A cast throws ClassCastException if
     * the component's type doesn't fit the index.
     */
    override fun invoke(): Any? =
        (when (this.index) {
            0 -> DependencyBundle(
                (lazy.value as DependencyComponent).dependency,
                (lazy.value as DependencyComponent).lazyDependency.value
            )
            1 -> {
                val settings = (lazy.value as ConfigComponent).configReference().get().settings
                SettingsSnapshot(settings.primary, settings.secondary)
            }
            2 -> (lazy.value as ConfigComponent).provide()
            else -> (lazy.value as ConfigComponent).configReference().get().settings
        })

}
