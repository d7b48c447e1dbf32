/*
 * Links an Android view to a J2ME-style game loop and holds the game's shared static state. The
 * view's key and touch callbacks only queue events. frame(), run on the game thread, feeds that
 * queue to the current ScreenManager, paints it into an off-screen bitmap, and swaps in any screen
 * asked for through requestScreen. HostView.onDraw copies the bitmap under the same lock that
 * frame() holds. start() must run first, because it builds the bitmap, the view and the shared
 * assets. writeState and readState carry the screen choice and the menu fields across an Android
 * restart.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.javaground.android.AndroidBridgeActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import main.GameMIDlet;

/**
 * The game canvas and the game's shared state. The canvas draws the current top-level screen into
 * a frame bitmap on the game loop's thread, shows that bitmap in its Android view, and hands the
 * keys and touches of the view to the screen as game key codes.
 */
public class GameState extends BaseView {

    /** The canvas that is running. */
    static GameState instance;

    /**
     * One generator serves both random and randomRange, so they draw from the same sequence.
     */
    private static final FastRandom generator = new FastRandom();

    /** Key codes of the soft keys: left selects, right goes back. */
    static final int SOFT_LEFT = 27;
    static final int SOFT_RIGHT = 29;

    /**
     * Replaced only inside applyPendingScreen on the game thread. It is null until the first
     * frame, which is why onShown and onHidden check it.
     */
    private ScreenManager screen;
    /**
     * 0 means no change is waiting; 1 or 2 is a requested screen that applyPendingScreen takes and
     * clears.
     */
    private int pendingState;
    /**
     * Sized once to the display in start. Every frame repaints all of it, and drawFrame copies it
     * under the instance lock.
     */
    private Bitmap frameBitmap;
    private Graphics frameGraphics;
    private View hostView;
    /** Events from the view waiting for the game thread: kind, then two values each. */
    private final int[] events = new int[3 * 64];
    /**
     * Number of queued events, at most 64 (events.length / 3). It is read and reset only while
     * holding the events lock.
     */
    private int eventCount;

    public GameState() {
    }
    public static int screenWidth;
    public static int screenHeight;
    public static TournamentScreen tournament;
    public static int state;
    public static int round;
    public static int batsmanSide;
    public static int gameMode;
    /**
     * Returns a random number from min to max, both included.
     */
    public static int random(int min, int max) {
        // The span max - min + 1 counts both ends, so random(1, 6) asks the generator for one of 6
        // values and adds 1.
        return min + generator.nextInt(max - min + 1);
    }
    public static TournamentScreen records;
    public static String[] ballResults;
    /**
     * Draws the words of the soft keys in the bottom corners: the string table's text leftId on
     * the left (select) and rightId on the right (back); -1 draws none. bar draws a strip behind.
     */
    public void drawSoftKeys(int leftId, int rightId, Graphics graphics, boolean bar) {
        // The clip is reset to the whole screen first, so a clip the screen left behind cannot cut
        // off the labels.
        graphics.setClip(0, 0, screenWidth, screenHeight);
        int height = softKeyHeight();
        if (bar) {
            graphics.setColor(0x202040);
            graphics.fillRect(0, screenHeight - height, screenWidth, height);
        }
        SaveStore.font.setStyle(SaveStore.fontStyle);
        if (leftId != -1) {
            // Anchor 36 is BOTTOM|LEFT and 40 is BOTTOM|RIGHT in Graphics' anchor bits. Each label
            // sits 3 pixels in from its side and 2 pixels above the bottom edge.
            SaveStore.font.drawString(graphics, SaveStore.strings.getString(leftId), 3, screenHeight - 2, 36);
        }
        if (rightId != -1) {
            SaveStore.font.drawString(graphics, SaveStore.strings.getString(rightId), screenWidth - 3, screenHeight - 2, 40);
        }
    }

    /** Height of the soft-key strip at the bottom of the screen, which touches also use. */
    static int softKeyHeight() {
        // touchToKey uses the same height for the touch area, so labels and hit area line up; a
        // 14-pixel font gives a 20-pixel strip.
        return SaveStore.font.getHeight() + 6;
    }
    public static int playerTeam;
    public static int targetScore;
    public static byte rowHeight;
    public static int matchType;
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
    public Roster roster = new Roster();
    public static int screenMode;
    public static boolean showIntro;
    public static int teamIndex;
    public static int boundaryDistance;
    public static SoundEngine soundEngine;
    public static String[] teamNames;
    public static int wins;
    public static GameImage arrowImage;
    public static boolean mirrored;
    /**
     * Name of the squad player with name index nameId (Player.nameId), from the squad data.
     */
    public static String playerName(int nameId) {
        return Squads.playerName(nameId);
    }
    public static TeamRecord teamRecord = new TeamRecord();
    public static int timeLimit;
    public static GameImage flagStrip;
    public static int gapLarge;
    public static int lastKey;
    public static boolean loading;
    public static int largeFontHeight;
    public static byte[] slots = new byte[7];
    /** Text of the pause menu's sound item: 10 while sound is on, 11 while off. */
    public static int soundLabel = 10;
    public static boolean teamsLoaded;
    /** Text of the home screen's sound item: 10 while sound is on, 11 while off. */
    public static int toggleId = 10;
    public static long elapsedTime;
    public static String[] entryNames;
    public static boolean fastMode;
    public static boolean hasSave;
    /**
     * Returns a random number from min up to, but not including, max.
     */
    public static int randomRange(int min, int max) {
        // The span max - min leaves out max, so randomRange(0, 4) gives 0 to 3.
        return min + generator.nextInt(max - min);
    }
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
    /**
     * Draws the width x height region of image at (srcX, srcY) with its top left at (x, y),
     * mirrored when flipped.
     */
    public static void drawImageRegion(Graphics graphics, GameImage image, int x, int y, int width, int height, int srcX, int srcY, boolean flipped) {
        // Anchor 20 is TOP|LEFT, so (x, y) is the region's top-left corner; transform 2 is
        // Graphics' mirror.
        graphics.drawRegion(image, srcX, srcY, width, height, flipped ? 2 : 0, x, y, 20);
    }
    public static RegionDrawer drawer;
    public static int finalRound;
    public static boolean firstVisit;
    public static boolean hasBothTeams;
    public static int headerHeight;
    public static int lastSelection;
    public static int layoutMode;
    /**
     * Makes region stand for PNG resource id (a new drawer when region is null) and returns it.
     */
    public static RegionDrawer loadRegion(RegionDrawer region, int id) {
        if (region == null) {
            return new RegionDrawer(ImageLoader.getImage(id));
        }
        // Only the image of an existing drawer is swapped, so callers keep the same object.
        // loadShared makes renderer, drawer and tileSet one object, so loading through any of them
        // changes all three.
        region.image = ImageLoader.getImage(id);
        return region;
    }
    /**
     * As loadRegion, with a tinted copy of the image: each pixel keeps its alpha and takes a
     * colour between dark (for black pixels) and light (for white ones) by its brightness.
     */
    public static RegionDrawer loadTintedRegion(RegionDrawer region, int id, int light, int dark) {
        GameImage source = ImageLoader.getImage(id);
        GameImage tinted = null;
        // If the image is missing, tinted stays null and that null becomes the drawer's image.
        if (source != null) {
            int w = source.getWidth();
            int h = source.getHeight();
            int[] pixels = new int[w * h];
            source.bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                // The weights 77 + 150 + 29 sum to 256, so >> 8 keeps level within 0 to 255. White
                // gives 255 * 256 >> 8 = 255 and black gives 0.
                int level = (((p >> 16) & 0xFF) * 77 + ((p >> 8) & 0xFF) * 150 + (p & 0xFF) * 29) >> 8;
                int rgb = 0;
                // Shifts 0, 8 and 16 handle blue, green and red in turn.
                for (int shift = 0; shift <= 16; shift += 8) {
                    int d = (dark >> shift) & 0xFF;
                    // Each channel moves from dark toward light in proportion to level. With dark
                    // 0x000000, light 0xFF0000 and level 128, red becomes 0 + 255 * 128 / 255 =
                    // 128, giving 0x800000.
                    rgb |= (d + (((light >> shift) & 0xFF) - d) * level / 255) << shift;
                }
                // The source's top byte is kept, so the tint leaves transparency unchanged.
                pixels[i] = (p & 0xFF000000) | rgb;
            }
            tinted = new GameImage(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
        }
        if (region == null) {
            return new RegionDrawer(tinted);
        }
        region.image = tinted;
        return region;
    }
    /**
     * Primary kit colour (0xRRGGBB) of team.
     */
    public int primaryColor(int team) {
        return Squads.kitColor(team, 0);
    }
    /**
     * Marker colours of sprite art set (0 the batting side, 1 the fielding side) as red, green and
     * blue bytes, read from the team data resource tileResource.
     */
    public byte[][] readBytes(int set) {
        return Squads.readMarkers(tileResource, set);
    }
    /**
     * Kit colours {primary, secondary} of the fielding side, opponentTeam, read from team data
     * resource id.
     */
    public int[] readInts(int id) {
        return Squads.readKit(id, opponentTeam);
    }
    public static boolean regionFlipped;
    public static boolean resumed;
    public static int scoreA;
    public static int scoreB;
    public static int scoreC;
    /**
     * Secondary kit colour (0xRRGGBB) of team.
     */
    public int secondaryColor(int team) {
        return Squads.kitColor(team, 1);
    }
    public static boolean showPointsTable;
    public static String[] sourceNames;
    public static int targetStep;
    public static int tileResource;
    public static RegionDrawer tileSet;
    public static FpsCounter timer;

    // =========================================================================
    // The canvas at run time
    // =========================================================================

    /**
     * Starts the canvas on the main thread: full screen, the view, the shared texts, fonts and
     * images, then the screen that was current (the home screen on a fresh start).
     */
    public void start() {
        // Set first so writeState can reach this canvas. Until the first frame its screen is null,
        // so writeState records the menus (1).
        instance = this;
        setFullScreenMode(true);
        AndroidBridgeActivity activity = ActivityHost.getActivity();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The frame bitmap, the soft-key strip, groundY and the touch halves all follow the
        // display size in pixels.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        frameBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        frameGraphics = new Graphics(new Canvas(frameBitmap));
        // Key and touch input arrives through this view, and it shows the frame bitmap.
        hostView = new HostView(activity, this);
        ActivityHost.setView(hostView);
        // loadShared reads screenHeight for groundY. It must finish before any screen is built,
        // because screens use the fonts and images it loads.
        loadShared();
        // A fresh start opens on the home screen; a restored one where it was.
        Session.nextScreen = restoredState == 0 ? 0 : MenuScreen2.currentScreen;
        // restoredState 2 reopens a match, and 1 or 0 opens the menus. The screen only becomes
        // current at the next frame.
        requestScreen(restoredState == 2 ? 2 : 1, true);
        // Cleared so that a later start opens fresh unless readState runs again first.
        restoredState = 0;
    }

    /**
     * Loads what every screen shares.
     */
    private void loadShared() {
        // Built before the metrics below, which read the fonts from SaveStore's static fields.
        new SaveStore();
        // Text metrics follow the fonts: menu rows and text lines in the large font.
        largeFontHeight = SaveStore.largeFont.getHeight();
        lineHeight = SaveStore.smallFont.getHeight();
        // A byte holds heights up to 127. rowGap is half a row, so a 20-pixel font gives a
        // 10-pixel gap.
        rowHeight = (byte) largeFontHeight;
        rowGap = (byte) (largeFontHeight >> 1);
        gapSmall = 4;
        gapLarge = 10;
        // The scroll arrows are hit and placed by the size of the list arrow; text under the
        // header starts below the header's height.
        arrowImage = ImageLoader.getImage(19459);
        headerHeight = ImageLoader.getImage(22528).getHeight();
        timer = new FpsCounter();
        // One drawer is shared under three names until loadRegion or loadTintedRegion replaces one
        // of them with a new object.
        renderer = new RegionDrawer(0, 0);
        drawer = renderer;
        tileSet = renderer;
        Squads.loadAll();
        // One entry fewer than sourceNames, so sourceNames must already be filled when this line
        // runs.
        entryNames = new String[sourceNames.length - 1];
        cornerImage = ImageLoader.getImage(4096);
        regionFlipped = true;
        // Ball flight: the ground line, the longest carry and the boundary's distance.
        groundY = screenHeight >> 1;
        maxDistanceCap = 400;
        boundaryDistance = 160;
        // A match: its overs, the quick match's target and the tournament's step up, the last six
        // balls' results and the tournament's rounds.
        overs = 5;
        targetScore = 40;
        targetStep = 10;
        // All six slots hold a space, never null, before the first ball.
        ballResults = new String[6];
        for (int i = 0; i < ballResults.length; i++) {
            ballResults[i] = " ";
        }
        roundWon = new boolean[6];
        // One TournamentScreen serves as both tournament and records. applyPendingScreen later
        // points its screenManager at each new screen.
        tournament = new TournamentScreen(SaveStore.instance, this);
        records = tournament;
    }

    /**
     * Makes a new top-level screen current once the running frame is over: 1 the menus, 2 a match.
     */
    void requestScreen(int state, boolean reset) {
        // Only the choice is recorded; the switch happens in frame, so a screen can ask to be left
        // from inside its own event or paint code. A second request before then replaces the
        // first.
        pendingState = state;
    }

    private void applyPendingScreen() {
        if (pendingState == 0) {
            return;
        }
        int state = pendingState;
        // Cleared before the new screen is built, so a request made by the new screen's notify
        // calls is kept for the next check.
        pendingState = 0;
        if (screen != null) {
            // The old screen gets hideNotify and onSuspend with false. onHidden passes true when
            // the view itself is hidden.
            screen.hideNotify(false);
            screen.onSuspend(false);
        }
        if (state == 2) {
            // A match loads its images frame by frame before it is shown.
            loading = true;
            loadStep = 0;
            screen = new MatchScreen();
        } else {
            MenuScreen2.currentScreen = Session.nextScreen;
            screen = new MenuScreen2();
        }
        // The shared TournamentScreen is told which screen is now current.
        records.screenManager = screen;
        screen.showNotify(false);
        screen.onResume(false);
    }

    /** The current top-level screen. */
    ScreenManager getScreen() {
        return screen;
    }

    /**
     * Runs one frame on the game thread: the waiting events, the screen's paint, and a change of
     * screen. Returns how long to wait before the next frame.
     */
    long frame() {
        long started = System.currentTimeMillis();
        // drawFrame, onShown and onHidden take this same instance lock. The view therefore never
        // copies a half-painted bitmap, and visibility calls never land in the middle of a frame.
        synchronized (this) {
            dispatchEvents();
            // A screen that asked to be left during the events is not painted again.
            applyPendingScreen();
            // While paused, nothing is painted and the bitmap keeps the last frame.
            if (!GameMIDlet.paused) {
                frameGraphics.setClip(0, 0, screenWidth, screenHeight);
                frameGraphics.setColor(0);
                // Cleared to black each frame, so a screen that paints only part of the bitmap
                // leaves no trace of the previous one.
                frameGraphics.fillRect(0, 0, screenWidth, screenHeight);
                screen.paint(frameGraphics);
                timer.update();
            }
            // Checked again so that a screen asked for during paint is current before the next
            // frame's events.
            applyPendingScreen();
        }
        // postInvalidate can be called off the UI thread. The view then redraws on its own thread
        // through drawFrame.
        hostView.postInvalidate();
        FrameTiming timing = screen.timing;
        // With a fixed rate the frame's own time is subtracted: a frameDelay of 40 with 15 ms
        // spent gives 25. Otherwise the full delay follows every frame.
        return timing.fixedFrameRate ? timing.frameDelay - (System.currentTimeMillis() - started) : timing.frameDelay;
    }

    /**
     * Runs on the view's thread. When 64 events are already waiting, a new one is dropped and the
     * old ones are kept.
     */
    private void queue(int kind, int a, int b) {
        synchronized (events) {
            if (eventCount < events.length / 3) {
                events[eventCount * 3] = kind;
                events[eventCount * 3 + 1] = a;
                events[eventCount * 3 + 2] = b;
                eventCount++;
            }
        }
    }

    private void dispatchEvents() {
        int[] waiting;
        int count;
        synchronized (events) {
            count = eventCount;
            // The copy is taken under the lock and handled outside it, so the view thread can keep
            // queuing while screens react.
            waiting = events.clone();
            eventCount = 0;
        }
        for (int i = 0; i < count; i++) {
            int a = waiting[i * 3 + 1];
            int b = waiting[i * 3 + 2];
            // Kind 0 is a key press, 1 a key release and 2 a touch, as queued by the three
            // callbacks below.
            switch (waiting[i * 3]) {
                case 0:
                    keyDown(a);
                    break;
                case 1:
                    screen.onKeyRelease(a);
                    break;
                case 2:
                    // A touch becomes a press and a release at once, delivered in the same frame.
                    int key = touchToKey(a, b);
                    if (key != 0) {
                        keyDown(key);
                        screen.onKeyRelease(key);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void keyDown(int key) {
        // onKeyAction runs before onKey, and onFire comes last for fire keys, so a screen sees a
        // fire key three times in that order.
        screen.onKeyAction(key);
        screen.onKey(key);
        // 8 and keypad 5 are the fire game action.
        if (key == 8 || key == 21) {
            screen.onFire(key);
        }
    }

    /**
     * Turns a touch into the key code of what was touched: the soft keys in the bottom corners,
     * the areas the menus publish (rows, arrows, icons), the on-screen keypad of the name entry,
     * the pause menu's rows, and in play the left or right half of the screen. 0 when nothing.
     */
    private int touchToKey(int x, int y) {
        // Only the outer thirds of the bottom strip are soft keys. On a 320-pixel-wide screen, x
        // below 106 is left and x above 214 is right; the middle third falls through to the checks
        // below.
        if (y >= screenHeight - softKeyHeight()) {
            if (x < screenWidth / 3) {
                return SOFT_LEFT;
            }
            if (x > screenWidth - screenWidth / 3) {
                return SOFT_RIGHT;
            }
        }
        // The menus map their own areas and are checked before the static state.
        if (screen instanceof MenuScreen2) {
            return ((MenuScreen2) screen).touchKey(x, y);
        }
        switch (state) {
            case 7:
                return SaveStore.keypadKey(x, y);
            case 2:
                return MatchScreen.menu == null ? 0 : MatchScreen.menu.keyForRow(MatchScreen.menuIndex, x, y);
            case 4:
                // 20 and 22 are keypad 4 and 6 (16 + 4 and 16 + 6), so the left half of the screen
                // presses 4 and the right half presses 6.
                return x < screenWidth / 2 ? 20 : 22;
            default:
                return 0;
        }
    }

    @Override
    protected void onKeyPressed(int key) {
        // Like the other input callbacks, this only queues; the screen sees the key in the next
        // frame on the game thread.
        queue(0, key, 0);
    }

    @Override
    protected void onKeyReleased(int key) {
        queue(1, key, 0);
    }

    @Override
    protected void onPointerPressed(int x, int y) {
        queue(2, x, y);
    }

    @Override
    protected void onShown() {
        // Held under the instance lock so it cannot run while frame is painting or changing
        // screens.
        synchronized (this) {
            if (screen != null) {
                screen.showNotify(true);
                screen.onResume(true);
            }
        }
    }

    @Override
    protected void onHidden() {
        synchronized (this) {
            if (screen != null) {
                screen.hideNotify(true);
                screen.onSuspend(true);
            }
        }
    }

    /** Draws the last frame into canvas. */
    synchronized void drawFrame(Canvas canvas) {
        // Synchronized on the instance, the same lock frame paints under, so this always copies a
        // finished frame.
        canvas.drawBitmap(frameBitmap, 0, 0, null);
    }

    // =========================================================================
    // Saved instance state
    // =========================================================================

    /** The top-level screen read back from a saved state: 1 menus, 2 a match, 0 none. */
    private static int restoredState;

    /**
     * Writes which screen is current and what the screens keep in static fields.
     */
    static void writeState(DataOutputStream out) throws IOException {
        // The order of writes is the order readState reads back, so every field must keep its
        // place in both. writeByte keeps only the low 8 bits, so each value must fit a byte: 200
        // reads back as -56.
        out.writeByte(instance != null && instance.screen instanceof MatchScreen ? 2 : 1);
        out.writeByte(MenuScreen2.currentScreen);
        out.writeByte(savedSelection);
        out.writeBoolean(SaveStore.soundOn);
        out.writeByte(toggleId);
        out.writeByte(gameMode);
        out.writeByte(matchType);
        out.writeByte(playerTeam);
        out.writeByte(opponentTeam);
        out.writeByte(removedIndex);
        out.writeByte(teamIndex);
        out.writeByte(screenMode);
        out.writeBoolean(showIntro);
    }

    static void readState(DataInputStream in) throws IOException {
        // Stored in restoredState, which start uses once; the other fields go straight back to
        // their static fields.
        restoredState = in.readByte();
        MenuScreen2.currentScreen = in.readByte();
        savedSelection = in.readByte();
        SaveStore.soundOn = in.readBoolean();
        toggleId = in.readByte();
        gameMode = in.readByte();
        matchType = in.readByte();
        playerTeam = in.readByte();
        opponentTeam = in.readByte();
        removedIndex = in.readByte();
        teamIndex = in.readByte();
        screenMode = in.readByte();
        showIntro = in.readBoolean();
    }

    /**
     * The Android view the game is shown in: it draws the last frame and turns Android's keys and
     * touches into the game's key codes.
     */
    static class HostView extends View {

        private final GameState game;

        HostView(Context context, GameState game) {
            super(context);
            this.game = game;
            // Focus is needed for key events to reach onKeyDown and onKeyUp, including in touch
            // mode.
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            game.drawFrame(canvas);
        }

        /**
         * Game key codes: 1 up, 6 down, 2 left, 5 right, 8 fire, 16 to 25 the digits, 3 '#',
         * 27 the left soft key, 29 the right one; 0 for a key the game does not use.
         */
        static int gameKey(int keyCode) {
            // Digits map in sequence: KEYCODE_7 gives 16 + 7 = 23.
            if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                return 16 + keyCode - KeyEvent.KEYCODE_0;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return 1;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return 6;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return 2;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return 5;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    return 8;
                case KeyEvent.KEYCODE_POUND:
                    return 3;
                case KeyEvent.KEYCODE_SOFT_LEFT:
                case KeyEvent.KEYCODE_MENU:
                    return SOFT_LEFT;
                case KeyEvent.KEYCODE_SOFT_RIGHT:
                // BACK maps to the right soft key, so onKeyDown consumes it and the game's own
                // back handling runs.
                case KeyEvent.KEYCODE_BACK:
                    return SOFT_RIGHT;
                default:
                    return 0;
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            int key = gameKey(keyCode);
            if (key == 0) {
                // Keys the game does not map go to View's handling, so volume and similar keys
                // keep their system behaviour.
                return super.onKeyDown(keyCode, event);
            }
            ViewNotifier.notifyKeyPressed(game, key);
            return true;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            int key = gameKey(keyCode);
            if (key == 0) {
                return super.onKeyUp(keyCode, event);
            }
            ViewNotifier.notifyKeyReleased(game, key);
            return true;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    ViewNotifier.notifyPointerPressed(game, x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    ViewNotifier.notifyPointerMoved(game, x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    ViewNotifier.notifyPointerReleased(game, x, y);
                    break;
                default:
                    break;
            }
            // Returning true consumes ACTION_DOWN, which Android requires before it delivers the
            // MOVE and UP events that follow.
            return true;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            ViewNotifier.notifySizeChanged(game, w, h);
        }
    }
}
