package unnamed;

public class Roster {
    public TeamRecord[] players;
    public int playerCount;
}
