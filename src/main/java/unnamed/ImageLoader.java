package unnamed;

public class ImageLoader {
    public static GameImage getImage(int a0) { return null; }
    public static GameFont loadFont(int a0) { return null; }
    public static GameImage createImage(int a0) { return null; }
    public static void open(int a0) {}
    public static SpriteSheet[] getSprites(int a0) { return null; }
}
