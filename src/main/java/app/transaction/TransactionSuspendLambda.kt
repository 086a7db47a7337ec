/*
 * Runs the captured block on whatever the shared ObjectRef holds, with itself as the continuation;
 * the scope argument is ignored.
 */
package app.transaction

import kotlin.jvm.internal.Ref

internal class TransactionSuspendLambda(
    private val block: Function2<Any?, nj.c_2<Any?>, Any?>,
    private val ref: Ref.ObjectRef<*>,
    completion: nj.c_2<Any?>?,
) : pj.i_2(2, completion), Function2<lm.g0_2, nj.c_2<Any?>, Any?> {

    override fun create(value: Any?, completion: nj.c_2<Any?>): nj.c_2<Any?> {
        return TransactionSuspendLambda(block, ref, completion)
    }

    override fun invoke(scope: lm.g0_2, completion: nj.c_2<Any?>): Any? {
        return (create(scope, completion) as TransactionSuspendLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // The ref is read when the body runs, so an element assigned after construction is the one
        // used.
        return block(ref.element, this)
    }
}
