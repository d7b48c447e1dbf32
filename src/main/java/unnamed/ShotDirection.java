package unnamed;

public class ShotDirection {
    public static int side;
    public static int frameFor(int a0, int a1, int a2) { return 0; }
}
