package unnamed;

public class BowlerAnim {
    public BowlerAnim() {
    }
    public int frame;
    public void resetPose() {}
    public boolean swinging;
    public boolean canSwing;
    public Group tile;
    public static int posY;
    public int hitHeight;
    public int hitWidth;
    public int hitX;
    public int hitY;
    public void paint(Graphics a0, int a1) {}
    public static int posX;
    public int height;
    public boolean isContactFrame() { return false; }
    public void update() {}
}
