/*
 * Callback told true when the tracker enters foreground, false on leaving it.
 */
package ads2;

public interface ForegroundListener {
    void onForegroundChanged(boolean z);
}
