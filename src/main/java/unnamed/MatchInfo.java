package unnamed;

/**
 * A pairing of two teams for a match: the team indexes of the two sides.
 */
public class MatchInfo {
    public int teamA;
    public int teamB;

    public MatchInfo() {
        this(-1, -1);
    }

    public MatchInfo(int teamA, int teamB) {
        this.teamA = teamA;
        this.teamB = teamB;
    }
}
