/*
 * Describes a group as a half-open range of indexes into the tournament's team list, plus a name.
 * Start 4 and end 8 give a size of 4; set stores the values as given.
 */
package unnamed;

/**
 * One group of the tournament: its teams are the tournament's teams from groupStart up to, not
 * including, groupEnd.
 */
public class TournamentGroup {
    public int groupStart;
    public int groupEnd;
    public String groupName = "";

    public TournamentGroup() {
    }

    public void set(int start, int end, String name) {
        groupStart = start;
        groupEnd = end;
        groupName = name;
    }

    public int size() {
        return groupEnd - groupStart;
    }
}
