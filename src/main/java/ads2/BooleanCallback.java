/*
 * Single-method callback that receives a boolean outcome; PrioritizedTask reports through it.
 */
package ads2;

public interface BooleanCallback {
    void onResult(boolean result);
}
