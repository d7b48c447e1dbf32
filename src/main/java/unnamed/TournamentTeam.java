package unnamed;

public class TournamentTeam {
    public String teamName;
    public int draws;
    public int goalsAgainst;
    public int goalsFor;
    public int losses;
    public int points;
    public int rank;
    public int teamId;
    public int wins;
}
