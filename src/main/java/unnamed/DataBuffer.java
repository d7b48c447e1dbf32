/*
 * Pairs a byte array with a separate count of the bytes in use, starting with an empty array and a
 * count of 0.
 */
package unnamed;

/**
 * Scratch byte storage: data holds length bytes. TileMap holds two, which start empty.
 */
public class DataBuffer {

    byte[] data;
    int length;

    public DataBuffer() {
        data = new byte[0];
        length = 0;
    }
}
