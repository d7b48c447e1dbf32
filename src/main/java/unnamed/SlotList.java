package unnamed;

public class SlotList {
    public SlotList() {
    }
}
