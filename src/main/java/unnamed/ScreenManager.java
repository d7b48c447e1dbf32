/*
 * Base of the top-level screens that the game canvas drives. Every hook here is an empty default
 * for a subclass to override. Screen changes are only requests to GameState: showScreen calls
 * switchScreen, which calls changeState, which calls GameState.instance.requestScreen. Overriding
 * any link changes the ones before it. Each screen carries its own FrameTiming.
 */
package unnamed;

/**
 * Base of the two top-level screens, the menus (MenuScreen2) and a match (MatchScreen). The game
 * canvas calls the hooks below; a screen overrides the ones it needs.
 */
public abstract class ScreenManager {

    /** Frame pacing of this screen; the game loop waits frameDelay between frames. */
    public FrameTiming timing = new FrameTiming();

    public ScreenManager() {
    }

    /**
     * Returns the game canvas, a GameState.
     */
    public Object getGame() {
        // The same shared static instance for every screen, whichever screen asks.
        return GameState.instance;
    }

    /**
     * Makes a new top-level screen current after the frame: 1 the menus, 2 a match.
     */
    public void changeState(int state, boolean reset) {
        // The request is only recorded here, so the current screen keeps running until the frame
        // ends.
        GameState.instance.requestScreen(state, reset);
    }

    public void switchScreen(int state, boolean reset) {
        changeState(state, reset);
    }

    /**
     * Shows another top-level screen; MenuScreen2 gives it the meaning of a menu screen.
     */
    void showScreen(int state, boolean reset) {
        switchScreen(state, reset);
    }

    /**
     * Draws one frame; screens update their logic here too.
     */
    public void paint(Graphics graphics) {
    }

    /** Called when the screen is left (false) or the game is paused (true). */
    public void hideNotify(boolean paused) {
    }

    /** Called when the screen becomes current (false) or the game resumes (true). */
    public void showNotify(boolean paused) {
    }

    public void onSuspend(boolean paused) {
    }

    public void onResume(boolean paused) {
    }

    protected void onKeyAction(int key) {
    }

    public void onKey(int key) {
    }

    /** Called for the fire key after the other key hooks. */
    public void onFire(int key) {
    }

    public void onKeyRelease(int key) {
    }
}
