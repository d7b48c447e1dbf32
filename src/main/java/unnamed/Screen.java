package unnamed;

public class Screen {
    public Screen(SaveStore a0) {
    }
    public boolean cursorVisible;
    public void setText(String a0) {}
    public boolean hasKeyInput() { return false; }
    public boolean hashEntered;
    public boolean isActive() { return false; }
    public void keyPressed(int a0) {}
    public void paint(Graphics a0) {}
    public String readKey() { return null; }
    public String readNextKey() { return null; }
}
