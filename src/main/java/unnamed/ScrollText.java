package unnamed;

public class ScrollText {
    public void scroll(boolean a0) {}
    public void setText(String a0, int a1) {}
    public void paint(Graphics a0, int a1) {}
    public void setAnimated(boolean a0) {}
    public void draw(Graphics a0, int a1) {}
}
