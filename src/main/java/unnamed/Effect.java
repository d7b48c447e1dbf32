/*
 * Pool entry that is reused in place; reset marks it free by setting type to -1.
 */
package unnamed;

/**
 * A pooled effect of an ObjectPool: a type, a position and a countdown, idle until used.
 */
public class Effect {
    final ObjectPool pool;
    public int type;
    public int x;
    public int y;
    public int timer;

    /**
     * Fields start at 0, so a new effect has type 0, not -1, until reset is called.
     */
    public Effect(ObjectPool pool) {
        this.pool = pool;
    }

    /**
     * Returns the effect to the pool: no type and no time left.
     */
    public void reset() {
        type = -1;
        x = 0;
        y = 0;
        timer = 0;
    }
}
