package unnamed;

public class FontRenderer {
    public void drawString(Graphics a0, String a1, int a2, int a3, int a4) {}
    public int getHeight() { return 0; }
    public void useFont(GameFont a0) {}
    public void setStyle(int a0) {}
    public int stringWidth(String a0) { return 0; }
    public void setFont(int a0) {}
    public void drawValue(Graphics a0, int a1, int a2, int a3, int a4, int a5) {}
    public int stringHeight(String a0) { return 0; }
    public void measure(String a0) {}
    public int textHeight(String a0) { return 0; }
    public int charHeight(char a0) { return 0; }
}
