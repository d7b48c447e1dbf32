/*
 * Plain data for one tile placed inside a TileMap frame, with no behaviour of its own.
 */
package unnamed;

/**
 * One part of a TileMap frame: tile tileIndex of layer layer, drawn at (partX, partY) in the
 * frame, mirrored when flipped.
 */
public class Part {
    public short partX;
    public short partY;
    public short tileIndex;
    public boolean flipped;
    public byte layer;

    public Part() {
    }
}
