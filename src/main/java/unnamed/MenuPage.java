package unnamed;

public class MenuPage {
    public MenuPage(MenuScreen a0) {
    }
    public byte selected;
    public int firstVisible;
    public byte count;
    public int titleId;
    public int altAction;
    public byte defaultAction;
    public int leftSoftKey;
    public int rightSoftKey;
    public void reset() {}
    public int resourceId;
}
