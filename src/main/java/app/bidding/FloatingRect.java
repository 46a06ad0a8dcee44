/*
 * Holds an immutable position and size in integer pixels, with value equality so rectangles can be
 * compared to detect an unchanged layout. copy() builds a changed version, keeping chosen fields
 * from an existing one.
 */
package app.bidding;

public final class FloatingRect {
    public final int height;
    public final int width;
    public final int x;
    public final int y;

    public FloatingRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    // Each bit of mask keeps the matching field of floatingRect instead of the given value.
    public static FloatingRect copy(FloatingRect floatingRect, int x, int y, int width, int height, int mask) {
        if ((mask & 1) != 0) {
            x = floatingRect.x;
        }
        if ((mask & 2) != 0) {
            y = floatingRect.y;
        }
        if ((mask & 4) != 0) {
            width = floatingRect.width;
        }
        if ((mask & 8) != 0) {
            height = floatingRect.height;
        }
        return new FloatingRect(x, y, width, height);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once. Otherwise all four fields must match, which agrees
        // with hashCode using the same fields.
        if (this != other) {
            if (!(other instanceof FloatingRect)) {
                return false;
            }
            FloatingRect floatingRect = (FloatingRect) other;
            if (this.x != floatingRect.x) {
                return false;
            }
            if (this.y != floatingRect.y) {
                return false;
            }
            if (this.width != floatingRect.width) {
                return false;
            }
            if (this.height != floatingRect.height) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in x, y, width, height order with the usual multiplier 31, so
        // rectangles that differ only by swapped fields usually hash differently.
        return (((((Integer.hashCode(this.x) * 31) + Integer.hashCode(this.y)) * 31) + Integer.hashCode(this.width)) * 31) + Integer.hashCode(this.height);
    }

    @Override
    public String toString() {
        return "FloatingRectV8(x=" + this.x + ", y=" + this.y + ", width=" + this.width + ", height=" + this.height + ")";
    }
}
