/*
 * Declares a single no-argument dismiss operation with no result for implementers.
 */
package ads2;

public interface Dismissible {
    void dismiss();
}
