/*
 * Stateless static helpers. fill and prepare change the Graphics colour and leave it changed.
 */
package unnamed;

/**
 * Static helpers of the match: rectangle overlap tests and whole-screen fills.
 */
public class Collision {

    /**
     * True when the rectangles (x1, y1, w1, h1) and (x2, y2, w2, h2) overlap by at least one
     * pixel; a rectangle with no width or height meets nothing.
     */
    public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // Without this guard a negative width could still pass the edge test below whenever the
        // other rectangle is wide enough.
        if (w1 <= 0 || h1 <= 0 || w2 <= 0 || h2 <= 0) {
            return false;
        }
        // The comparisons are strict, so rectangles that only touch do not overlap: (0, 0, 10, 10)
        // and (10, 0, 5, 5) give false.
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    /**
     * Fills the whole screen with one colour (0xRRGGBB).
     */
    public static void fill(Graphics graphics, int color) {
        graphics.setColor(color);
        graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
    }

    /**
     * Puts the graphics in the state the match draws from: colour black and the default font.
     */
    public static void prepare(Graphics graphics) {
        graphics.setColor(0);
        graphics.setFont(null);
    }
}
