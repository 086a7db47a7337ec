/*
 * Four screen corners, each holding an index equal to its ordinal.
 */
package ads2;

public enum ScreenCorner {
    TOP_LEFT(0),
    TOP_RIGHT(1),
    BOTTOM_LEFT(2),
    BOTTOM_RIGHT(3);
    
    public final int index;

    private ScreenCorner(int i) {
        this.index = i;
    }
}
