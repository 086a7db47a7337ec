/*
 * Process-wide singleton that records when the app last came to the foreground.
 * onForegroundChanged feeds updateTimestamp, which only ever moves lastTime forward. When
 * observing is set, it also pushes a copy of lastTime to every session in SessionRegistry.
 */
package ads2;

import java.util.Collections;
import java.util.Date;

public final class ImpressionTimer implements ForegroundListener {
    public static final ImpressionTimer INSTANCE;
    public clicks.ClickResultListener eventQueue;
    public ForegroundTracker clock;
    public boolean observing;
    public boolean visible;
    public Date lastTime;

    static {
        ForegroundTracker adSessionEvents = new ForegroundTracker();
        ImpressionTimer timer = new ImpressionTimer();
        timer.eventQueue = new clicks.ClickResultListener( 16);
        timer.clock = adSessionEvents;
        INSTANCE = timer;
    }

    @Override
    public final void onForegroundChanged(boolean isChanged) {
        // Only a change from false to true records the time; further true calls after the first do
        // nothing until a false arrives.
        if (!this.visible && isChanged) {
            updateTimestamp();
        }
        this.visible = isChanged;
    }

    public final void updateTimestamp() {
        // getClass() here only dereferences eventQueue, so a null queue throws before any
        // timestamp work starts.
        this.eventQueue.getClass();
        Date event = new Date();
        Date lastTime = this.lastTime;
        // A Date that is not strictly after lastTime is dropped, so lastTime never moves
        // backwards.
        if (lastTime == null || event.after(lastTime)) {
            this.lastTime = event;
            if (this.observing) {
                for (AdSessionHolder session : Collections.unmodifiableCollection(SessionRegistry.INSTANCE.sessions)) {
                    AdSessionBase base = session.sessionBase;
                    Date td = this.lastTime;
                    // Each session gets its own clone, so no session can alter the shared
                    // lastTime.
                    base.updateLastTime(td != null ? (Date) td.clone() : null);
                }
            }
        }
    }

}
