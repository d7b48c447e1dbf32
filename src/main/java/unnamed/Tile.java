package unnamed;

public class Tile {
    public Tile(short a0, short a1, short a2, short a3) {
    }
    public Tile() {
    }
    public short imgX;
    public short height;
    public short imgY;
    public short width;
    public Frame[][] frames;
    public void loadData(int a0) {}
    public void loadImage(int a0) {}
    public void paint(Graphics a0, RegionDrawer a1, boolean a2, int a3, int a4, int a5, int a6, int a7) {}
}
