/*
 * Two lookup tables of seven launch angles, indexed by the batsman's pose frame.
 */
package unnamed;

/**
 * Launch angle of a struck ball for each batsman pose (BowlerAnim frame), in degrees counter-
 * clockwise from the right: below 90 the ball goes right, above 90 left, and below 30 or above
 * 170 it is a square shot along the ground. anglesA serves the batsman as drawn, anglesB the
 * mirrored one (GameState.angleMode 1), whose poses hit the other way
 * (frames 1 to 3 to the left, 4 to 6 to the right).
 */
public class AngleTable {
    /**
     * Frame 0 is the stance; 1 to 3 drive, cover-drive and cut to the right, 4 to 6 drive, whip
     * and pull to the left.
     */
    public static int[] anglesA = {90, 70, 40, 20, 110, 140, 172};
    /**
     * Frames 1 to 3 hold anglesA's frames 4 to 6, and frames 4 to 6 hold its frames 1 to 3; frame
     * 0 stays at 90, straight up the screen.
     */
    public static int[] anglesB = {90, 110, 140, 172, 70, 40, 20};
}
