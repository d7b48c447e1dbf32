package unnamed;

public class Standing {
    public String name;
    public int lost;
    public int played;
    public int points;
    public int won;
}
