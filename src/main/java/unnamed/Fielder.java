package unnamed;

public class Fielder {
    public Fielder(int a0) {
    }
    public int x;
    public int width;
    public int action;
    public int frame;
    public boolean looping;
    public boolean facingLeft;
    public int height;
    public void reset() {}
    public int y;
    public void paint(Graphics a0, int a1) {}
    public void update(byte a0) {}
}
