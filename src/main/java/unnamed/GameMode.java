/*
 * Wraps one mode number that is fixed at construction and returned unchanged by getMode. The two
 * constants name the values 1 and 2.
 */
package unnamed;

/**
 * Which screens show the score tables (TournamentScreen.paintEntries): in mode 1 the local table
 * is screen 6 and the online list screen 7, as in this game's menus; in mode 2 they are screens 8
 * and 9.
 */
public class GameMode {

    public static final int TABLES_6_AND_7 = 1;
    public static final int TABLES_8_AND_9 = 2;

    private final int mode;

    public GameMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
