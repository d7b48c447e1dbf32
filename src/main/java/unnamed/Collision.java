package unnamed;

public class Collision {
    public static boolean intersects(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) { return false; }
    public static void fill(Graphics a0, int a1) {}
    public static void prepare(Graphics a0) {}
    public static int random(int a0, int a1) { return 0; }
}
