package unnamed;

public class AngleTable {
    public static int[] anglesA;
    public static int[] anglesB;
}
