/*
 * Drives the game from one JUnit test under Robolectric. It starts the score server and the
 * activity, saves the opening screen, then turns each whitespace-separated step into a tap, a key
 * press or a pause. After each step it lets the game run for a fixed time and saves a PNG. Files
 * are numbered from 00 for the opening screen, so they sort in playing order.
 */
package com.tortelin.tortelin;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import scoreserver.ScoreServer;
import unnamed.GameDriver;

/**
 * The start command: runs TorteLinActivity on a 320x480 screen, plays the steps given in the
 * system property "keys" and saves the screen after each one as target/play/NN-step.png.
 * A step is up, down, left, right, fire, select, back, a digit 0-9, #, a tap "x,y" or "wait".
 * The score server stand-in runs beside it for the online scores.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    static final long STEP_MS = 700;

    @Test
    public void play() throws Exception {
        // A missing or blank property splits into a single empty step, which the loop skips, so
        // only the opening screen is saved.
        String[] steps = System.getProperty("keys", "").trim().split("\\s+");
        File dir = new File("target/play");
        dir.mkdirs();
        // Deletes screenshots from earlier runs, so a shorter run leaves no old files behind.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        // Robolectric's media player plays any sound given to it for a minute.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The score server stand-in runs on a free local port, and the attribute points at it.
        ScoreServer server = ScoreServer.start(0);
        // Set before the activity starts, so the address is in place when the game launches.
        System.setProperty("midlet.Score-Url", server.getUrl());
        TorteLinActivity activity = GameDriver.start().get();
        // Waits 1200 ms beyond the start's own wait before the first screenshot.
        GameDriver.run(1200);
        save(dir, 0, "start");
        int n = 1;
        for (String step : steps) {
            if (step.isEmpty()) {
                continue;
            }
            // Any step with a comma is a tap, and a coordinate that is not a number throws
            // NumberFormatException. The step "wait" presses nothing but still runs and saves.
            if (step.contains(",")) {
                String[] xy = step.split(",");
                GameDriver.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
            } else if (!step.equals("wait")) {
                GameDriver.press(activity, keyCode(step));
            }
            GameDriver.run(STEP_MS);
            // Commas and '#' are replaced so the step can go into a file name; a tap "10,20" as
            // the second step is saved as 02-10_20.png.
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
            // Any other step is read as a number added to KEYCODE_0, so "7" gives KEYCODE_7, and a
            // word not listed throws NumberFormatException.
            default: return KeyEvent.KEYCODE_0 + Integer.parseInt(step);
        }
    }

    static void save(File dir, int n, String name) throws Exception {
        Bitmap bitmap = GameDriver.screen();
        // PNG is lossless, so the quality 100 is ignored; try-with-resources closes the file even
        // when compress throws.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", n, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
