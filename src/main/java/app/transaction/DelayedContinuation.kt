/*
 * Continuation for ConnectionPool.awaitTimeout: resuming stores the result, sets the top bit of
 * label and calls awaitTimeout again with zero and null as arguments, passing itself.
 */
package app.transaction

import kotlin.jvm.internal.Ref

internal class DelayedContinuation(
    private val outer: ConnectionPool,
    completion: nj.c_2<Any?>?,
) : pj.c_2(completion) {

    var _result: Any? = null

    var label: Int = 0

    lateinit var connection: ConnectionPool

    lateinit var block: Function0<Unit>

    lateinit var ref: Ref.ObjectRef<*>

    var timeout: Long = 0L

    override fun invokeSuspend(result: Any?): Any? {
        this._result = result
        label = label or Int.MIN_VALUE
        return outer.awaitTimeout(0L, null, this)
    }

}
