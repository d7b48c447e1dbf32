/*
 * Lets tests control the game in real time. start builds the activity through Robolectric and
 * waits until the game has a screen. run sleeps in short slices and serves the main looper between
 * them, so work posted to the main thread gets handled. press, tap and screen go through the real
 * activity and view. Only one activity is kept in running, and each start stops the previous one
 * first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tortelin.tortelin.TorteLinActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the activity the way the host does: the game loop on its own thread, keys and touches
 * through the Android view, frames drawn from the view.
 */
public class GameDriver {

    static ActivityController<TorteLinActivity> running;

    /**
     * Starts a new activity, after destroying the one an earlier start left running, and waits
     * for its first screen.
     */
    public static ActivityController<TorteLinActivity> start() {
        stop();
        ActivityController<TorteLinActivity> controller = Robolectric.buildActivity(TorteLinActivity.class).setup();
        running = controller;
        // The result of until is not checked, so start returns after about 5 s at most even if no
        // screen has appeared.
        until(() -> GameState.instance.getScreen() != null, 5000);
        run(300);
        return controller;
    }

    /** Destroys the running activity, which ends its game loop. */
    public static void stop() {
        // An activity that is already destroyed is not torn down again; running is cleared either
        // way.
        if (running != null && !running.get().isDestroyed()) {
            running.pause().stop().destroy();
        }
        running = null;
    }

    /** Lets the game loop run for ms milliseconds, keeping the main thread's queue served. */
    public static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The do-while serves the queue at least once, so run(0) still handles posted work.
        do {
            // Work posted to the main thread runs here, between sleeps that give the game loop
            // time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early.
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the game until condition holds, for at most ms milliseconds; returns whether it held. */
    public static boolean until(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            run(20);
        }
        // One last check after the deadline, so a condition that became true during the final run
        // still counts.
        return condition.getAsBoolean();
    }

    /** Presses and releases an Android key on the activity, then lets a few frames run. */
    public static void press(TorteLinActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // The game loop runs while the key is held, and then for 250 ms after the release so the
        // key's effect can show.
        run(60);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        run(250);
    }

    /** Touches the game's view at x, y. */
    public static void tap(int x, int y) {
        View view = ActivityHost.getView();
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, and the up event is stamped 60 ms later, matching the
        // run(60) between them; x and y are in view pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        run(60);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        run(250);
    }

    /** Draws the game's view as it shows now. */
    public static Bitmap screen() {
        View view = ActivityHost.getView();
        // The bitmap takes its size from GameState.screenWidth and screenHeight, and view.draw
        // fills it at once, so it shows the view as it is now.
        Bitmap bitmap = Bitmap.createBitmap(GameState.screenWidth, GameState.screenHeight, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
