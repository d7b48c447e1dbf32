/*
 * Mutable record of one innings that the match code updates in place; it has no logic beyond
 * reset.
 */
package unnamed;

/**
 * Batting figures of one batsman: runs, balls faced, boundaries, the fifty and hundred reached,
 * and his status text on the card ("out" once dismissed).
 */
public class Batsman {
    public int runs;
    public int balls;
    public int fours;
    public int sixes;
    /**
     * These flags are set by the caller and are never derived from runs here; reset clears them
     * along with the counts.
     */
    public boolean fifty;
    public boolean century;
    /**
     * Card text; MatchScreen sets it to not out at the start and to "out" on a dismissal.
     */
    public String status = "";

    /**
     * Clears the figures of an incoming batsman; his status is kept.
     */
    public void reset() {
        runs = 0;
        balls = 0;
        fours = 0;
        sixes = 0;
        fifty = false;
        century = false;
    }
}
