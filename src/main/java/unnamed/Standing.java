/*
 * Keeps a copy of one team's table row, taken field by field from a TournamentTeam by set; later
 * changes to the team's counters reach the row only when set is called again.
 */
package unnamed;

/**
 * One row of the points table: the team's name and its matches played, won and lost, and its
 * points.
 */
public class Standing {
    public String name = "";
    public int played;
    public int won;
    public int lost;
    public int points;

    public Standing() {
    }

    /**
     * Fills the row from a tournament team.
     */
    public void set(TournamentTeam team) {
        name = team.teamName;
        // The played count is wins + losses + draws, so ties count as played even though the row
        // has no column for them.
        played = team.played();
        won = team.wins;
        lost = team.losses;
        points = team.points;
    }
}
