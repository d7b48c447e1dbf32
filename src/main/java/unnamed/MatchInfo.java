package unnamed;

public class MatchInfo {
    public int teamA;
    public int teamB;
}
