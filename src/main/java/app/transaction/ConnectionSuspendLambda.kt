/*
 * Suspend lambda that runs the captured block on the captured ConnectionWrapper, passing itself as
 * the continuation; the coroutine scope argument is ignored.
 */
package app.transaction

internal class ConnectionSuspendLambda(
    private val block: Function2<ConnectionWrapper, nj.c_2<Any?>, Any?>,
    private val wrapper: ConnectionWrapper,
    completion: nj.c_2<Any?>?,
) : pj.i_2(2, completion), Function2<lm.g0_2, nj.c_2<Any?>, Any?> {

    /**
     * Each call builds a fresh instance sharing the same block and wrapper; the value argument is
     * unused.
     */
    override fun create(value: Any?, completion: nj.c_2<Any?>): nj.c_2<Any?> {
        return ConnectionSuspendLambda(block, wrapper, completion)
    }

    override fun invoke(scope: lm.g0_2, completion: nj.c_2<Any?>): Any? {
        return (create(scope, completion) as ConnectionSuspendLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        return block(wrapper, this)
    }
}
