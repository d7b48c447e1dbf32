/*
 * The constructor writes all the geometry into static fields, so each new Field changes what every
 * reader sees. It must therefore be built after the screen size and MatchScreen.pitchY are known.
 * An instance carries only the stumps' fall state, and paint advances the fall as it draws, so the
 * fall speed follows the paint rate.
 */
package unnamed;

/**
 * The pitch's geometry and the batsman's stumps. The geometry is static and set by the
 * constructor from the screen and MatchScreen's pitch point: the grid deliveries are aimed at
 * (pitchLeft to pitchRight, rows down from pitchTop) and the stumps rectangle the ball is tested
 * against. An instance draws the stumps, which knockDown knocks down.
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
        // The grid is centred and 3/8 of the screen wide: a width of 320 gives 160 - 60 = 100 to
        // 160 + 60 = 220.
        pitchLeft = (width >> 1) - width * 3 / 16;
        pitchRight = (width >> 1) + width * 3 / 16;
        // Integer division: 320 * 9 / 160 = 18 and 480 * 3 / 40 = 36.
        stumpsWidth = width * 9 / 160;
        stumpsHeight = height * 3 / 40;
        // Centred; an odd leftover rounds down: (320 - 18) / 2 = 151.
        stumpsX = (width - stumpsWidth) >> 1;
        // Leaves 32 pixels below the stumps: 480 - 36 - 32 = 412.
        stumpsY = height - stumpsHeight - 32;
        // A fifth of the way from the pitch point to the stumps: 220 + (412 - 220) / 5 = 220 + 38
        // = 258.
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
     * Starts the stumps falling; each paint then draws them a step further down.
     */
    public void knockDown() {
        knocked = true;
        fallFrame = 0;
    }

    /**
     * Draws the stumps as one solid block, offset dx pixels sideways. Knocked stumps sink a little
     * further on every call, down to half their height.
     */
    public void paint(Graphics graphics, int dx) {
        if (knocked && fallFrame < FALL_FRAMES) {
            fallFrame++;
        }
        // The sink is at most half the height: with stumps 36 high, fall frame 1 gives 2, frame 3
        // gives 6 and frame 8 gives 18.
        int sunk = stumpsHeight * fallFrame / (FALL_FRAMES << 1);
        graphics.setColor(0xE8D8A8);
        // The top moves down as the height shrinks by the same amount, so the bottom edge stays at
        // stumpsY + stumpsHeight.
        graphics.fillRect(stumpsX + dx, stumpsY + sunk, stumpsWidth, stumpsHeight - sunk);
    }
}
