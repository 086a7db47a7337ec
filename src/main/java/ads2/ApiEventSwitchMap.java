/*
 * Lookup tables that turn ApiEvent and ApiEventCategory ordinals into dense case labels for switch
 * statements. Each array is sized to its enum's constant count and filled once in the static
 * initializer. Ordinals that are not listed keep 0, which matches no case label.
 */
package ads2;

import app.ads.error.ApiEvent;
import app.ads.error.ApiEventCategory;

public abstract class ApiEventSwitchMap {
    // Map enum ordinals to switch case labels.
    public static final int[] apiEventMap;
    /**
     * Ordinal 0 maps to label 1 and ordinal 1 to label 2; any further categories stay 0.
     */
    public static final int[] apiEventCategoryMap;

    static {
        // Sixteen ordinals get labels 1 to 16 in increasing order, e.g. ordinal 6 gives 2 and
        // ordinal 31 gives 16, while ordinal 2 reads 0. The writes assume ApiEvent has at least 32
        // constants.
        int[] map = new int[ApiEvent.values().length];
        try {
            map[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[6] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[7] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[8] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[9] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[10] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[12] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[13] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[14] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[17] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[18] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[20] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[26] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[29] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[30] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[31] = 16;
        } catch (NoSuchFieldError e) {
        }
        apiEventMap = map;
        int[] categoryMap = new int[ApiEventCategory.values().length];
        try {
            categoryMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            categoryMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        apiEventCategoryMap = categoryMap;
    }
}
