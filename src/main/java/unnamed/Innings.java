package unnamed;

public class Innings {
    public Innings() {
    }
    public Bowler[] bowlers;
    public Batsman[] batsmen;
    public int batsmanCount;
    public int bowlerCount;
    public void reset() {}
}
