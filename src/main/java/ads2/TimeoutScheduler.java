/*
 * Schedules an ActionLambda built over the owning view state to run after 15000 ms.
 */
package ads2;

public final class TimeoutScheduler {
    public final AdViewState owner;

    public TimeoutScheduler(AdViewState owner) {
        this.owner = owner;
    }

    public final void scheduleTimeout() {
        AdViewState adViewState = this.owner;
        ActionLambda actionLambda = new ActionLambda(adViewState, 0);
        // Acts only as a null check on scheduler; the static schedule call does not use it.
        adViewState.scheduler.getClass();
        TaskRunner.schedule(15000L, actionLambda);
    }
}
