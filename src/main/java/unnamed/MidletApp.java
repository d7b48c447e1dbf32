package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.javaground.android.AndroidBridgeActivity;

import java.util.Map;

/**
 * The main class of the MIDlet application.
 */
public abstract class MidletApp {

    private Map attributes;

    /**
     * Registers with ActivityHost before reading attributes. Name or version is null when the
     * attribute is absent.
     */
    public MidletApp() {

        ActivityHost.register(this);

        AppInfo.setInfo(
                getAttribute("MIDlet-Name"),
                getAttribute("MIDlet-Version")
        );
    }

    /**
     * Assigns the attributes of the jar file.
     * @param att Attributes.
     */
    public final void setAttributes(Map att) {
        attributes = att;
    }

    /**
     * Without {@link #setAttributes(Map)} called, the attributes are taken from {@link AndroidBridgeActivity}.
     * @param key The attribute key.
     * @return The value of the specified attribute, {@code null} if not found.
     * @throws NullPointerException If {@code key} is {@code null}.
     */
    public final String getAttribute(String key) {
        if (key == null) {
            throw new NullPointerException("The key must not be null");
        }
        // The map is fetched lazily once. A later setAttributes call replaces it.
        if (attributes == null) {
            attributes = AndroidBridgeActivity.p();
        }
        return (String) attributes.get(key);
    }

    /**
     * Informs the midlet whether it is paused or not.
     * @param pause {@code true} if it is paused.
     */
    public abstract void onPausedChanged(boolean pause);

    /**
     * Opens the given URL with a view intent on the current activity.
     * @param url a String in the form of a URL
     * @return always {@code false}
     */
    public final boolean openUrl(String url) {
        Activity activity = ActivityHost.getActivity();
        // With no current activity the URL is ignored.
        if (activity != null) {
            Uri uri = Uri.parse(url);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        // Returns false in every case, whether or not an activity was started.
        return false;
    }

    public abstract void onStartApp();

    public abstract void onDestroyApp();

    /**
     * Finishes the current activity, if there is one.
     */
    public final void exit() {
        // Does nothing when no activity is current.
        Activity activity = ActivityHost.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
