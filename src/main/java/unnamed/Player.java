/*
 * A squad player and a test of his role flags.
 */
package unnamed;

/**
 * A squad player: his name (an index into the player names, see GameState.playerName) and his
 * roles, a set of flags. MatchScreen tests two of them: 2, bowls in the match (the bowling card
 * gets one Bowler per such player), and 16, bats right-handed (drawn as is, where a left-hander
 * is drawn mirrored).
 */
public class Player {
    public int nameId;
    public int roles;

    public Player(int nameId, int roles) {
        this.nameId = nameId;
        this.roles = roles;
    }

    /**
     * True when the player has every role flag in role.
     */
    public boolean hasRole(int role) {
        // Every bit of role must be set. With roles 18 (2 | 16), hasRole(2) and hasRole(18) are
        // true and hasRole(6) is false; hasRole(0) is always true.
        return (roles & role) == role;
    }
}
