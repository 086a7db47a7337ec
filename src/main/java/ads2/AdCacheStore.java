/*
 * Groups public collections for ad bookkeeping (bids, loaded, pending, active, shown, failed,
 * clicked ads and extras) with an initialized flag.
 */
package ads2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;

public final class AdCacheStore {
    public final HashMap bidsById = new HashMap();
    public final HashMap loadedAds = new HashMap();
    public final HashMap pendingAds = new HashMap();
    public final HashSet activeSet = new HashSet();
    public final HashSet shownSet = new HashSet();
    public final HashSet failedSet = new HashSet();
    public final HashMap extras = new HashMap();
    public final HashSet clickedSet = new HashSet();
    /**
     * Keys are weakly referenced, so an entry can disappear once nothing else references its key.
     */
    public final WeakHashMap weakListeners = new WeakHashMap();
    public boolean initialized;
}
