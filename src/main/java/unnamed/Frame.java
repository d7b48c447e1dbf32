/*
 * Plain data record that TileMap.load fills and drawing code reads; it has no logic.
 */
package unnamed;

/**
 * One frame of a TileMap group: the parts drawn for it and its geometry as the data gives it
 * (frameWidth, the width parts are mirrored in; frameX, frameY and frameFlags). width and height
 * are the box the frame is drawn in; TileMap.load leaves them 0 and the user of the map (the
 * batsman, BowlerAnim) sets them.
 */
public class Frame {
    public Part[] parts;
    public short partCount;
    public short frameWidth;
    public short frameX;
    public short frameY;
    public short frameFlags;
    /**
     * A new Frame has 0 here; BowlerAnim sets both to its group's size.
     */
    public int width;
    public int height;

    public Frame() {
    }
}
