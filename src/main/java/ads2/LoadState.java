/*
 * Outcome of an ad load: failure, ready to show, or success.
 */
package ads2;

public enum LoadState {
    FAILURE,
    READY_TO_SHOW,
    SUCCESS;

    private LoadState() {
    }
}
