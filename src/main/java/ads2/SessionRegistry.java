/*
 * Single shared instance holding the lists of pending and active ad session holders.
 */
package ads2;

import java.util.ArrayList;

public final class SessionRegistry {
    public static final SessionRegistry INSTANCE = new SessionRegistry();
    public final ArrayList<AdSessionHolder> pendingSessions = new ArrayList<>();
    public final ArrayList<AdSessionHolder> sessions = new ArrayList<>();
}
