package unnamed;

public class Field {
    public Field() {
    }
    public static int stumpsWidth;
    public static int stumpsY;
    public static int stumpsHeight;
    public void paint(Graphics a0, int a1) {}
    public static int pitchLeft;
    public static int pitchTop;
    public void reset() {}
    public void knockDown() {}
    public static int pitchRight;
    public static int stumpsX;
}
