package unnamed;

public class FileHandle implements Handle {
    public FileHandle(Task a0, String a1, int a2) {
    }
    public FileHandle(Task a0, String a1, String a2) {
    }
    public boolean process(boolean checkState) { return false; }
    public void close() {}
    public boolean isReady() { return false; }
    public int getStatus() { return 0; }
}
