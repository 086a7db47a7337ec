/*
 * Wraps a no-argument function as a coroutine body that runs the function once and completes with
 * Unit, without ever suspending.
 */
package ads2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InvokeFunctionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;

    public InvokeFunctionContinuation(Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.action = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeFunctionContinuation(this.action, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casts the scope and continuation, then starts a fresh copy with Unit as its input.
        return ((InvokeFunctionContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the input carries a failure, so the action does not run after an upstream
        // exception.
        ResultKt.throwOnFailure(obj);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
