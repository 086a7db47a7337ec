/*
 * Three playback positions, declared in the order FIRST, MIDDLE, THIRD.
 */
package ads2;

public enum PlaybackPosition {
    FIRST, MIDDLE, THIRD
}
