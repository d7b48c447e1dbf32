/*
 * Mutable rectangle whose hit test takes the left and top edges as inside and the right and bottom
 * edges as outside.
 */
package unnamed;

/**
 * A rectangle that is set and changed in place: left x, top y, width and height.
 */
public class Bounds {
    public int x;
    public int y;
    public int width;
    public int height;

    public Bounds() {
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Empties the rectangle: at 0, 0 with no size.
     */
    public void reset() {
        setBounds(0, 0, 0, 0);
    }

    /**
     * Whether the point lies inside the rectangle.
     */
    public boolean contains(int px, int py) {
        // With x 10 and width 5, px 10 to 14 are inside and 15 is not; a width or height of zero
        // or less contains no point.
        return px >= x && px < x + width && py >= y && py < y + height;
    }
}
