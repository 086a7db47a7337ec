/*
 * Runnable that defers one of three jobs, fixed by the constructor used: handing queued work to an
 * executor, dispatching one lifecycle event at most once, or keeping a swipe-dismiss settle going
 * frame by frame. Each constructor sets kind and stores its objects in target and arg, which run
 * casts back according to kind. done acts as the one-shot guard for lifecycle dispatch.
 */
package app.dispatch2

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.behavior.SwipeDismissBehavior
import tasks.ExecutorTask
import viewsupport.ViewSupport
import java.util.concurrent.Executor

/** Runnable whose work depends on [kind]: 0 hand-off to an executor, 1 lifecycle event dispatch, 2 swipe settling. */
class DeferredTask : Runnable {
    val kind: Int
    val target: Any?
    val arg: Any?
    var done: Boolean = false

    constructor(work: QueuedWork, executor: Executor) {
        this.kind = 0
        this.arg = work
        this.done = false
        this.target = executor
    }

    constructor(registry: LifecycleRegistry, event: Lifecycle.Event) {
        this.kind = 1
        this.target = registry
        this.arg = event
    }

    constructor(behavior: SwipeDismissBehavior<*>, child: View, first: Boolean) {
        this.kind = 2
        this.arg = behavior
        this.target = child
        this.done = first
    }

    override fun run() {
        when (this.kind) {
            // Submits an ExecutorTask built around this object; run itself does none of the queued
            // work on the calling thread.
            0 -> (this.target as Executor).execute(ExecutorTask(this, 4))
            1 ->
                if (!this.done) {
                    (this.target as LifecycleRegistry).handleLifecycleEvent(this.arg as Lifecycle.Event)
                    this.done = true
                }
            else -> {
                val viewDragHelper = (this.arg as SwipeDismissBehavior<*>).a
                // Reposts itself for the next animation frame while continueSettling reports more
                // movement; once it returns false, or the helper is null, the loop stops.
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    val child = target as View
                    val tags = ViewSupport.tags
                    child.postOnAnimation(this)
                }
            }
        }
    }
}
