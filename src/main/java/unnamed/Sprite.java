/*
 * Holds the position, frame and in-use flag of one pooled object, plus the pool it belongs to,
 * which reset leaves unchanged.
 */
package unnamed;

/**
 * A pooled sprite of an ObjectPool: a position and an animation frame, idle until used.
 */
public class Sprite {
    final ObjectPool pool;
    public int x;
    public int y;
    public int frame;
    public boolean active;

    public Sprite(ObjectPool pool) {
        this.pool = pool;
    }

    /**
     * Returns the sprite to the pool: idle at the origin on frame 0.
     */
    public void reset() {
        x = 0;
        y = 0;
        frame = 0;
        active = false;
    }
}
