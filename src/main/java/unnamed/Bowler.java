package unnamed;

public class Bowler {
    public int hatTrickStep;
    public int balls;
    public int hatTrickBall;
    public boolean hatTrickOn;
    public int runs;
    public int playerIndex;
    public int wickets;
}
