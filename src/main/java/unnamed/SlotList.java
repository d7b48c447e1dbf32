package unnamed;

/**
 * A list of screen positions (Slot). ScreenData creates five of them; nothing fills them.
 */
public class SlotList {
}
