package unnamed;

public class MenuTask implements Runnable {
    public MenuTask(MenuScreen2 a0) {
    }
    public void run() {}
}
