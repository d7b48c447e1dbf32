package unnamed;

public class Frame {
    public Frame() {
    }
    public Part[] parts;
    public short frameWidth;
    public int height;
    public short partCount;
    public int width;
    public short frameFlags;
    public short frameX;
    public short frameY;
}
