/*
 * Switch lookup table for ScreenCorner, filled once at class load. Each corner's ordinal maps to
 * its case label, the ordinal plus one, e.g. BOTTOM_LEFT at 2 reads 3. A 0 entry would match no
 * label.
 */
package ads2;

public abstract class ScreenCornerSwitchMap {
    // Maps ScreenCorner ordinals to switch case labels.
    public static final int[] screenCornerMap;

    static {
        int[] map = new int[ScreenCorner.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        screenCornerMap = map;
    }
}
