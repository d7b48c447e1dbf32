/*
 * Plain per-item state reused from a pool; reset returns it to the hidden, unplaced state.
 */
package unnamed;

/**
 * One entry of a MenuScreen's item pool: the string id it shows, the page it leads to, what it
 * holds besides its text, and the position it was laid out at.
 */
public class MenuItem {
    /** String id of the label; -1 marks a hidden entry, -2 an item of an empty page. */
    public int textId;
    /** Page a selection leads to, -1 for none. */
    public int actionId;
    /** What the item shows instead of its text, or null for a text item. */
    public Object content;
    /** Centre x and top y of the item's row, set by MenuScreen.setItems. */
    public int posX;
    public int posY;

    /**
     * Every new item starts reset, so it stays hidden (textId -1) until a page sets it up.
     */
    public MenuItem(MenuScreen menu) {
        reset();
    }

    /**
     * Back to an unused item: no text, no action, no content, not placed.
     */
    public void reset() {
        textId = -1;
        actionId = -1;
        content = null;
        posX = 0;
        posY = 0;
    }
}
