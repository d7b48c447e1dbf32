/*
 * Builds up one team's tournament record. clear sets the team and zeroes every counter, addResult
 * updates the counters from the points one match earned, and played gives the match count. The
 * default constructor makes an unassigned entry with teamId -1.
 */
package unnamed;

/**
 * One team of the tournament as the record keeps it: which team it is, its results so far, the
 * points they earned, and its place in its group.
 */
public class TournamentTeam {
    /** Index of the team in GameState's team tables. */
    public int teamId;
    public String teamName = "";
    public int wins;
    public int losses;
    /** Tied matches (a match that gave both sides one point). */
    public int draws;
    /** Match points won and given away over the tournament. */
    public int pointsFor;
    public int pointsAgainst;
    /** Points on the table: 2 a win, 1 a tie. */
    public int points;
    /** Place in its group, 1 first. */
    public int rank;

    public TournamentTeam() {
        clear(-1, "");
    }

    /**
     * Makes this the entry of team teamId called name, with nothing played.
     */
    public void clear(int teamId, String name) {
        this.teamId = teamId;
        this.teamName = name;
        wins = 0;
        losses = 0;
        draws = 0;
        pointsFor = 0;
        pointsAgainst = 0;
        points = 0;
        rank = 0;
    }

    /**
     * Counts one match that earned this team the given points (2 a win, 1 a tie, 0 a loss) out of
     * the 2 at stake.
     */
    public void addResult(int earned) {
        // Any value of 2 or more counts as a win and any negative value as a loss; the raw value
        // is still added to the points.
        if (earned >= 2) {
            wins++;
        } else if (earned == 1) {
            draws++;
        } else {
            losses++;
        }
        points += earned;
        pointsFor += earned;
        // Counts 2 points a match, so a tie adds 1 against and a win 0. Results 2, 1 and 0 give
        // points 3, pointsFor 3 and pointsAgainst 3; points and pointsFor grow together.
        pointsAgainst += 2 - earned;
    }

    public int played() {
        return wins + losses + draws;
    }
}
