/*
 * Reads the MIDlet attributes into static fields when the object is constructed, so any code can
 * read them before onStartApp runs. Start clears the paused flag, creates the GameState canvas,
 * starts it and then starts the worker. A pause change updates the static flag first and then
 * tells the canvas it is hidden or shown. Destroy only stops the worker.
 */
package main;

import unnamed.GameState;
import unnamed.SavedStateWorker;
import unnamed.ViewNotifier;

/**
 * The game's MIDlet: reads its attributes, starts the canvas and the game loop, and passes pause
 * and resume on to the canvas.
 */
public class GameMIDlet extends SavedStateWorker {
    public static String serverUrl;
    public static boolean extendedMode;
    public static boolean paused;
    /** The version, shown after text 30 on the about screen. */
    public static String appVersion;
    /** The game's name, shown first on the about screen. */
    public static String appName;
    /** "true" when scores may be sent to serverUrl. */
    public static String serverEnabled;

    private GameState canvas;

    public GameMIDlet() {
        appName = getAttribute("MIDlet-Name");
        appVersion = getAttribute("MIDlet-Version");
        // Only an exact "true" turns the mode on, because the constant is the receiver of equals:
        // a missing attribute or "TRUE" leaves it false.
        extendedMode = "true".equals(getAttribute("Extended-Mode"));
        // Stored as the string "true" or "false", never null, whatever the attribute holds.
        serverEnabled = String.valueOf("true".equals(getAttribute("Score-Enabled")));
        serverUrl = getAttribute("Score-Url");
    }

    public void onStartApp() {
        paused = false;
        canvas = new GameState();
        canvas.start();
        startWorker();
    }

    public void onPausedChanged(boolean pause) {
        // The flag changes before the canvas hears of it, so code the notice runs already sees the
        // new value.
        paused = pause;
        if (pause) {
            ViewNotifier.notifyHidden(canvas);
        } else {
            ViewNotifier.notifyShown(canvas);
        }
    }

    public void onDestroyApp() {
        stopWorker();
    }
}
