package unnamed;

public class Batsman {
    public int runs;
    public int balls;
    public String status;
    public int fours;
    public boolean century;
    public boolean fifty;
    public void reset() {}
    public int sixes;
}
