package unnamed;

/**
 * Runs a loading task on its own thread; MatchScreen stops the thread when it frees the match.
 */
public class GameLoader {
    /**
     * The loading thread, started by the constructor.
     */
    public Thread loader;

    public GameLoader(Runnable task) {
        loader = new Thread(task);
        loader.start();
    }
}
