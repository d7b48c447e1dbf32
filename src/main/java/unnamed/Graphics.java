package unnamed;

public class Graphics {
    public void drawImage(GameImage a0, int a1, int a2, int a3) {}
    public void setColor(int a0) {}
    public void drawLine(int a0, int a1, int a2, int a3) {}
    public void setClip(int a0, int a1, int a2, int a3) {}
    public void fillRect(int a0, int a1, int a2, int a3) {}
    public void drawRegion(GameImage a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {}
    public void fillArc(int a0, int a1, int a2, int a3, int a4, int a5) {}
    public void drawArc(int a0, int a1, int a2, int a3, int a4, int a5) {}
    public void drawRect(int a0, int a1, int a2, int a3) {}
    public void drawString(String a0, int a1, int a2, int a3) {}
    public void setColor(int a0, int a1, int a2) {}
    public void setFont(GameFont a0) {}
}
