package unnamed;

public class ScreenManager {
    public ScreenManager() {
    }
    public void switchScreen(int a0, boolean a1) {}
    public void changeState(int a0, boolean a1) {}
    void showScreen(int a0, boolean a1) {}
    public Object getGame() { return null; }
    public FrameTiming timing;
    public void hideNotify(boolean a0) {}
    public void onFire(int a0) {}
    public void onKey(int a0) {}
    protected void onKeyAction(int a0) {}
    public void onKeyRelease(int a0) {}
    public void onResume(boolean a0) {}
    public void onSuspend(boolean a0) {}
    public void paint(Graphics a0) {}
    public void paint(GameGraphics a0) {}
    public void showNotify(boolean a0) {}
}
