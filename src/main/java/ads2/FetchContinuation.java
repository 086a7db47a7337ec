/*
 * Continuation that resumes AdLoader2.fetch: it stores the resumed value in result, sets the top
 * bit of labelBits, and calls fetch again with null arguments and itself as the continuation.
 */
package ads2;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public AdRequestState service;
    public AdLoadState adLoader;
    public final AdLoader2 repository;
    public Object result;
    public int labelBits;

    public FetchContinuation(AdLoader2 adLoader2, Continuation continuation) {
        super(continuation);
        this.repository = adLoader2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        Object fetched = this.repository.fetch(null, null, null, this);
        // The suspension marker is passed through unchanged; any other value is wrapped in a
        // Result.
        return fetched == CoroutineSingletons.COROUTINE_SUSPENDED ? fetched : new Result(fetched);
    }
}
