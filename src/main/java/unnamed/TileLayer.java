package unnamed;

public class TileLayer {
    public TileLayer() {
    }
    public GameImage image;
    public void destroy() {}
    public void allocate(int a0, Object a1) {}
    public static void copyRegion(TileLayer a0, TileLayer a1, int a2, int a3, int a4, int a5, int a6) {}
    public void setData(int a0, int[] a1, byte[][] a2) {}
}
