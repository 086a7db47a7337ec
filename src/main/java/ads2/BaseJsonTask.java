/*
 * Adds a tag set, a JSON payload and a duration to BaseAsyncTask.
 */
package ads2;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class BaseJsonTask extends BaseAsyncTask {

    public final HashSet<String> tags;

    public final JSONObject payload;

    public final long durationMs;

    public BaseJsonTask(wrappers.ErrorWrapper appData, HashSet<String> tags, JSONObject payload, long duration) {
        super(appData);
        // The tags are copied, so later changes to the caller's set don't show here; a null set
        // throws NullPointerException.
        this.tags = new HashSet<>(tags);
        this.payload = payload;
        this.durationMs = duration;
    }

}
