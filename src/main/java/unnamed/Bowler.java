/*
 * Field holder for one bowler's figures; it has no logic, and the match code updates every field.
 */
package unnamed;

/**
 * Bowling figures of one bowler, with the state of a hat-trick in progress: hatTrickBall is his
 * ball count at the first of the wickets and hatTrickStep counts the wickets in a row.
 */
public class Bowler {
    /**
     * Index of the bowler in the fielding squad.
     */
    public int playerIndex;
    public int balls;
    public int runs;
    public int wickets;
    /**
     * Marks that a run of wickets is being tracked; it is kept alongside hatTrickStep and
     * hatTrickBall.
     */
    public boolean hatTrickOn;
    public int hatTrickStep;
    public int hatTrickBall;
}
