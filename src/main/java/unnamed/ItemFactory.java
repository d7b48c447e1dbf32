/*
 * Holds one static factory for GameImage items that ignores all three arguments.
 */
package unnamed;

public class ItemFactory {
    /**
     * Always returns null.
     */
    public static GameImage createItem(int itemType, int x, int y) {
        return null;
    }
}
