/*
 * Ad load callback that runs onDone on success and failure alike, ignoring the unit and error
 * text; a null action is skipped.
 */
package app.ads2;

import app.ads.admob.AdUnit;
import app.ads.listeners.AdLoadCallback;

public final class RunnableLoadCallback implements AdLoadCallback {
    public final Runnable onDone;

    public RunnableLoadCallback(Runnable onDone) {
        this.onDone = onDone;
    }

    @Override
    public void onLoaded(AdUnit unit) {
        if (onDone != null) onDone.run();
    }

    @Override
    public void onFailed(String errorMessage) {
        if (onDone != null) onDone.run();
    }
}
