/*
 * Holds a source rectangle as four shorts, so each coordinate and size lies in -32768 to 32767;
 * the constructor stores the values as given.
 */
package unnamed;

/**
 * A tile of a TileMap layer: the rectangle (imgX, imgY, width, height) of the layer's image that
 * the tile is drawn from.
 */
public class Tile {

    public short imgX;
    public short imgY;
    public short width;
    public short height;

    public Tile(short imgX, short imgY, short width, short height) {
        this.imgX = imgX;
        this.imgY = imgY;
        this.width = width;
        this.height = height;
    }
}
