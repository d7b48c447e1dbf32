/*
 * signal sets the volatile signaled flag and wakes every thread waiting on the private lock
 * object, both while holding that lock; trace does nothing.
 */
package unnamed;

abstract class LockSignal
{
  private volatile boolean signaled;
  final FileHandle owner;
  private final Object lock;
  private final String name;

  protected LockSignal(FileHandle owner, String name)
  {
    this.owner = owner;
    this.lock = new Object();
    this.name = name;
  }

  private void trace(String message)
  {
  }

  public void signal() {
    trace("notifier is acquiring lock");
    try {
      synchronized (this.lock) {
        this.signaled = true;
        this.lock.notifyAll();
      }
    }
    finally
    {
      trace("notifier released lock");
    }
  }
}
