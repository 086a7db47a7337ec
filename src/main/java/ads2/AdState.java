package ads2;

/**
 * Ad lifecycle states; declaration order sets the ordinals, LOADING 0 through NONE 5.
 */
public enum AdState {
    LOADING,
    LOADED,
    DISPLAYED,
    CACHED,
    DISMISSING,
    NONE;

    private AdState() {
    }
}
