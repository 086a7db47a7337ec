/*
 * Comparable unit of work that shares a pending counter and a one-shot BooleanCallback with its
 * sibling tasks. Creating a task raises the shared count; each dispatch lowers it and may report
 * on the given executor. The callback fires at most once across all siblings, because
 * getAndSet(null) takes it.
 */
package ads2;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class PrioritizedTask implements Comparable {
    public final TaskPriority priority;

    public final String taskId;

    public final String name;

    public final String url;

    public final AtomicInteger pendingCount;

    public final AtomicReference pendingCallback;

    public final AtomicInteger completedCount;

    public final String tag;

    public PrioritizedTask(TaskPriority priority, String taskId, String name, String url, AtomicInteger pendingCount, AtomicReference pendingCallback, AtomicInteger completedCount, String tag) {

        this.priority = priority;
        this.taskId = taskId;
        this.name = name;
        this.url = url;
        this.pendingCount = pendingCount;
        this.pendingCallback = pendingCallback;
        this.completedCount = completedCount;
        this.tag = tag;
        // Construction counts as one pending dispatch, so every task built must later call
        // dispatch once for the shared count to reach zero.
        this.pendingCount.incrementAndGet();
    }

    public final void dispatch(Executor executor, boolean result) {
        // A false result reports failure at once, even while siblings are still pending; a true
        // result waits for the last one. For example, from count 3: true leaves 2 and nothing
        // fires; false leaves 1 and false is reported; true leaves 0 but the callback has already
        // been taken.
        if (this.pendingCount.decrementAndGet() != 0) {
            if (!result) {
                AtomicReference callbackRef = this.pendingCallback;
                BooleanCallback callback = (BooleanCallback) callbackRef.getAndSet(null);
                if (callback != null) {
                    AtomicInteger completedCount = this.completedCount;
                    completedCount.get();
                    executor.execute(new app.ads2.AdsDismissListener(callback, result));
                }
                return;
            }
            return;
        }
        AtomicReference callbackRef = this.pendingCallback;
        BooleanCallback callback = (BooleanCallback) callbackRef.getAndSet(null);
        if (callback != null) {
            AtomicInteger completedCount = this.completedCount;
            completedCount.get();
            executor.execute(new app.ads2.AdsDismissListener(callback, result));
        }
    }

    @Override
    public final int compareTo(Object other) {
        PrioritizedTask that = (PrioritizedTask) other;
        // A lower value sorts first, so IMMEDIATE (0) precedes LOW (3). The values stay small, so
        // the subtraction cannot overflow.
        return this.priority.value - that.priority.value;
    }
}
