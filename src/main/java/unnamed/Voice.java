package unnamed;

public class Voice {
    public Voice(SoundEngine a0) {
    }
    public void reset() {}
}
