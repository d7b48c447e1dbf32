/*
 * Stand-in for the third-party porting bridge between a MIDlet-style game and Android, which no
 * package registry serves. It does the bridge's work for this game only: it reads the MIDlet
 * attributes, creates the app object they name, and passes the activity's life (start, pause,
 * resume, destroy) on to it.
 */
package com.javaground.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import unnamed.MidletApp;

public class AndroidBridgeActivity extends Activity {

    /** Classpath resource that holds the MIDlet attributes, one "Key: value" per line. */
    private static final String DESCRIPTOR = "/midlet.jad";
    /** A system property named with this prefix and a key overrides that attribute. */
    private static final String OVERRIDE_PREFIX = "midlet.";

    private static Map attributes;

    /** The app object named by the MIDlet-1 attribute. */
    protected Object appInstance;

    private boolean started;

    /**
     * Returns the MIDlet attributes, read once from the descriptor, with system property overrides.
     */
    public static synchronized Map p() {
        if (attributes == null) {
            Map map = new HashMap();
            try (InputStream in = AndroidBridgeActivity.class.getResourceAsStream(DESCRIPTOR)) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                for (String line; (line = reader.readLine()) != null; ) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        map.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + DESCRIPTOR, e);
            }
            for (String name : System.getProperties().stringPropertyNames()) {
                if (name.startsWith(OVERRIDE_PREFIX)) {
                    map.put(name.substring(OVERRIDE_PREFIX.length()), System.getProperty(name));
                }
            }
            attributes = map;
        }
        return attributes;
    }

    /**
     * Goes full screen. Fails with an AndroidRuntimeException once content has been added.
     */
    public void o() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Creates the app object named by the third field of MIDlet-1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        String[] midlet = ((String) p().get("MIDlet-1")).split(",");
        try {
            appInstance = Class.forName(midlet[2].trim()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + midlet[2], e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MidletApp app = (MidletApp) appInstance;
        if (!started) {
            started = true;
            app.onStartApp();
        } else {
            app.onPausedChanged(false);
        }
    }

    @Override
    protected void onPause() {
        ((MidletApp) appInstance).onPausedChanged(true);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ((MidletApp) appInstance).onDestroyApp();
        waitForBackgroundThread();
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /**
     * Waits for the app's own threads to end; the app overrides it.
     */
    protected void waitForBackgroundThread() {
    }

    private static AndroidBridgeActivity current;

    /**
     * Returns the activity that was created last and not yet destroyed.
     */
    public static AndroidBridgeActivity getCurrent() {
        return current;
    }
}
