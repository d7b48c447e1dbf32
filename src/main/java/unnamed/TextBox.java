package unnamed;

public class TextBox {
    public int getLineCount() { return 0; }
    public void setText(FontRenderer a0, String a1, int a2) {}
    public void wrap(FontRenderer a0, String a1, int a2) {}
    public void draw(Graphics a0, int a1, int a2, int a3) {}
    public void paint(Graphics a0, int a1, int a2, int a3) {}
    public void drawText(Graphics a0, int a1, int a2, int a3) {}
    public int getHeight() { return 0; }
    public int getLineHeight() { return 0; }
    public int getTextWidth() { return 0; }
    public int getWidth() { return 0; }
    public void layoutText(FontRenderer a0, String a1, int a2) {}
}
