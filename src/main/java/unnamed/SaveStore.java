package unnamed;

public class SaveStore {
    public static FontRenderer font;
    public static FontRenderer textRenderer;
    public static GameFont largeFont;
    public static int readInt() { return 0; }
    public static StringTable strings;
    public static void writeInt(int a0) {}
    public void clearView() {}
    public void playSound(byte a0) {}
    public static TextBox textBox;
    public static int fontId;
    public GameMode gameMode;
    public static int headerStyle;
    public ScrollText scrollText;
    public static int menuBase;
    public static int menuTarget;
    public static GameFont smallFont;
    public static boolean soundOn;
    public static TextBox layout;
    public static int fontStyle;
    public String getText(int a0) { return null; }
    public static int[] arrowX;
    public static int[] arrowY;
    public static int downArrowIndex;
    public static TextBox helpText;
    public static byte readByte() { return 0; }
    public ScrollText textView;
    public static int[] touchX;
    public static int upArrowIndex;
    public static void writeByte(byte a0) {}
    public static void writeLong(long a0) {}
    public static void writeString(String a0) {}
    public static int bodyStyle;
    public static SaveStore instance;
    public static long readLong() { return 0; }
    public static String readString() { return null; }
    public void refreshSound() {}
    public static byte selectedItem;
    public static int[] touchRowY;
    public static boolean highlightMenu;
    public static int highlightedOption;
    public GameImage logoImage;
    public static int pendingSelection;
    public static byte[] recordStream;
    public void setMusic(byte a0) {}
    public static int touchBase;
    public static int touchIndex;
    public static int[] touchY;
    public static byte[] writeBuffer;
    public static GameImage backgroundImage;
    public ScrollText banner;
    public static void destroy() {}
    public static void drawCursor(Graphics a0, int a1, int a2, int a3, int a4) {}
    public static int highlightStyle;
    public byte[] openRecord(int a0) { return null; }
    public static int readOffset;
    public static short readShort() { return 0; }
    public static boolean showIndicator;
    public static boolean soundEnabled;
    public static boolean touchActive;
    public static int touchRowHeight;
    public static int writeOffset;
    public void writeRecord(int a0, byte[] a1) {}
    public static void writeShort(short a0) {}
}
