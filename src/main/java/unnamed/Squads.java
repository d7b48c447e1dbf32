/*
 * Reads the team list and squads from two binary resources into static tables at start-up, and
 * publishes names, flags and a fresh Squads object to GameState. loadAll must run before loadTeam,
 * playerName or kitColor return real data; until then the tables are empty. readKit and
 * readMarkers open a team data resource again and walk it from the start, skipping what they do
 * not need. A read error is printed and the rest of that resource is skipped.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The teams of the game and their squads. loadAll reads the team data once at start-up; a Squads
 * object (GameState.squads) holds the squads of the two teams of a match, slot 0 batting and
 * slot 1 bowling.
 * <p>
 * Team data, resource TEAM_DATA (big-endian; UTF is a short length and modified UTF-8, as
 * DataOutputStream.writeUTF writes it):
 * <pre>
 * byte markerSets; per set: byte count, count x (byte red, green, blue)
 * short teams;     per team: UTF name, UTF short name, UTF nation, int primary, int secondary
 * </pre>
 * Marker set k lists the colours that sprite art uses for a kit: pixels of marker colour i take
 * a team's kit colour i (primary, then secondary). Set 0 is the batting side's art, set 1 the
 * fielding side's.
 * <p>
 * Squad data, resource SQUAD_DATA:
 * <pre>
 * short names;  names x UTF player name
 * short teams;  per team: byte players, players x (short name index, byte roles)
 * </pre>
 * The flags of all teams are one image, FLAGS, of equal flags side by side in team order;
 * FLAG_STRIP holds the flags of teams 0 and 1.
 */
public class Squads {
    /**
     * Resource ids passed to ImageLoader.open and ImageLoader.getImage.
     */
    public static final int TEAM_DATA = 2048;
    public static final int SQUAD_DATA = 2049;
    public static final int FLAGS = 3072;
    public static final int FLAG_STRIP = 3073;

    /** Kit colours (0xRRGGBB) by team. */
    static int[] primaryColors = new int[0];
    /**
     * Secondary kit colours by team, in the same order as primaryColors.
     */
    static int[] secondaryColors = new int[0];
    /** Marker colours by set, colour and red, green, blue. */
    static byte[][][] kitMarkers = new byte[0][][];
    /** Squads by team. */
    static Squad[] allSquads = new Squad[0];
    /**
     * Player names, looked up by the name index stored in the squad data.
     */
    static String[] playerNames = new String[0];

    /**
     * The squads of the match: slot 0 the batting team, slot 1 the bowling team.
     */
    public Squad[] teams = new Squad[2];

    /**
     * Reads the team and squad data and the flags, and fills GameState's team statics: teamNames,
     * teamShortNames, sourceNames (the names the opponent list is made from),
     * teamFlags, flagStrip and squads. GameState.tileResource becomes the team data resource,
     * from which the bowler's kit colours are read (GameState.readInts).
     */
    public static void loadAll() {
        ImageLoader.open(TEAM_DATA);
        // open runs first, so ImageLoader.input is the stream of this resource.
        DataInputStream in = ImageLoader.input;
        try {
            // The marker sets come first in the data and must be read before the team count.
            kitMarkers = readMarkerSets(in);
            int count = in.readUnsignedShort();
            String[] names = new String[count];
            String[] shortNames = new String[count];
            primaryColors = new int[count];
            secondaryColors = new int[count];
            for (int t = 0; t < count; t++) {
                names[t] = in.readUTF();
                shortNames[t] = in.readUTF();
                // The nation must still be read to reach the two colour ints that follow it.
                in.readUTF(); // the nation, which the game does not use
                primaryColors[t] = in.readInt();
                secondaryColors[t] = in.readInt();
            }
            // These assignments come after the loop, so a read error leaves GameState's earlier
            // names in place. The colour arrays may then be only partly filled, with zeros for the
            // rest.
            GameState.teamNames = names;
            GameState.teamShortNames = shortNames;
            // A separate copy, so changes to the opponent list do not alter teamNames.
            GameState.sourceNames = names.clone();
        } catch (IOException e) {
            System.out.println("Squads: team data " + e);
        }

        ImageLoader.open(SQUAD_DATA);
        in = ImageLoader.input;
        try {
            playerNames = new String[in.readUnsignedShort()];
            for (int i = 0; i < playerNames.length; i++) {
                playerNames[i] = in.readUTF();
            }
            allSquads = new Squad[in.readUnsignedShort()];
            for (int t = 0; t < allSquads.length; t++) {
                // The player count is one unsigned byte, so a squad holds 0 to 255 players.
                Player[] players = new Player[in.readUnsignedByte()];
                for (int p = 0; p < players.length; p++) {
                    // The name index comes before the roles byte in the data.
                    int nameId = in.readUnsignedShort();
                    players[p] = new Player(nameId, in.readUnsignedByte());
                }
                allSquads[t] = new Squad(players);
            }
        } catch (IOException e) {
            System.out.println("Squads: squad data " + e);
        }

        // Flags and the new Squads are set whether or not the reads above succeeded.
        GameState.teamFlags = ImageLoader.getImage(FLAGS);
        GameState.flagStrip = ImageLoader.getImage(FLAG_STRIP);
        GameState.tileResource = TEAM_DATA;
        // Every call to loadAll replaces GameState.squads with one whose two slots are empty.
        GameState.squads = new Squads();
    }

    /**
     * Puts the squad of team into slot (0 batting, 1 bowling).
     */
    public void loadTeam(int slot, int team) {
        // team must be below allSquads.length and slot must be 0 or 1, or an
        // ArrayIndexOutOfBoundsException is thrown.
        teams[slot] = allSquads[team];
    }

    /**
     * Name of player nameId, or an empty text for an unknown index.
     */
    static String playerName(int nameId) {
        // Out-of-range indexes such as -1 give "" rather than throwing.
        return nameId >= 0 && nameId < playerNames.length ? playerNames[nameId] : "";
    }

    /**
     * Primary (kit == 0) or secondary kit colour of team; teams past the last wrap round.
     */
    static int kitColor(int team, int kit) {
        int[] colors = kit == 0 ? primaryColors : secondaryColors;
        if (colors.length == 0) {
            // Before loadAll has read any colours, every team gets white.
            return 0xFFFFFF;
        }
        // With 12 teams, team 13 becomes 1 and team -2 becomes 2.
        team = Math.abs(team) % colors.length;
        return colors[team];
    }

    /**
     * Reads the kit colours {primary, secondary} of team from team data resource id.
     */
    static int[] readKit(int id, int team) {
        ImageLoader.open(id);
        DataInputStream in = ImageLoader.input;
        try {
            // Marker sets are read only to move past them to the team records.
            readMarkerSets(in);
            int count = in.readUnsignedShort();
            for (int t = 0; t < count; t++) {
                // Name, short name and nation are read and thrown away to reach the colours.
                in.readUTF();
                in.readUTF();
                in.readUTF();
                int primary = in.readInt();
                int secondary = in.readInt();
                // The data has no index, so every record before the wanted team is read in full.
                if (t == team) {
                    return new int[] {primary, secondary};
                }
            }
        } catch (IOException e) {
            System.out.println("Squads: kit " + e);
        }
        // Callers get null when team is not in the data or a read fails.
        return null;
    }

    /**
     * Reads marker set set from team data resource id, as the red, green and blue bytes of each
     * marker colour; null if there is no such set.
     */
    static byte[][] readMarkers(int id, int set) {
        ImageLoader.open(id);
        try {
            byte[][][] sets = readMarkerSets(ImageLoader.input);
            // A set number outside the data gives null.
            return set >= 0 && set < sets.length ? sets[set] : null;
        } catch (IOException e) {
            System.out.println("Squads: markers " + e);
            return null;
        }
    }

    private static byte[][][] readMarkerSets(DataInputStream in) throws IOException {
        byte[][][] sets = new byte[in.readUnsignedByte()][][];
        for (int s = 0; s < sets.length; s++) {
            // Each colour is exactly three bytes; readFully fills all three or throws
            // EOFException.
            sets[s] = new byte[in.readUnsignedByte()][3];
            for (int c = 0; c < sets[s].length; c++) {
                in.readFully(sets[s][c]);
            }
        }
        return sets;
    }
}
