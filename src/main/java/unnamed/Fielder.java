/*
 * The caller sets action and looping. update steps the frame after a delay and moves a fielder who
 * is chasing; paint draws a block sized by action and frame; reset returns him to idle and undoes
 * any chase movement.
 */
package unnamed;

/**
 * A fielder of the bowling side, drawn in its kit colour. action picks the animation: 0 the idle
 * stance, 1 a celebration, 2 a catch, 3 a chase after the ball, in which the fielder runs the way
 * he faces. A looping animation repeats; any other stops on its last frame.
 */
public class Fielder {
    public int x;
    public int y;
    public int width;
    public int height;
    public int action;
    public int frame;
    public boolean looping;
    public boolean facingLeft;

    /** Frames of the idle, celebration, catch and chase animations. */
    static final int[] FRAME_COUNTS = {4, 6, 4, 6};
    /** Pixels a chasing fielder runs per frame. */
    static final int RUN_STEP = 3;

    /**
     * After reset an odd index faces left, so fielders 0 and 2 face right and fielder 1 faces
     * left.
     */
    final int index;
    /** Where a chase started, to go back to on reset. */
    int homeX;
    boolean moved;
    /**
     * Calls skipped since the last frame step.
     */
    int wait;

    /**
     * Fielder number index (0 to 2), 24 x 40 pixels; MatchScreen places him.
     */
    public Fielder(int index) {
        this.index = index;
        width = 24;
        height = 40;
        reset();
    }

    /**
     * Back to the idle stance, and back to where a chase started.
     */
    public void reset() {
        // homeX is recorded only when a chase first moves, so a fielder who never ran keeps
        // whatever x the caller gave him.
        if (moved) {
            x = homeX;
            moved = false;
        }
        action = 0;
        frame = 0;
        looping = true;
        facingLeft = (index & 1) != 0;
        wait = 0;
    }

    /**
     * Advances the animation one frame every delay + 1 calls. A chasing fielder runs RUN_STEP
     * pixels per frame until his animation ends.
     */
    public void update(byte delay) {
        // With delay 2 the frame steps on every third call: two calls raise wait to 2, and the
        // third steps and zeroes it. A delay of 0 or less steps on every call.
        if (wait < delay) {
            wait++;
            return;
        }
        wait = 0;
        // The mask keeps the index inside the four counts even for an action above 3.
        int count = FRAME_COUNTS[action & 3];
        if (looping) {
            // Looping wraps, so idle runs 0, 1, 2, 3, 0.
            frame = (frame + 1) % count;
        } else if (frame < count - 1) {
            frame++;
            if (action == 3) {
                // homeX is the x before the first step and is kept for the rest of the chase.
                if (!moved) {
                    homeX = x;
                    moved = true;
                }
                x += facingLeft ? -RUN_STEP : RUN_STEP;
            }
        }
    }

    /**
     * Draws the fielder dx pixels to the side of his place as one solid block in the bowling
     * team's primary colour. Arms up (a celebration, a catch) make the block taller, and a running
     * stride makes it wider.
     */
    public void paint(Graphics graphics, int dx) {
        // The figure is 16 pixels wide, centred in the fielder's width.
        int px = x + dx + ((width - 16) >> 1);
        int step = frame % FRAME_COUNTS[action & 3];
        // A celebration alternates between 5 and 8 pixels of reach; a catch rises 0, 3, 6 and
        // stays at 6 from frame 2 on.
        int reach = action == 1 ? 5 + (step & 1) * 3 : action == 2 ? Math.min(step, 2) * 3 : 0;
        // On even frames of a chase before the last (0, 2 and 4), the block widens by 3 on each
        // side, 18 pixels instead of 12.
        int stride = action == 3 && step < FRAME_COUNTS[3] - 1 && (step & 1) == 0 ? 3 : 0;
        graphics.setColor(Squads.kitColor(GameState.opponentTeam, 0));
        graphics.fillRect(px + 2 - stride, y - reach, 12 + (stride << 1), height + reach);
    }
}
