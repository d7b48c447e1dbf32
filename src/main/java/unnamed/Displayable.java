package unnamed;

/**
 * Base class for all UI elements that can be displayed.
 */
public abstract class Displayable {
    /**
     * Constructs a new Displayable object.
     */
    Displayable() {
    }

    /**
     * Called when object size changes. Override to implement layout.
     */
    protected void onSizeChanged(int width, int height) {
        // Default: no action
    }

    /**
     * Returns the height of this object's content area; -1 by default.
     */
    public int getHeight() {
        // -1 means no size is known. BaseView overrides this with the host view's real size.
        return -1;
    }

    /**
     * Returns the width of this object's content area; -1 by default.
     */
    public int getWidth() {
        return -1;
    }

    /**
     * Tests if this object is displayed on the foreground; false by default.
     */
    public boolean isShown() {
        // BaseView overrides this with the host view's visibility.
        return false;
    }
}
