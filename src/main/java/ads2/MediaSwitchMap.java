/*
 * Switch lookup for MediaKind: ordinal 1 gets label 1, ordinal 0 gets label 2, and any other
 * ordinal stays 0.
 */
package ads2;

public abstract class MediaSwitchMap {
    // Maps MediaKind ordinals to switch case labels.
    public static final int[] mediaKindMap;

    static {
        int[] map = new int[MediaKind.values().length];
        try {
            map[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        mediaKindMap = map;
    }
}
