/*
 * Finds the first initializer whose clazz equals the requested class and invokes it with the
 * extras. If nothing matches, or the initializer returns null, it throws IllegalArgumentException.
 */
package app.store

import androidx.lifecycle.n1_2
import androidx.lifecycle.p1_2

class ViewModelFactory(vararg initializers: ViewModelInitializer) : p1_2 {

    val initializers: Array<out ViewModelInitializer> = initializers
    override fun a(modelClass: Class<*>, extras: MutableExtras): n1_2 {
        val kClass = modelClass.kotlin
        return initializers
            .find { it.clazz == kClass }
            ?.initializer
            ?.invoke(extras)
            ?: throw IllegalArgumentException("No initializer set for given class ${kClass.qualifiedName}")
    }

}
