/*
 * Starts closed. The first process call opens the target and sets STATE_OPEN, and every call then
 * writes task.takeOutput into it. A call with last set flushes and moves to STATE_DONE; any
 * IOException moves to STATE_FAILED, and both raise the completion signal. After either final
 * state, process only reports, so it raises the signal at most once. close releases a file stream
 * only.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The writer of a Task: a file at a path, or a memory buffer of a fixed size. Each process call
 * writes what the task has queued; the last one flushes and completes the handle. Its status is
 * one of Task's states, and the completion signal is raised when it completes or fails.
 */
public class FileHandle implements Handle {

    private final Task task;
    private final String path;
    /** Size of the memory buffer; 0 for a file. */
    private final int capacity;
    /**
     * An anonymous LockSignal subclass with no overrides, named by the handle's name.
     */
    private final LockSignal completed;
    private OutputStream out;
    private ByteArrayOutputStream memory;
    private int status = Task.STATE_CLOSED;

    /**
     * A handle writing into memory, at most bufferSize bytes.
     */
    public FileHandle(Task task, String name, int bufferSize) {
        this.task = task;
        this.path = null;
        this.capacity = bufferSize;
        this.completed = new LockSignal(this, name) {
        };
    }

    /**
     * A handle writing the file at path, replacing what was there.
     */
    public FileHandle(Task task, String name, String path) {
        this.task = task;
        this.path = path;
        this.capacity = 0;
        this.completed = new LockSignal(this, name) {
        };
    }

    /**
     * Opens the target on the first call and writes the task's queued output. With last set the
     * output is flushed and the handle completes. Returns true once complete; an error fails the
     * handle and returns false.
     */
    public boolean process(boolean last) {
        // Final states are sticky: later calls neither take the task's output nor write anything.
        if (status == Task.STATE_DONE || status == Task.STATE_FAILED) {
            return status == Task.STATE_DONE;
        }
        try {
            if (out == null) {
                if (path != null) {
                    // FileOutputStream empties an existing file. If it cannot open the file it
                    // throws FileNotFoundException, an IOException, which ends in the failed
                    // state.
                    out = new FileOutputStream(path);
                } else {
                    // capacity is only the starting size of the byte stream; the limit itself is
                    // enforced by the check below.
                    memory = new ByteArrayOutputStream(capacity);
                    out = memory;
                }
                status = Task.STATE_OPEN;
            }
            byte[] data = task.takeOutput();
            // The check runs before writing, so a chunk that would overflow is dropped whole: with
            // capacity 100, 80 bytes held and 30 queued, the handle fails still holding 80.
            if (memory != null && memory.size() + data.length > capacity) {
                throw new IOException("buffer of " + capacity + " bytes is full");
            }
            out.write(data);
            // A last call writes its own chunk before it flushes and completes, so no queued
            // output is left behind.
            if (last) {
                out.flush();
                status = Task.STATE_DONE;
                completed.signal();
            }
        } catch (IOException e) {
            status = Task.STATE_FAILED;
            completed.signal();
        }
        return status == Task.STATE_DONE;
    }

    /**
     * Closes the file; the status is kept, so a complete handle stays complete.
     */
    public void close() {
        // Only a file stream is closed. An error here sets the status to failed even after done,
        // without a signal.
        if (out != null && out != memory) {
            try {
                out.close();
            } catch (IOException e) {
                status = Task.STATE_FAILED;
            }
        }
        out = null;
    }

    /**
     * True once everything has been written.
     */
    public boolean isReady() {
        return status == Task.STATE_DONE;
    }

    public int getStatus() {
        return status;
    }
}
