package unnamed;

public class Slot {
    public Slot() {
    }
    public int y;
    public int x;
    public void set(int a0, int a1) {}
}
