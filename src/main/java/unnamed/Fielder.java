package unnamed;

/**
 * A fielder of the bowling side, drawn in its kit colours. action picks the animation: 0 the idle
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
    static final int SKIN = 0xE0B080;

    final int index;
    /** Where a chase started, to go back to on reset. */
    int homeX;
    boolean moved;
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
        if (wait < delay) {
            wait++;
            return;
        }
        wait = 0;
        int count = FRAME_COUNTS[action & 3];
        if (looping) {
            frame = (frame + 1) % count;
        } else if (frame < count - 1) {
            frame++;
            if (action == 3) {
                if (!moved) {
                    homeX = x;
                    moved = true;
                }
                x += facingLeft ? -RUN_STEP : RUN_STEP;
            }
        }
    }

    /**
     * Draws the fielder dx pixels to the side of his place: cap and shirt in the bowling team's
     * primary colour, trousers in its secondary one.
     */
    public void paint(Graphics graphics, int dx) {
        int team = GameState.opponentTeam;
        // The figure is 16 pixels wide, centred in the fielder's width.
        int px = x + dx + ((width - 16) >> 1);
        int py = y;
        int step = frame % FRAME_COUNTS[action & 3];
        boolean running = action == 3 && step < FRAME_COUNTS[3] - 1;
        // legs
        graphics.setColor(Squads.kitColor(team, 1));
        int stride = running ? ((step & 1) == 0 ? 3 : -3) : 0;
        graphics.fillRect(px + 4 + stride, py + 22, 3, 18);
        graphics.fillRect(px + 9 - stride, py + 22, 3, 18);
        // body and head
        graphics.setColor(Squads.kitColor(team, 0));
        graphics.fillRect(px + 3, py + 8, 10, 14);
        graphics.setColor(SKIN);
        graphics.fillArc(px + 4, py, 8, 8, 0, 360);
        graphics.setColor(Squads.kitColor(team, 0));
        graphics.fillRect(px + 4, py, 8, 3);
        // arms
        graphics.setColor(SKIN);
        switch (action) {
            case 1: {
                int lift = (step & 1) * 3;
                arm(graphics, px + 3, py + 9, px - 1, py - 5 - lift);
                arm(graphics, px + 12, py + 9, px + 16, py - 5 - lift);
                break;
            }
            case 2: {
                int reach = step < 2 ? step * 3 : 6;
                arm(graphics, px + 3, py + 10, px + 6, py + 4 - reach);
                arm(graphics, px + 12, py + 10, px + 9, py + 4 - reach);
                graphics.setColor(0xC02020);
                graphics.fillArc(px + 5, py + 1 - reach, 5, 5, 0, 360);
                break;
            }
            case 3: {
                int swing = (step & 1) == 0 ? 4 : -4;
                arm(graphics, px + 3, py + 9, px + 1 - swing, py + 19);
                arm(graphics, px + 12, py + 9, px + 14 + swing, py + 19);
                break;
            }
            default: {
                int bob = step >> 1;
                arm(graphics, px + 3, py + 9, px + 1, py + 20 - bob);
                arm(graphics, px + 12, py + 9, px + 14, py + 20 - bob);
                break;
            }
        }
    }

    private static void arm(Graphics graphics, int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1, y1, x2, y2);
        graphics.drawLine(x1 + 1, y1, x2 + 1, y2);
    }
}
