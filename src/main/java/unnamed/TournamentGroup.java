package unnamed;

public class TournamentGroup {
    public int groupEnd;
    public String groupName;
    public int groupStart;
}
