package com.tortelin.tortelin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs TorteLinActivity on a 320x480 screen, plays the steps given in the
 * system property "keys" and saves the screen after each one as target/play/NN-step.png.
 * A step is up, down, left, right, fire, select, back, a digit 0-9, #, a tap "x,y" or "wait".
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    static final long STEP_MS = 700;

    @Test
    public void play() throws Exception {
        String[] steps = System.getProperty("keys", "").trim().split("\\s+");
        File dir = new File("target/play");
        dir.mkdirs();
        TorteLinActivity activity = Robolectric.buildActivity(TorteLinActivity.class).setup().get();
        run(1500);
        save(dir, 0, "start");
        int n = 1;
        for (String step : steps) {
            if (step.isEmpty()) {
                continue;
            }
            if (step.contains(",")) {
                String[] xy = step.split(",");
                tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
            } else if (!step.equals("wait")) {
                press(activity, keyCode(step));
            }
            run(STEP_MS);
            save(dir, n++, step.replace(',', '_').replace('#', 'p'));
        }
    }

    static int keyCode(String step) {
        switch (step) {
            case "up": return KeyEvent.KEYCODE_DPAD_UP;
            case "down": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "left": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "right": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "fire": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "select": return KeyEvent.KEYCODE_SOFT_LEFT;
            case "back": return KeyEvent.KEYCODE_BACK;
            case "#": return KeyEvent.KEYCODE_POUND;
            default: return KeyEvent.KEYCODE_0 + Integer.parseInt(step);
        }
    }

    static void press(TorteLinActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        run(60);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    static void tap(int x, int y) {
        View view = unnamed.ActivityHost.getView();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        run(60);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets the game loop run for ms milliseconds, keeping the main thread's queue served. */
    static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static void save(File dir, int n, String name) throws Exception {
        View view = unnamed.ActivityHost.getView();
        Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", n, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
