/*
 * Plain holder for the online score list that MenuTask fills.
 */
package unnamed;

/**
 * The online score list as the score server last sent it (MenuTask): players[0] to
 * players[playerCount - 1], best first.
 */
public class Roster {

    /**
     * Starts as an empty array, so a roster not yet filled lists no one.
     */
    public TeamRecord[] players = new TeamRecord[0];
    public int playerCount;

    public Roster() {
    }
}
