package unnamed;

public class DataReader {
    public DataReader() {
    }
    public short readShort() { return 0; }
    public byte readByte() { return 0; }
    public boolean readBoolean() { return false; }
}
