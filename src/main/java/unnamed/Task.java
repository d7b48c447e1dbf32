/*
 * Base for jobs run in steps: a caller repeats process or execute, and each call runs onTick and
 * flushWriter, then reads getState. When the state reaches done or failed, finishWriter and
 * closeAndDelete run once, the state is read again and stored, and the task is marked finished, so
 * later calls return at once. Subclasses override these hooks; the base getState reports done, so
 * a task that overrides nothing finishes on its first step. Output is buffered with write and
 * drained with takeOutput; updateProgress checks each progress value before setProgress stores it.
 */
package unnamed;

/**
 * A piece of work driven one step at a time by process(time). Each step ticks the task, hands the
 * output queued with write to its writer, and once the writer reports it is complete or failed,
 * finishes the writer and closes it; the task is then finished.
 * <p>
 * The states are the writer's (FileHandle.getStatus): STATE_CLOSED before anything was opened,
 * STATE_OPEN while writing, STATE_DONE once everything is written and flushed, STATE_FAILED after
 * an error. Setting the progress to -1 marks the next step as the last one.
 */
public abstract class Task {

    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 100;
    public static final int STATE_DONE = 200;
    public static final int STATE_FAILED = 400;

    /** Progress in percent, 0 to 100, or -1 when the writer is to complete on the next step. */
    public int progress;

    private final String name;
    /** The priority given at construction; a larger value is more urgent. */
    final int priority;
    /** Output queued by write and not yet taken by the writer. */
    private byte[] output = new byte[0];
    private boolean finished;
    /**
     * Stays STATE_CLOSED until the finishing step, and succeeded compares it with STATE_DONE, so a
     * close that turns the state to failed makes the task count as unsuccessful.
     */
    private int finalState = STATE_CLOSED;

    public Task(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    /**
     * Closes the writer, when it was opened. A subclass may also remove what it wrote.
     */
    protected void closeAndDelete() {
    }

    /**
     * Runs one step at the given time (ms). Does nothing once the task is finished. The state is
     * read after the flush, so a step with progress -1 finishes the task at once.
     */
    public void execute(long time) {
        if (finished) {
            return;
        }
        onTick();
        flushWriter();
        int state = getState();
        if (state == STATE_DONE || state == STATE_FAILED) {
            finishWriter();
            closeAndDelete();
            // Read after the close, which can still fail.
            finalState = getState();
            finished = true;
        }
    }

    /**
     * Called when the writer has completed, before it is closed.
     */
    protected void finishWriter() {
    }

    /**
     * Hands the queued output to the writer.
     */
    protected void flushWriter() {
    }

    /**
     * The writer's state; a task without a writer has nothing to wait for and is done.
     */
    public int getState() {
        return STATE_DONE;
    }

    /**
     * Called first in every step.
     */
    protected void onTick() {
    }

    /**
     * Runs one step and returns its time.
     */
    public long process(long time) {
        execute(time);
        return time;
    }

    public void setProgress(int progress) {
        updateProgress(progress);
        // The check comes first, so a rejected value throws before progress changes.
        this.progress = progress;
    }

    /**
     * Checks a new progress value before it is taken: 0 to 100, or -1 for the last step.
     *
     * @throws IllegalArgumentException for any other value
     */
    public void updateProgress(int progress) {
        // For example, 100 and -1 pass while 101 and -2 throw; -1 is the only negative value
        // accepted.
        if (progress != -1 && (progress < 0 || progress > 100)) {
            throw new IllegalArgumentException("progress " + progress + " of task " + name);
        }
    }

    /**
     * Queues bytes for the writer; they are written on the next step.
     */
    void write(byte[] data, int offset, int length) {
        // Each call allocates an array of the combined size and copies both parts. With 3 bytes
        // queued, writing 2 gives a 5-byte array: the old bytes at 0 to 2 and the new ones at 3
        // and 4. Every later write copies all earlier bytes again.
        byte[] joined = new byte[output.length + length];
        System.arraycopy(output, 0, joined, 0, output.length);
        System.arraycopy(data, offset, joined, output.length, length);
        output = joined;
    }

    /**
     * Returns the queued output and empties the queue; used by the writer.
     */
    byte[] takeOutput() {
        byte[] taken = output;
        // A fresh empty array replaces the queue, so the caller keeps the returned array and later
        // writes cannot change it.
        output = new byte[0];
        return taken;
    }

    /** True once a step has seen the writer complete or fail. */
    boolean isFinished() {
        return finished;
    }

    /** True when the task finished with everything written. */
    boolean succeeded() {
        return finished && finalState == STATE_DONE;
    }
}
