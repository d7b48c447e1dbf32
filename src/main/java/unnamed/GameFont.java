package unnamed;

public class GameFont {
    public static GameFont getFont(int a0, int a1, int a2) { return null; }
    public int getHeight() { return 0; }
    public int stringWidth(String a0) { return 0; }
}
