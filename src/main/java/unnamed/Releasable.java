package unnamed;

/**
 * Something that holds images or tables it can let go of; TileMap is one.
 */
public interface Releasable {

    /**
     * Drops what the object holds; it may be loaded again afterwards.
     */
    void release();
}
