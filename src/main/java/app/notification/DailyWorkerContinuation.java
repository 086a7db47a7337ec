/*
 * Stores the state of a suspended DailyWorker.doWork call so that, when the awaited value arrives,
 * invokeSuspend can pass this same object back into doWork.
 */
package app.notification;

import com.veltelix.notification.DailyWorker;
import com.veltelix.notification.NotificationConfig;

public final class DailyWorkerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DailyWorker currentWorker;
    public final DailyWorker worker;
    public NotificationConfig pendingWorker;
    public int state;

    public DailyWorkerContinuation(DailyWorker worker, kotlin.coroutines.Continuation scope) {
        super(scope);
        this.worker = worker;
    }
    public int flags;
    public Object result;

    // Keeps the resumed result, marks the continuation as resumed and re-enters doWork
    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The OR keeps any lower bits of flags and sets only the top bit.
        this.flags |= 0x80000000;
        return this.worker.doWork(this);
    }
}
