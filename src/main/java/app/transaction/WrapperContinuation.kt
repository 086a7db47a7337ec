/*
 * Continuation for ConnectionProvider.runWrapped: its fields carry state across suspensions, and
 * resuming stores the result, sets label's top bit and calls runWrapped again with false and null
 * as arguments.
 */
package app.transaction

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

internal class WrapperContinuation(
    private val outer: ConnectionProvider,
    completion: nj.c_2<Any?>?,
) : pj.c_2(completion) {

    var value: Any? = null

    var _result: Any? = null

    var label: Int = 0

    var receiver: Any? = null

    lateinit var owner: ConnectionPool

    lateinit var ref: Ref.ObjectRef<*>

    lateinit var context: CoroutineContext

    lateinit var otherRef: Ref.ObjectRef<*>

    var flag: Boolean = false

    override fun invokeSuspend(result: Any?): Any? {
        this._result = result
        label = label or Int.MIN_VALUE
        return outer.runWrapped(false, null, this)
    }

}
