package unnamed;

public class FrameTiming {
    public boolean fixedFrameRate;
    public long frameDelay;
}
