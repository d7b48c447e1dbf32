package unnamed;

/**
 * Represents a handle to a resource.
 */
public interface Handle {

    /**
     * The meaning of checkState and of the returned flag is left to each implementation.
     */
    public boolean process(boolean checkState);

    /**
     * Closes the handle.
     */
    public void close();

    /**
     * Returns {@code true} if this handle is ready to be used.
     */
    public boolean isReady();

    /**
     * Returns the status information about this handle.
     */
    public int getStatus();
}
