package unnamed;

public class Group {
    public Group() {
    }
    public Frame[] frames;
    public short frameCount;
    public short height;
    public short width;
}
