/*
 * Wraps an array of players, stored as given rather than copied.
 */
package unnamed;

/**
 * The eleven players of one team, in batting order.
 */
public class Squad {
    public Player[] players;

    public Squad(Player[] players) {
        this.players = players;
    }
}
