package unnamed;

public abstract class Task {
    public Task(String a0, int a1) {
    }
    public int progress;
    protected void closeAndDelete() {}
    public void execute(long a0) {}
    protected void finishWriter() {}
    protected void flushWriter() {}
    public int getState() { return 0; }
    protected void onTick() {}
    public long process(long a0) { return 0; }
    public void setProgress(int a0) {}
    public void updateProgress(int a0) {}
}
