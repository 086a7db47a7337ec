/*
 * Coroutine context element that carries a ConnectionWrapper under its own companion key, so it
 * can be looked up from the current context.
 */
package app.transaction

import kotlin.coroutines.CoroutineContext

internal class ConnectionWrapperElement(val connectionWrapper: ConnectionWrapper) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*>
        get() = Key

    override fun <R> fold(initialResult: R, performOnElement: (R, CoroutineContext.Element) -> R): R
        = performOnElement(initialResult, this)

    companion object Key : CoroutineContext.Key<ConnectionWrapperElement>
}
