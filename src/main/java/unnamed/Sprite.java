package unnamed;

public class Sprite {
    public Sprite(ObjectPool a0) {
    }
    public void reset() {}
}
