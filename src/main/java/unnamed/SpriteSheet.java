package unnamed;

public class SpriteSheet {
    public int frameHeight(int a0) { return 0; }
    public int frameWidth(int a0) { return 0; }
    public int height;
    public int width;
    public SpriteSheet withAlpha(int a0) { return null; }
}
