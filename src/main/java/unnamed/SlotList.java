package unnamed;

/**
 * A growing list of screen positions (Slot), in the order they were added.
 */
public class SlotList {
    private Slot[] slots;
    private int count;

    public SlotList() {
        slots = new Slot[4];
        count = 0;
    }

    /**
     * Appends a position; the list doubles its room when full.
     */
    public void add(int x, int y) {
        if (count == slots.length) {
            Slot[] grown = new Slot[count << 1];
            System.arraycopy(slots, 0, grown, 0, count);
            slots = grown;
        }
        Slot slot = new Slot();
        slot.set(x, y);
        slots[count++] = slot;
    }

    public Slot get(int index) {
        if (index < 0 || index >= count) {
            return null;
        }
        return slots[index];
    }

    public int size() {
        return count;
    }
}
