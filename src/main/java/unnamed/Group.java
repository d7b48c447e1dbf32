/*
 * Plain data for one animation: its frames and the box they share. It has no behaviour of its own.
 */
package unnamed;

/**
 * One animation of a TileMap: frameCount frames, all drawn in a width x height box.
 */
public class Group {
    public Frame[] frames;
    public short frameCount;
    public short width;
    public short height;

    public Group() {
    }
}
