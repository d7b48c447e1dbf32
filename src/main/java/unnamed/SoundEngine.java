package unnamed;

public class SoundEngine {
    public SoundEngine() {
    }
    public void setValue(int a0, int a1) {}
}
