/*
 * Plain data naming the two sides of one match by team index.
 */
package unnamed;

/**
 * A pairing of two teams for a match: the team indexes of the two sides, -1 before they are set.
 */
public class MatchInfo {
    public int teamA = -1;
    public int teamB = -1;
}
