package unnamed;

import android.util.AndroidRuntimeException;
import android.view.View;

/**
 * A view whose size and visibility are taken from the view of the Android host.
 */
public abstract class BaseView extends Displayable {

    private static boolean initialized = false;

    protected BaseView() {
    }

    /**
     * Invoked when the size of the view changes.
     * @param w new width in pixels
     * @param h new height in pixels
     */
    @Override
    protected void onSizeChanged(int w, int h) {
    }

    protected void onPointerMoved(int x, int y) {
    }

    /**
     * When requested, calls the host activity; Android runtime errors from that call are ignored.
     */
    public void setFullScreenMode(final boolean mode) {

        // Only AndroidRuntimeException is swallowed. Any other exception from the call propagates.
        if (mode)
            try {
                ActivityHost.getActivity().o();
            } catch (AndroidRuntimeException whatever) {
            }
    }

    protected void onPointerPressed(int x, int y) {
    }

    protected void onPointerReleased(int x, int y) {
    }

    @Override
    public int getHeight() {
        // Read live from the host view on every call, so the size follows layout changes.
        return ActivityHost.getView().getHeight();
    }

    @Override
    public int getWidth() {
        return ActivityHost.getView().getWidth();
    }

    @Override
    public boolean isShown() {
        View view = ActivityHost.getView();
        // A view that is visible but not yet laid out, with zero width or height, counts as not
        // shown.
        return view.isShown() &&
                view.getWidth() > 0 && view.getHeight() > 0;
    }

    protected void onKeyPressed(int vkCode) {
    }

    protected void onKeyReleased(int vkCode) {
    }

    protected void onShown() {
    }

    protected void onHidden() {
    }
}
