package unnamed;

public class GameImage {
    public int getHeight() { return 0; }
    public int getWidth() { return 0; }
}
