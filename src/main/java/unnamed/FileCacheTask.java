package unnamed;

import java.io.File;

/**
 * A Task writing through a FileHandle. Only the path constructor can delete its file on close.
 */
public class FileCacheTask extends Task
{
  private final String cachePath;
  private final boolean deleteOnClose;
  private final Handle writer;

  protected FileCacheTask(int bufferSize, String name, int priority)
  {
    super(name, priority);
    this.cachePath = null;
    this.deleteOnClose = false;
    this.writer = new FileHandle(this, name, bufferSize);
  }

  protected FileCacheTask(String cachePath, String name, int priority, boolean deleteOnClose)
  {
    super(name, priority);
    this.cachePath = cachePath;
    this.deleteOnClose = deleteOnClose;
    this.writer = new FileHandle(this, name, cachePath);
  }

  @Override
  protected void closeAndDelete()
  {
    int closed = 0;
    // Closes only when the state is not STATE_CLOSED. The file is deleted only after a close and when
    // deleteOnClose is set; the buffer constructor leaves it false.
    if (getState() != STATE_CLOSED) {
      this.writer.close();
      closed = 1;
    }

    if ((closed != 0) && (this.deleteOnClose))
      new File(this.cachePath).delete();
  }

  @Override
  protected void onTick()
  {
  }

  @Override
  protected void flushWriter()
  {
    // Skipped in STATE_FAILED. Passes true when progress is -1.
    if (getState() != STATE_FAILED)
      this.writer.process(this.progress == -1);
  }

  @Override
  protected void finishWriter()
  {
    this.writer.isReady();
  }

  @Override
  public long process(long l)
  {
    // Any Throwable is printed and 0 is returned instead of l.
    try {
      execute(l);
    } catch (Throwable e) {
      e.printStackTrace();
      l = 0L;
    }
    return l;
  }

  @Override
  public int getState() {
    return this.writer != null ? this.writer.getStatus() : STATE_OPEN;
  }

  @Override
  public void setProgress(int progress) {
    updateProgress(progress);
    this.progress = progress;
  }
}
