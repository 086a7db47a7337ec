/*
 * Immutable height and width pair with value equality, so equal dimensions behave as the same key
 * in maps and sets.
 */
package ads2;


public final class AdSize2 {
    public final int height;
    public final int width;

    public AdSize2(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdSize2)) {
            return false;
        }
        AdSize2 adSize2 = (AdSize2) other;
        return this.height == adSize2.height && this.width == adSize2.width;
    }

    public final int hashCode() {
        // Computes 31 * height + width; e.g. height 50, width 320 gives 1550 + 320 = 1870.
        return Integer.hashCode(this.width) + (Integer.hashCode(this.height) * 31);
    }

    public final String toString() {
        return new StringBuilder("AdSize(height=").append(this.height).append(", width=").append(this.width).append(')').toString();
    }
}
