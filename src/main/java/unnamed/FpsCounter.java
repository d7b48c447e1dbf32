/*
 * Measures frames per second over a window of windowMs, one second unless setWindowSeconds changes
 * it, and the milliseconds between consecutive update calls; reset restarts both the window and
 * the delta clock.
 */
package unnamed;

public class FpsCounter
{
  private int windowMs;
  private int frameCount;
  private long windowStart;
  private long lastTime;
  private int deltaMs;
  private int lastDelta;
  private int fps;
  private long elapsedMs;
  public boolean ready;
  private int msPerSecond = 1000;

  public int getDeltaMs() {
    return this.deltaMs;
  }

  public void reset() {
    this.frameCount = 0;
    this.windowStart = (this.lastTime = System.currentTimeMillis());
    this.ready = false;
    this.elapsedMs = 0L;
  }

  public void update() {
    long currentTimeMillis = System.currentTimeMillis();

    this.frameCount += 1;
    this.elapsedMs = (currentTimeMillis - this.windowStart);

    // Only after more than windowMs has passed is fps recomputed as frames per second over that
    // window, e.g. 62 frames in 1030 ms gives 62*1000/1030 = 60; the count and window then start
    // again from now.
    if (this.elapsedMs > this.windowMs) {
      long windowElapsed = currentTimeMillis - this.windowStart;

      if (windowElapsed > 0L) {
        this.fps = ((int)(this.frameCount * this.msPerSecond / windowElapsed));
      }

      this.frameCount = 0;
      this.windowStart = currentTimeMillis;
    }

    // Time since the previous update, or since reset for the first update after it.
    this.deltaMs = ((int)(currentTimeMillis - this.lastTime));
    this.lastDelta = this.deltaMs;
    this.lastTime = currentTimeMillis;
  }

  public void setWindowSeconds(int seconds) {
    this.windowMs = (this.msPerSecond * seconds);
  }

  public FpsCounter() {
    setWindowSeconds(1);
    reset();
  }
}
