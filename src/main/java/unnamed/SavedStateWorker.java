package unnamed;

public class SavedStateWorker {
    public static Thread getWorkerThread() { return null; }
    public void restoreState(java.io.ByteArrayInputStream a0) {}
    public void saveState(java.io.ByteArrayOutputStream a0) {}
    public static void setWorkerThread(Thread a0) {}
    public static Thread workerThread;
}
