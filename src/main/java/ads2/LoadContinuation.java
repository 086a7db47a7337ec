/*
 * Continuation for the static AdLoader2.load: its fields hold load's locals, including an
 * iterator, across suspensions, and resuming stores the input, sets the top bit of labelBits and
 * calls load again with null arguments.
 */
package ads2;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public final AdLoader2 loader;
    public AdLoader2 previousLoader;
    public AdRequestState request;
    public AdLoadState state;
    public Iterator iterator;
    public Object input;
    public int labelBits;

    public LoadContinuation(AdLoader2 adLoader2, Continuation continuation) {
        super(continuation);
        this.loader = adLoader2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return AdLoader2.load(this.loader, null, null, this);
    }
}
