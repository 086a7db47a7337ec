/*
 * Immutable pair of integer width and height, compared by value.
 */
package ads2;


public final class DisplaySize {
    public final int width;
    public final int height;

    public DisplaySize(int i, int i2) {
        this.width = i;
        this.height = i2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplaySize)) {
            return false;
        }
        DisplaySize displaySize = (DisplaySize) obj;
        return this.width == displaySize.width && this.height == displaySize.height;
    }

    @Override
    public int hashCode() {
        // Computes 31 * width + height, matching the field-wise equals; for example, 320 by 50
        // hashes to 9970.
        int i = Integer.hashCode(this.width) * 31;
        return Integer.hashCode(this.height) + i;
    }

    @Override
    public String toString() {
        // Produces text such as DisplaySize(width=320, height=50).
        StringBuilder builder = new StringBuilder("DisplaySize(width=");
        builder.append(this.width);
        builder.append(", height=");
        return builder.append(this.height).append(')').toString();
    }
}
