package unnamed;

public class Effect {
    public Effect(ObjectPool a0) {
    }
    public void reset() {}
}
