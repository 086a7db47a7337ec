/*
 * Stores a request limit, a window size and three empty collections that iterate in insertion
 * order. No counting happens in this class; callers fill and read the maps and the id set.
 */
package ads2;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class SlidingWindowCounter {
    public final int maxRequests;
    public final int windowSize;
    public final LinkedHashMap timestamps;
    public final LinkedHashMap counts;
    public final LinkedHashSet ids;

    public SlidingWindowCounter(int maxRequests, int windowSize) {
        this.maxRequests = maxRequests;
        this.windowSize = windowSize;
        this.timestamps = new LinkedHashMap();
        this.counts = new LinkedHashMap();
        this.ids = new LinkedHashSet();
    }
}
