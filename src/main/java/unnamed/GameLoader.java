package unnamed;

/**
 * Holds a loading thread; MatchScreen stops the thread, if there is one, when it frees the match.
 */
public class GameLoader {
    /**
     * The loading thread.
     */
    public Thread loader;
}
