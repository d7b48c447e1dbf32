/*
 * Keeps the registered MidletApp and the game's view in static fields that the whole program
 * shares. The activity is not stored; it is looked up from AndroidBridgeActivity on every call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.javaground.android.AndroidBridgeActivity;
import com.tortelin.tortelin.R;

/**
 * Static access to the running app, its activity and the view the game draws in.
 */
public class ActivityHost {

    private static MidletApp app;
    private static View view;

    /**
     * Replaces any earlier app; getApp returns null until this has run.
     */
    public static void register(MidletApp midlet) {
        app = midlet;
    }

    public static MidletApp getApp() {
        return app;
    }

    public static AndroidBridgeActivity getActivity() {
        return AndroidBridgeActivity.getCurrent();
    }

    public static View getView() {
        return view;
    }

    /**
     * Puts the game's view into the main layout and makes it the activity's content.
     */
    static void setView(View gameView) {
        view = gameView;
        AndroidBridgeActivity activity = getActivity();
        // The layout is inflated with no parent, and the game view is then added as its last
        // child.
        ViewGroup root = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.main, null);
        root.addView(gameView);
        activity.setContentView(root);
        // The game view takes focus so that key events go to it.
        gameView.requestFocus();
    }
}
