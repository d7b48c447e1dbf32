/*
 * Mutable state of one menu page, reused through reset rather than built anew.
 */
package unnamed;

/**
 * The state of one menu page of a MenuScreen: its selection and the first row of its window, how
 * many items it lists, its title and image, the words of its soft keys, and the pages it leads to.
 * An action is the index of the page to show next, -1 for none.
 */
public class MenuPage {
    /** Index of the highlighted item. */
    public byte selected;
    /** Index of the item shown in the window's top row; 0 also means not placed yet. */
    public int firstVisible;
    /** Number of items the page lists; 0 for a page without rows (text, tables, choices). */
    public byte count;
    /** String id of the page title, -1 for none. */
    public int titleId;
    /** Resource id of the page's image, -1 for none. */
    public int resourceId;
    /** String ids of the soft keys' words, -1 for none. */
    public int leftSoftKey;
    public int rightSoftKey;
    /** Page a selection leads to when the selected item has no action of its own. */
    public byte defaultAction;
    /** Page the back key leads to. */
    public int altAction;

    /**
     * A new page starts in the reset state, with -1 in every id and action field.
     */
    public MenuPage(MenuScreen menu) {
        reset();
    }

    /**
     * Back to an empty page: nothing selected but the first item, no title, image or soft keys,
     * and no page to go to.
     */
    public void reset() {
        selected = 0;
        firstVisible = 0;
        // A count of 0 makes the page list no rows until it is filled again.
        count = 0;
        titleId = -1;
        resourceId = -1;
        leftSoftKey = -1;
        rightSoftKey = -1;
        // With both actions at -1, neither a selected item lacking its own action nor the back key
        // leads to any page.
        defaultAction = -1;
        altAction = -1;
    }
}
