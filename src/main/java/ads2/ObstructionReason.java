/*
 * Categories of view obstruction; IndustryIconInfo always uses OTHER.
 */
package ads2;

public enum ObstructionReason {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
