package unnamed;

/**
 * Holds a tile map, five slot lists and a selected index. All five lists are created fresh and the
 * index starts at 0.
 */
public class ScreenData {
    /**
     * Animation tile map
     */
    TileMap animations;
    /**
     * Slots
     */
    SlotList slotsFirst;
    SlotList slotsSecond;
    SlotList slotsThird;
    SlotList slotsFourth;
    SlotList slotsFifth;
    int selectedIndex;

    /**
     * Creates a new screen data instance
     */
    public ScreenData() {
        // Create slots
        slotsFirst = new SlotList();
        slotsSecond = new SlotList();
        slotsThird = new SlotList();
        slotsFourth = new SlotList();
        slotsFifth = new SlotList();
        selectedIndex = 0;
    }
}
