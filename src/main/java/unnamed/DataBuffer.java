package unnamed;

public class DataBuffer {
    public DataBuffer() {
    }
}
