package unnamed;

public class GameLoader {
    public Thread loader;
}
