/*
 * Holds the scorecard rows of the current innings. Construction gives eleven fresh Batsman
 * objects, and Bowler objects appear only after reset, whose count comes from bowlerCount set
 * beforehand.
 */
package unnamed;

/**
 * The batting and bowling card of the innings being played: one Batsman per player of the
 * batting squad and one Bowler per bowler of the fielding squad.
 */
public class Innings {
    /**
     * Batsmen in batting order, one per squad player.
     */
    public Batsman[] batsmen;
    /**
     * Bowlers in bowling order; MatchScreen fills in their squad indices.
     */
    public Bowler[] bowlers;
    public int batsmanCount;
    /**
     * Counted by MatchScreen before reset, which makes that many bowlers.
     */
    public int bowlerCount;

    /**
     * An innings for a squad of 11. It holds no bowlers until reset has run.
     */
    public Innings() {
        batsmanCount = 11;
        bowlerCount = 0;
        // An empty array rather than null, so code walking the bowlers before reset finds none.
        bowlers = new Bowler[0];
        batsmen = new Batsman[batsmanCount];
        for (int i = 0; i < batsmanCount; i++) {
            batsmen[i] = new Batsman();
        }
    }

    /**
     * Starts a clean card: every batsman and bowler with no figures, and bowlerCount bowlers.
     */
    public void reset() {
        // Both arrays are rebuilt from the current counts, so bowlerCount must be set before the
        // call. Objects taken from the old card keep their old figures.
        batsmen = new Batsman[batsmanCount];
        for (int i = 0; i < batsmanCount; i++) {
            batsmen[i] = new Batsman();
        }
        bowlers = new Bowler[bowlerCount];
        for (int i = 0; i < bowlerCount; i++) {
            bowlers[i] = new Bowler();
        }
    }
}
