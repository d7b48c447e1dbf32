/*
 * Forwards key, pointer, size and visibility events to a BaseView's protected hooks for callers in
 * the package, and silently drops each event when the view is null.
 */
package unnamed;

public class ViewNotifier {

    /**
     * The null check is the only guard, so an exception thrown by the view's handler reaches the
     * caller.
     */
    public static void notifyKeyPressed(BaseView view, int key) {
        if (view != null)
            view.onKeyPressed(key);
    }

    /**
     * BaseView's own onSizeChanged is empty, so a size event has an effect only when the view's
     * subclass overrides it.
     */
    public static void notifySizeChanged(BaseView view, int w, int h) {
        if (view != null)
            view.onSizeChanged(w, h);
    }

    public static void notifyShown(BaseView view) {
        if (view != null)
            view.onShown();
    }

    public static void notifyKeyReleased(BaseView view, int key) {
        if (view != null)
            view.onKeyReleased(key);
    }

    public static void notifyPointerPressed(BaseView view, int x, int y) {
        if (view != null)
            view.onPointerPressed(x, y);
    }

    public static void notifyHidden(BaseView view) {
        if (view != null)
            view.onHidden();
    }

    public static void notifyPointerMoved(BaseView view, int x, int y) {
        if (view != null)
            view.onPointerMoved(x, y);
    }

    public static void notifyPointerReleased(BaseView view, int x, int y) {
        if (view != null)
            view.onPointerReleased(x, y);
    }
}
