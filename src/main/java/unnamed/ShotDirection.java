/*
 * Maps a target point and a side to a batsman frame, and keeps the current side in a static.
 * frameFor also sets GameState.angleMode each time it runs.
 */
package unnamed;

/**
 * Picks the batsman's shot pose for a delivery and remembers where the shot goes.
 */
public class ShotDirection {
    /**
     * Side the current shot goes to: 1 left, 0 right. MatchScreen sets it with the swing key.
     */
    public static int side;

    /**
     * Returns the BowlerAnim frame of the shot played at a ball aimed at (targetX, targetY) and hit
     * to side (1 left, 0 right). Full balls, landing near the batsman, are driven straight; short
     * ones are cut or pulled square; the column of the target only decides the side, which comes
     * with the swing key. A mirrored batsman plays the pose of the other side drawn
     * mirrored, so the angle table is switched with GameState.angleMode.
     */
    public static int frameFor(int targetX, int targetY, int side) {
        // When mirrored, side 1 plays pose 0 and side 0 plays pose 1.
        int pose = GameState.mirrored ? 1 - side : side;
        GameState.angleMode = GameState.mirrored ? 1 : 0;
        // A zero or negative fieldStep would break the division, so 1 is used instead.
        int step = Layout.fieldStep > 0 ? Layout.fieldStep : 1;
        // With fieldStep 10, a target 25 below pitchTop is row 2. Division rounds toward zero, so
        // from 1 to 9 px above pitchTop is still row 0.
        int row = (targetY - Field.pitchTop) / step;
        int shot;
        if (row >= 2) {
            shot = 0;
        } else if (row == 1) {
            shot = 1;
        } else {
            shot = 2;
        }
        // Pose 0 gives frames 1 to 3 and pose 1 gives frames 4 to 6. Row 1 with pose 1 gives frame
        // 5.
        return pose == 0 ? 1 + shot : 4 + shot;
    }
}
