/*
 * Pairs a class with DefaultInitializer.instance, so every instance shares that same initializer.
 */
package app.store

import androidx.lifecycle.n1_2

import defaults.DefaultInitializer

import kotlin.reflect.KClass

class ViewModelInitializer(clazz: KClass<*>) {

    val clazz = clazz
    val initializer: Function1<MutableExtras, n1_2?> = DefaultInitializer.instance
}
