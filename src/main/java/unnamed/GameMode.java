package unnamed;

public class GameMode {
    public int getMode() { return 0; }
}
