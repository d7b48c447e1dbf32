/*
 * The constructor loads the batsman map in the player team's kit colours, sizes every pose frame
 * to the group's box and puts him in his stance. A swing is under way once canSwing is false; this
 * class only ever sets it back to true. On each tick, update advances the swing counter and
 * rebuilds the body box from the static place. paint picks the stance, the backlift or the shot
 * pose from canSwing and swingTick. isContactFrame is true on exactly one tick of a swing, and
 * resetPose gets him ready for the next delivery.
 */
package unnamed;

/**
 * The batsman at the crease, in the batting team's kit. He stands in his stance until a swing
 * is taken; the swing shows the backlift, reaches the ball on its contact frame and then holds
 * the shot's follow-through (frame, a pose of tile chosen by ShotDirection) until resetPose.
 * His place (posX, posY) is set by MatchScreen for the striker; a left-hander is drawn mirrored.
 * <p>
 * The art is a TileMap: data BATSMAN_DATA, image BATSMAN_IMAGE, whose kit marker colours (set 0
 * of the team data) take the batting team's colours. Group 0 holds the poses (0 the stance, 1 to
 * 6 the shots of AngleTable), group 1 the backlift.
 */
public class BowlerAnim {
    public static final int BATSMAN_DATA = 12290;
    public static final int BATSMAN_IMAGE = 14339;
    static final int BACKLIFT_GROUP = 1;
    /**
     * Ticks from the start of a swing to the bat meeting the ball.
     */
    static final int CONTACT_TICK = 2;

    /**
     * Static, so every instance shares the place; both the body box and paint read it.
     */
    public static int posX;
    public static int posY;

    /**
     * Pose of the shot being played (an index into tile's frames and AngleTable).
     */
    public int frame;
    /**
     * Held while the swing key is down.
     */
    public boolean swinging;
    /**
     * True until a swing is taken at the current delivery.
     */
    public boolean canSwing;
    /**
     * The poses; every frame is width x height of the group.
     */
    public Group tile;
    public int height;
    /**
     * The batsman's body, which stops a ball he does not hit (MatchScreen.checkBlocked).
     */
    public int hitX;
    public int hitY;
    public int hitWidth;
    public int hitHeight;

    TileMap map;
    /**
     * Ticks since the swing began; resetPose sets it back to 0.
     */
    int swingTick;

    public BowlerAnim() {
        map = new TileMap();
        int team = GameState.playerTeam;
        // Colours 0 and 1 of GameState.playerTeam replace the marker colours; when there are no
        // marker sets, null is passed.
        int[] kit = {Squads.kitColor(team, 0), Squads.kitColor(team, 1)};
        map.setLayerData(BATSMAN_IMAGE, kit, Squads.kitMarkers.length > 0 ? Squads.kitMarkers[0] : null);
        map.load(BATSMAN_DATA);
        tile = map.groups[0];
        // load leaves frame sizes at 0, so each frame is given the group's full box here.
        for (int i = 0; i < tile.frameCount; i++) {
            tile.frames[i].width = tile.width;
            tile.frames[i].height = tile.height;
        }
        height = tile.height;
        resetPose();
        // Runs once so that the body box holds real values before the first tick.
        update();
    }

    /**
     * Back to the stance, ready for a swing at the next delivery.
     */
    public void resetPose() {
        frame = 0;
        swingTick = 0;
        canSwing = true;
    }

    /**
     * One tick: a swing under way moves on, and the body box follows the batsman's place.
     */
    public void update() {
        // The counter stops at CONTACT_TICK + 100, so it never grows without limit while the shot
        // pose is held. Beyond CONTACT_TICK its exact value changes nothing, since only below and
        // equal to CONTACT_TICK are tested.
        if (!canSwing && swingTick < CONTACT_TICK + 100) {
            swingTick++;
        }
        // The box is the middle half of the width and spans from one eighth to seven eighths of
        // the height: a 40 x 64 tile at (100, 200) gives x 110, y 208, 20 wide and 48 tall.
        hitX = posX + (tile.width >> 2);
        hitY = posY + (tile.height >> 3);
        hitWidth = tile.width >> 1;
        hitHeight = tile.height * 3 >> 2;
    }

    /**
     * True on the one tick of a swing at which the bat meets the ball.
     */
    public boolean isContactFrame() {
        // After canSwing goes false, the first update makes swingTick 1 and the second makes it 2,
        // so contact comes on the second update and lasts until the next one.
        return !canSwing && swingTick == CONTACT_TICK;
    }

    /**
     * Draws the batsman dx pixels to the side of his place: the stance, the backlift before the
     * contact frame, then the shot's pose.
     */
    public void paint(Graphics graphics, int dx) {
        // Stance is group 0, pose 0. Backlift is group 1, pose 0, while swingTick is 0 or 1. From
        // tick 2 on, it is group 0 with the shot's pose.
        int group = 0;
        int pose = 0;
        if (!canSwing) {
            if (swingTick < CONTACT_TICK) {
                group = BACKLIFT_GROUP;
            } else {
                pose = frame;
            }
        }
        map.drawGroup(graphics, GameState.renderer, GameState.mirrored, group, pose, posX + dx, posY, 0);
    }
}
