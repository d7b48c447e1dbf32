/*
 * Serves both as a plain name-and-score entry and as the tournament selection. getSelectedInfo
 * turns the current slot into a fixture, and getTeamIndex reads the opponent from that fixture,
 * using GameState.removedIndex as the player's side.
 */
package unnamed;

/**
 * One line of a score list: a name and a score (the local table, the online list). The team
 * selection of a tournament (GameState.teamRecord) is the same record holding the tournament's
 * fixtures in playing order, the fixture being played (setSlot) and the difficulty mode.
 */
public class TeamRecord {

    public String name = "";
    public long score;
    /** Difficulty: modes 0, 1 and 2 give the match time limits 5, 8 and 10. */
    public int mode;
    /** The fixtures in playing order; without them the player's side meets teamIndex. */
    public MatchInfo[] fixtures;
    private int slot;

    public TeamRecord() {
    }

    /**
     * Empties the line: no name, no score.
     */
    public void reset() {
        // Only name and score are cleared; mode, fixtures and slot keep their values.
        name = "";
        score = 0L;
    }

    /**
     * Selects fixture number slot; a slot outside the fixtures selects the last one.
     */
    public void setSlot(int slot) {
        this.slot = slot;
    }

    /**
     * The selected fixture. Without fixtures it is the player's side (GameState.removedIndex)
     * against the current opponent (GameState.teamIndex).
     */
    public MatchInfo getSelectedInfo() {
        if (fixtures == null || fixtures.length == 0) {
            // A new MatchInfo is built on each call from the current GameState values, so it
            // follows later changes to them, and editing it changes no stored fixture.
            MatchInfo info = new MatchInfo();
            info.teamA = GameState.removedIndex;
            info.teamB = GameState.teamIndex;
            return info;
        }
        // Both ends are clamped: with 3 fixtures, slot 5 gives fixtures[2] and slot -1 gives
        // fixtures[0].
        return fixtures[Math.max(0, Math.min(slot, fixtures.length - 1))];
    }

    /**
     * The opponent in the selected fixture: the team that is not the player's, or its first team
     * when the player's side does not play in it.
     */
    public int getTeamIndex() {
        MatchInfo info = getSelectedInfo();
        // For a fixture with teamA 4 and teamB 7, removedIndex 7 gives 4 and removedIndex 4 gives
        // 7.
        return info.teamA == GameState.removedIndex ? info.teamB : info.teamA;
    }
}
