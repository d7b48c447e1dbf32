/*
 * Two public settings for a screen loop: by default the rate is not fixed and the delay is 50.
 */
package unnamed;

/**
 * Frame pacing of a screen: the delay between frames, counted from the start of the last frame
 * when the rate is fixed, or added after it otherwise.
 */
public class FrameTiming {
    public boolean fixedFrameRate;
    public long frameDelay = 50L;
}
