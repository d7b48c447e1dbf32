/*
 * Runs a timed banner over ticks and draws it as a coloured box that widens out from the middle.
 * tick counts calls to start: the box grows over GROW ticks, and finished is set once tick reaches
 * LENGTH. reset makes the banner ready for reuse. textFor and colorFor pick the words and colour
 * from type, and a type without text draws nothing.
 */
package unnamed;

/**
 * The banner shown at the end of a delivery: the runs of a shot, a wicket, a fifty, a hundred or
 * a hat-trick. MatchScreen sets type, calls start once per tick while the banner is due and
 * draws it while finished is false.
 */
public class ShotEffect {
    /**
     * What the banner shows: -1 nothing, 0 a wicket, 1 a hat-trick, 3 a hundred, 5 two runs, 6
     * three runs, 7 a four, 9 a six, 10 a fifty.
     */
    public int type = -1;
    /**
     * Set once the banner has run its course; it is then no longer drawn.
     */
    public boolean finished;

    /** Ticks the banner lasts, and the ticks it takes to grow to full size. */
    static final int LENGTH = 14;
    static final int GROW = 4;
    /**
     * Ticks since the banner started, counted from 0.
     */
    int tick;
    /**
     * Tells start whether this call is the first one since reset.
     */
    boolean started;

    /**
     * Makes the banner ready to run again. type is kept: MatchScreen sets it for every outcome.
     */
    public void reset() {
        finished = false;
        started = false;
        tick = 0;
    }

    /**
     * Runs the banner one tick, from 0 on the first call; after LENGTH ticks it is over.
     */
    public void start() {
        if (!started) {
            started = true;
            // The first call leaves tick at 0 instead of adding one, so the banner is drawn at its
            // smallest size first.
            tick = 0;
        } else {
            tick++;
        }
        // Calls 1 to 15 give ticks 0 to 14, so finished is set on the fifteenth call. Calls after
        // that go on counting.
        if (tick >= LENGTH) {
            finished = true;
        }
    }

    /**
     * Draws the banner across the middle of the field, growing over its first ticks.
     */
    public void paint(Graphics graphics) {
        String text = textFor(type);
        if (text == null) {
            return;
        }
        // Sets the style on the shared font and leaves it set after the banner is drawn.
        SaveStore.font.setStyle(SaveStore.headerStyle);
        int fullWidth = SaveStore.font.stringWidth(text) + 24;
        int boxHeight = SaveStore.font.getHeight() + 12;
        // Ticks 0, 1 and 2 give a quarter, a half and three quarters of the width, and full width
        // from tick 3 on. A 120 px banner grows 30, 60, 90, 120.
        int grown = tick < GROW ? tick + 1 : GROW;
        int boxWidth = fullWidth * grown / GROW;
        // Centres the box: shifting right by one halves the spare width.
        int x = (GameState.screenWidth - boxWidth) >> 1;
        int y = GameState.screenHeight / 3;
        graphics.setColor(colorFor(type));
        graphics.fillRect(x, y, boxWidth, boxHeight);
        graphics.setColor(0xFFFFFF);
        // The outline is one pixel smaller so it lies inside the filled box.
        graphics.drawRect(x, y, boxWidth - 1, boxHeight - 1);
        // The text appears only at full width, so it never spills out of a narrower box.
        if (grown == GROW) {
            SaveStore.font.drawString(graphics, text, GameState.screenWidth >> 1, y + 6, 17);
        }
    }

    static String textFor(int type) {
        switch (type) {
            case 0:
                return "OUT!";
            case 1:
                return "HAT-TRICK!";
            case 3:
                return "HUNDRED!";
            case 5:
                return "2 RUNS";
            case 6:
                return "3 RUNS";
            case 7:
                return "FOUR!";
            case 9:
                return "SIX!";
            case 10:
                return "FIFTY!";
            default:
                return null;
        }
    }

    static int colorFor(int type) {
        switch (type) {
            case 0:
            case 1:
                return 0xB01010;
            case 7:
                return 0x1060C0;
            case 9:
                return 0x8020A0;
            case 3:
            case 10:
                return 0xC09000;
            default:
                // Green covers 5 and 6; every other default type has no text and is never drawn.
                return 0x208020;
        }
    }
}
