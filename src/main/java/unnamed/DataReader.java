/*
 * Stateless wrapper: each call takes ImageLoader.input at that moment, so the values come from
 * whichever stream was opened most recently. Every IOException, end of stream included, is
 * swallowed and gives the zero value, so a caller cannot tell a stored 0 or false from a failed
 * read.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads big-endian values from the resource ImageLoader.open opened last (ImageLoader.input), so
 * one reader serves every resource opened after it was made. Past the end, or with nothing open,
 * it reads 0 and false.
 */
public class DataReader {

    public DataReader() {
    }

    /**
     * Reads two bytes, high byte first: 0x01 0x02 gives 258, 0xFF 0xFE gives -2.
     */
    public short readShort() {
        DataInputStream in = ImageLoader.input;
        if (in == null) {
            return 0;
        }
        // At the end of the stream DataInputStream throws EOFException, an IOException, which is
        // caught here.
        try {
            return in.readShort();
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Signed: 0xFF reads as -1, so a caller that wants 0 to 255 must mask the result with 0xFF.
     */
    public byte readByte() {
        DataInputStream in = ImageLoader.input;
        if (in == null) {
            return 0;
        }
        try {
            return in.readByte();
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Reads one byte; any value but 0 is true.
     */
    public boolean readBoolean() {
        DataInputStream in = ImageLoader.input;
        if (in == null) {
            return false;
        }
        try {
            return in.readBoolean();
        } catch (IOException e) {
            return false;
        }
    }
}
