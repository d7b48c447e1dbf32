package unnamed;

public class TeamRecord {
    public TeamRecord() {
    }
    public long score;
    public String name;
    public int mode;
    public MatchInfo getSelectedInfo() { return null; }
    public int getTeamIndex() { return 0; }
    public void reset() {}
    public void setSlot(int a0) {}
}
