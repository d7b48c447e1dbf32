package unnamed;

/**
 * The pitch's geometry and the batsman's stumps. The geometry is static and set by the
 * constructor from the screen and MatchScreen's pitch point: the grid deliveries are aimed at
 * (pitchLeft to pitchRight, rows down from pitchTop) and the stumps rectangle the ball is tested
 * against. An instance draws the stumps, which knockDown sends flying.
 */
public class Field {
    public static int pitchLeft;
    public static int pitchRight;
    public static int pitchTop;
    public static int stumpsX;
    public static int stumpsY;
    public static int stumpsWidth;
    public static int stumpsHeight;

    /** Frames the stumps take to fall, and how far they have fallen. */
    static final int FALL_FRAMES = 8;
    int fallFrame;
    boolean knocked;

    /**
     * Sets the geometry: on a 320 x 480 screen with the pitch point at y 220 the grid spans x 100
     * to 220 from y 258, and the stumps are 18 x 36 at (151, 412).
     */
    public Field() {
        int width = GameState.screenWidth;
        int height = GameState.screenHeight;
        pitchLeft = (width >> 1) - width * 3 / 16;
        pitchRight = (width >> 1) + width * 3 / 16;
        stumpsWidth = width * 9 / 160;
        stumpsHeight = height * 3 / 40;
        stumpsX = (width - stumpsWidth) >> 1;
        stumpsY = height - stumpsHeight - 32;
        pitchTop = MatchScreen.pitchY + (stumpsY - MatchScreen.pitchY) / 5;
        reset();
    }

    /**
     * Stands the stumps up again.
     */
    public void reset() {
        knocked = false;
        fallFrame = 0;
    }

    /**
     * Starts the stumps falling; each paint then draws them a step further over.
     */
    public void knockDown() {
        knocked = true;
        fallFrame = 0;
    }

    /**
     * Draws three stumps and two bails, offset dx pixels sideways. Knocked stumps lean out a
     * little more on every call, and the bails fly up and away.
     */
    public void paint(Graphics graphics, int dx) {
        if (knocked && fallFrame < FALL_FRAMES) {
            fallFrame++;
        }
        int left = stumpsX + dx;
        int bottom = stumpsY + stumpsHeight;
        int gap = stumpsWidth / 3;
        for (int i = 0; i < 3; i++) {
            int baseX = left + gap * i + 1;
            // Outer stumps lean outwards, the middle one backwards (up the screen).
            int lean = (i - 1) * fallFrame * 2;
            int topY = stumpsY + (i == 1 ? fallFrame : fallFrame >> 1);
            graphics.setColor(0xE8D8A8);
            for (int t = 0; t < 3; t++) {
                graphics.drawLine(baseX + t, bottom, baseX + t + lean, topY);
            }
            graphics.setColor(0x8A6A30);
            graphics.drawLine(baseX + 3, bottom, baseX + 3 + lean, topY);
        }
        graphics.setColor(0xC08040);
        int bailY = stumpsY - 2 - fallFrame * 3;
        graphics.fillRect(left - fallFrame * 3, bailY, gap + 2, 2);
        graphics.fillRect(left + gap + 2 + fallFrame * 3, bailY - fallFrame, gap + 2, 2);
    }
}
