/*
 * Runs the game loop on a single worker thread and turns the game state into bytes and back for
 * the saved-instance bundle. The thread is made along with the object but runs only once
 * startWorker is called. stopWorker clears the running flag, and the loop ends after the frame
 * that is under way. Saving and restoring pass the byte streams to GameState, and any IOException
 * surfaces as an IllegalStateException.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An app whose worker thread runs the game loop and whose state can be kept in the activity's
 * saved-instance bundle.
 */
public abstract class SavedStateWorker extends MidletApp implements Runnable {

    /**
     * Static, so the thread of the most recently built worker replaces any earlier one.
     */
    public static Thread workerThread;

    /**
     * Volatile, so the loop on the worker thread sees the change that stopWorker makes from
     * another thread.
     */
    private volatile boolean running;

    protected SavedStateWorker() {
        // Made here, so that waiting for it works even when the app never started.
        setWorkerThread(new Thread(this, "game loop"));
    }

    public static Thread getWorkerThread() {
        return workerThread;
    }

    public static void setWorkerThread(Thread thread) {
        workerThread = thread;
    }

    protected void startWorker() {
        running = true;
        // A Thread can be started only once, so running the worker again needs a new thread set
        // through setWorkerThread first.
        workerThread.start();
    }

    protected void stopWorker() {
        running = false;
    }

    /**
     * The game loop: one frame of the canvas, then the screen's frame delay.
     */
    public void run() {
        while (running) {
            long delay = GameState.instance.frame();
            try {
                // The wait is at least 1 ms, so a zero or negative delay still gives up the
                // processor: a delay of -5 sleeps 1 ms.
                Thread.sleep(Math.max(1L, delay));
            } catch (InterruptedException e) {
                // An interrupt ends the loop for good, even though running is still true.
                return;
            }
        }
    }

    public void saveState(ByteArrayOutputStream out) {
        try {
            GameState.writeState(new DataOutputStream(out));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void restoreState(ByteArrayInputStream in) {
        try {
            GameState.readState(new DataInputStream(in));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
