package unnamed;

public class Bounds {
    public Bounds() {
    }
    public int height;
    public int y;
    public void reset() {}
    public void setBounds(int a0, int a1, int a2, int a3) {}
    public int width;
    public int x;
}
