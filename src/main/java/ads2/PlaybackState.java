/*
 * Playback states; ordinals run NONE 0, IDLE 1, PLAYING 2, PAUSED 3.
 */
package ads2;

public enum PlaybackState {
    NONE,
    IDLE,
    PLAYING,
    PAUSED;

    private PlaybackState() {
    }
}
