package unnamed;

public class Squad {
    public Player[] players;
}
