package unnamed;

public class ShotEffect {
    public ShotEffect() {
    }
    public int type;
    public void reset() {}
    public boolean playing;
    public void paint(Graphics a0) {}
    public void start() {}
}
