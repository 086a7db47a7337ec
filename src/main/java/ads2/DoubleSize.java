/*
 * Immutable pair of double width and height, compared by value, defaulting to 0.0 by 0.0.
 */
package ads2;

public final class DoubleSize {
    public final double width;
    public final double height;

    public DoubleSize() {
        this(0.0d, 0.0d);
    }

    public DoubleSize(double d, double d2) {
        this.width = d;
        this.height = d2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DoubleSize)) {
            return false;
        }
        DoubleSize doubleSize = (DoubleSize) obj;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which keeps
        // equals consistent with the Double.hashCode-based hashCode.
        return Double.compare(this.width, doubleSize.width) == 0 && Double.compare(this.height, doubleSize.height) == 0;
    }

    @Override
    public int hashCode() {
        int i = Double.hashCode(this.width) * 31;
        return Double.hashCode(this.height) + i;
    }

    @Override
    public String toString() {
        return "DoubleSize(width=" + this.width + ", height=" + this.height + ")";
    }
}
