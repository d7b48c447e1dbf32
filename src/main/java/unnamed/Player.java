package unnamed;

/**
 * A squad player: his name (an index into the player names, see GameState.playerName) and his
 * roles, a set of the flags below.
 */
public class Player {
    public static final int ROLE_BATSMAN = 1;
    /** Bowls in the match; MatchScreen gives the bowling card one Bowler per such player. */
    public static final int ROLE_BOWLER = 2;
    public static final int ROLE_KEEPER = 4;
    public static final int ROLE_CAPTAIN = 8;
    /** Bats right-handed: drawn as is, where a left-hander is drawn mirrored. */
    public static final int ROLE_RIGHT_HANDED = 16;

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
        return (roles & role) == role;
    }
}
