package unnamed;

public class Part {
    public Part() {
    }
    public boolean flipped;
    public byte layer;
    public short partX;
    public short partY;
    public short tileIndex;
}
