/*
 * A mutable point. The constructor places it at -1, -1 through set.
 */
package unnamed;

/**
 * Screen position of one row of a menu's window; -1, -1 while the row is not laid out.
 */
public class Slot {
    public int x;
    public int y;

    public Slot() {
        set(-1, -1);
    }

    public void set(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
