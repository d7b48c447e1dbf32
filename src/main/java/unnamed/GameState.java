package unnamed;

public class GameState extends BaseView {
    public GameState() {
    }
    public static int screenWidth;
    public static int screenHeight;
    public static TournamentScreen tournament;
    public static int state;
    public static int round;
    public static int batsmanSide;
    public static int gameMode;
    public static int random(int a0, int a1) { return 0; }
    public static TournamentScreen records;
    public static String[] ballResults;
    public void drawSoftKeys(int a0, int a1, Graphics a2, boolean a3) {}
    public void setSoftKeys(int a0, int a1, Graphics a2, boolean a3) {}
    public static int playerTeam;
    public static int targetScore;
    public static byte rowHeight;
    public static int difficulty;
    public static Squads squads;
    public static int groundY;
    public static int opponentTeam;
    public static int loadStep;
    public static boolean progressChanged;
    public static int removedIndex;
    public static RegionDrawer renderer;
    public static boolean[] roundWon;
    public static int subState;
    public static GameImage teamFlags;
    public static String[] teamShortNames;
    public static int currentTeam;
    public static int gapSmall;
    public static int losses;
    public static int overs;
    public Roster roster;
    public static int screenMode;
    public static boolean showIntro;
    public static int teamIndex;
    public static int boundaryDistance;
    public static SoundEngine soundEngine;
    public static String[] teamNames;
    public static int wins;
    public static GameImage arrowImage;
    public static boolean mirrored;
    public static String playerName(int a0) { return null; }
    public static TeamRecord teamRecord;
    public static int timeLimit;
    public static GameImage flagStrip;
    public static int gapLarge;
    public static int lastKey;
    public static boolean loading;
    public static int m_fm;
    public static byte[] slots;
    public static int soundLabel;
    public static boolean teamsLoaded;
    public static int toggleId;
    public static long elapsedTime;
    public static String[] entryNames;
    public static boolean fastMode;
    public static boolean hasSave;
    public static int randomRange(int a0, int a1) { return 0; }
    public static boolean resultShown;
    public static byte savedSelection;
    public static int angleMode;
    public static int bestRound;
    public static byte bestScore;
    public static byte bestTime;
    public static int bonusPoints;
    public static int coins;
    public static GameImage cornerImage;
    public static int extraPoints;
    public static int lastRound;
    public static int lastScore;
    public static int lastScreen;
    public static int lineHeight;
    public static int lives;
    public static boolean[] matchWon;
    public static int matchesPlayed;
    public static int maxDistanceCap;
    public static int pendingAction;
    public static long points;
    public static byte rowGap;
    public static short savedTeams;
    public static int selectedIndex;
    public static long sessionPoints;
    public static int speed;
    public static long startTime;
    public static int userTeam;
    public static byte version;
    public static void drawImageRegion(Graphics a0, GameImage a1, int a2, int a3, int a4, int a5, int a6, int a7, boolean a8) {}
    public static RegionDrawer drawer;
    public static int finalRound;
    public static boolean firstVisit;
    public static boolean hasBothTeams;
    public static int headerHeight;
    public static int lastSelection;
    public static int layoutMode;
    public static RegionDrawer loadRegion(RegionDrawer a0, int a1) { return null; }
    public static RegionDrawer loadTintedRegion(RegionDrawer a0, int a1, int a2, int a3) { return null; }
    public static String[] nationNames;
    public int primaryColor(int a0) { return 0; }
    public byte[][] readBytes(int a0) { return null; }
    public int[] readInts(int a0) { return null; }
    public static boolean regionFlipped;
    public static boolean resumed;
    public static int scoreA;
    public static int scoreB;
    public static int scoreC;
    public int secondaryColor(int a0) { return 0; }
    public static boolean showPointsTable;
    public static String[] sourceNames;
    public static int targetStep;
    public static int tileResource;
    public static RegionDrawer tileSet;
    public static FpsCounter timer;
}
