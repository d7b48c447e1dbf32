package unnamed;

public class MenuItem {
    public MenuItem(MenuScreen a0) {
    }
    public int textId;
    public int actionId;
    public Object content;
    public int posY;
    public int posX;
    public void reset() {}
    public int action;
}
