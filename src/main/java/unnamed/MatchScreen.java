/*
 * Runs a limited-overs batting match in which the player chases GameState.targetScore. Each paint
 * call does one of two things. While loading, it draws the loading dots, loads images for the
 * current GameState.loadStep and builds the match in initMatch on the frame that ends loading.
 * Otherwise it advances one tick through updateTick and draws the screen chosen by GameState.state
 * in drawState. Keys reach onKey, which sends them to handleMenuKey on the pause menu (state 2)
 * and to handleKey elsewhere, and handleKey moves between the target, batting-card, bowling-card,
 * intro, play and result states. Play (state 4) runs in updateGame: a countdown bowls each ball, a
 * held key swings, and the ball's path decides runs, wickets, balls, overs and the end of the
 * match. Most state is shared through static fields of GameState, SaveStore and this class, so
 * images from loadImages and anchors from computeLayout must exist before the draw methods read
 * them.
 */
package unnamed;

public class MatchScreen extends ScreenManager {
    /**
     * Eight images filled at load step 10 from consecutive ids. drawTargetScreen picks one by
     * GameState.playerTeam, so team indices used there must stay below 8. Being static, they
     * outlive the screen, and releaseImages(4) does not clear them.
     */
    public static GameImage[] bowlerImages;
    /**
     * When set, drawPitchBackground fills the screen through Collision.fill and draws batImage
     * shifted by flashX. drawGame then draws the fielders, bowlerAnim and stumps shifted by flashX
     * and leaves out the effects. initMatch and each finished shot clear it.
     */
    public static boolean isFlashing;
    /**
     * Pause menu pages, created by showNotify on a first show and dropped by hideNotify(false);
     * setMenu and the menu key handlers use it, so they must not run between a final hide and the
     * next first show.
     */
    public static MenuScreen menu;
    /**
     * Id of the menu page on show, set through setMenu. Page 0 is the command list. Pages 2, 3 and
     * 4 show scroll text, so handleMenuKey scrolls there instead of moving a selection. Page 5
     * holds the text that selectMenuItem answers by leaving the match. drawInnings also reads it
     * to decide on the runs-needed line.
     */
    public static int menuIndex;
    public static int menuPrevIndex;
    /**
     * Highlighted entry of the pause menu page on show: MenuScreen.drawScreen keeps it up to date
     * and selectMenuItem acts on it.
     */
    public static int selectedOption;
    public static GameImage pitchImageRight;
    /**
     * Left edge at which the crease is drawn so that it is centred, (screen width - crease width)
     * / 2; updateBatters derives ball.startX from it.
     */
    public static int pitchX;
    /**
     * Top of the ground strip, the screen height less batImage's height; the crease and the
     * selected bat are drawn against it.
     */
    public static int pitchY;
    public static GameImage bowlerIndicatorImage;
    public static GameImage crowdImage;
    /**
     * Candidate x positions for the delivery target, refilled by computeFieldPositions before each
     * ball from three of the four pitch columns.
     */
    public static int[] fieldXs;
    /**
     * Candidate rows for the delivery target; the fourth slot is filled only for the medium style,
     * which chooses from four rows.
     */
    public static int[] fieldYs;
    public static GameImage pitchImageLeft;
    /**
     * Frame sizes read from batterSprites by computeLayout. Half the difference between the bowler
     * and bat sizes centres bowlerIndicatorImage on an anchor.
     */
    public static int batSpriteHeight;
    public static int batSpriteWidth;
    public static int bowlerSpriteWidth;
    public static int bowlerSpriteHeight;
    /**
     * Index into labelX and labelY of the anchor that drawOverlay marks with bowlerIndicatorImage
     * when SaveStore.showIndicator is on; setTargetIndex sets it together with targetTimer.
     */
    public static int targetIndex;
    public static int targetTimer;
    /**
     * Sprite sheets loaded at load step 15. batterFrames holds one copy of each sheet made by
     * withAlpha(255), at the same index. computeLayout reads sheets 3, 4 and 5, so the loaded set
     * needs at least six.
     */
    public static SpriteSheet[] batterSprites;
    public static SpriteSheet[] batterFrames;
    static int batOffsetX;
    static int batOffsetY;
    /**
     * Particle settings read by initParticles. particleCount sizes every particle array,
     * particleFrames - 1 is the highest frame index asked of GameState.random, and the min/max
     * pairs bound each particle's random x and y velocity.
     */
    public static int particleCount = 70;
    public static int particleFrames = 6;
    public static int particleMinX = -2;
    public static int particleMaxX = 2;
    public static int particleMinY = 2;
    public static int particleMaxY = 4;
    public static int particleSpeedA = 10;
    public static int particleSpeedB = 20;
    public static int particleSpeedC = 30;
    /**
     * Six screen anchors filled by computeLayout. Indices 2 and 3 sit at the same height near the
     * bottom, left and right of centre, and drawOverlay and drawBowlerIndicator place the pitch
     * images and the indicator there. Index 5 gives the y of GameState.cornerImage.
     */
    public static int[] labelX = new int[6];
    public static int[] labelY = new int[6];
    public static int fadeStep = 10;
    public static int fadeLimit = 50;
    /**
     * Reset by initMatch, so it counts the sixes of one match only.
     */
    public int sixCount = 0;
    /**
     * End-of-over countdown. The over-ending ball sets it to Layout.delaySeconds * 15, and
     * updateGame lowers it every tick while it is at least 0 and settles the over when it reaches
     * exactly 0. From its start value 0 it falls to -1 on the first tick without acting, and it
     * stays below 0 until the next over ends.
     */
    int delayFrames = 0;
    /**
     * Length of the runner cycle in drawRunAnimation. With 6, ticks 1 to 3 show the right half of
     * runnerImage, ticks 4 and 5 the left half, and tick 6 draws nothing and restarts the count.
     */
    int runnerFrameLimit = 6;
    /**
     * True until the first batting card is dismissed: the state 22 handler then shows the intro
     * (state 23) instead of the bowling card. The target screen's select handler sets it again.
     */
    private boolean isFirstBall = true;
    private boolean isFirstOver = true;
    /**
     * Index of the fielder that collidesWithFielder last found touching the ball, or -1.
     * updateGame clears it at the start of every in-flight tick and indexes fielders with it only
     * right after a successful test.
     */
    int outFielderIndex = -1;
    /**
     * Left edge of the banner animation. It starts at half the screen width, and animateBanner
     * moves it 5 pixels per draw until it passes the right edge.
     */
    int bannerX = 0;
    /**
     * updateTargetScore reads the first entry as the lowest target: with 40 the new target comes
     * from GameState.random(40, 60).
     */
    public int[] scoreValues = {40, 100, 120};
    boolean isCatchShrinking = false;

    /**
     * Loading-dot geometry. loadBarSize is both the dot diameter and half the spacing between dot
     * starts, set once to 6% of the screen width; loadBarLeft centres loadBarCount + 1 slots of
     * twice that size. Example: width 240 gives size 14, left 36 and dots starting at x 50, 78,
     * 106, 134 and 162.
     */
    int loadBarLeft;
    int loadBarSize;

    // === FLAGS & STATE ===
    boolean isOutCalled;
    /**
     * Set inside checkStumping when a blocked ball rests in the zone round the stumps; cleared by
     * the same wind-down as isOutCalled.
     */
    boolean isStumped;
    boolean isCaught;
    /**
     * Set when a swing is made on the side of the ball's target. The contact test near the end of
     * updateGame needs it before startRunningShot can run, and it is cleared once the struck ball
     * has been scored.
     */
    boolean isBallInPlay;
    int flashX;
    /**
     * Runs of the current delivery, from computeShotOutcome or 0 on a wicket. It is written into
     * the over's result cell, tested for 3 to change ends, and tested for 4 or more to keep the
     * ball visible and to centre the timing marker.
     */
    int lastShotRuns;
    /**
     * Team runs, compared with GameState.targetScore after each scored ball and at each over's
     * end.
     */
    int totalRuns;
    int wicketsDown;
    /**
     * Striker and non-striker indices into innings.batsmen and squad 0's players. A new batsman
     * takes the index one above the higher of the two, so the batting order follows the squad
     * list.
     */
    int batterIndex;
    /**
     * Index into innings.bowlers. It moves on by one at the end of each over and wraps to 0 after
     * the last bowler.
     */
    int bowlerIndex;
    int nonStrikerIndex;
    int batsmenIn;
    /**
     * Picked again on each swing as GameState.random(0, 50) % 2, and read when the struck ball is
     * scored.
     */
    byte shotType;
    /**
     * Countdown, in ticks, for winding down a delivery, armed to Layout.delaySeconds * 15 after a
     * shot, a wicket or a ball that ends unplayed. Effects start and the banner runs in its last
     * 15 ticks, and batterAnim updates once at its midpoint.
     */
    int shotTimer;

    // === IMAGES ===
    GameImage batImage;
    /**
     * Its width centres pitchX, so it must be loaded (load step 10) before initMatch runs.
     */
    GameImage crease;
    GameImage scoreBoardTop;
    GameImage scoreBoardTile;
    GameImage wicketIcon;
    GameImage timingBar;
    GameImage introBackground;
    GameImage batImageIdle;
    GameImage crowdLeftImage;
    GameImage crowdRightImage;
    GameImage runnerImage;
    int lastMenuIndex;
    /**
     * Keeps the records prepare-and-save at load step 10 to one per load; cleared when the state
     * 15 restart reloads the match.
     */
    public boolean hasSavedMatch;
    public boolean isMatchRunning;

    // === GAME OBJECTS ===
    GameLoader gameLoader;
    /**
     * batterAnim, ball, stumps, bowlerAnim, effects and innings are created together by initMatch.
     * releaseImages(4) drops all but effects and innings. Every play update and draw method
     * assumes they exist.
     */
    FrameAnimation batterAnim;
    Ball ball;
    Field stumps;
    BowlerAnim bowlerAnim;
    Fielder[] fielders;
    ShotEffect effects;
    Innings innings;
    GameImage scoreIcon;

    // === STATE FLAGS ===
    boolean isBallBowled;
    /**
     * Timing from getSwingTiming: -1 no swing, 0 before the window, 1 in it, 2 after it.
     */
    byte swingTiming;
    /**
     * Ticks left before the next ball; initMatch and each release set it to 45, and updateGame
     * acts on it at 35, 30 and 0.
     */
    int delayTimer;
    /**
     * Marks a scored delivery being wound down. It selects the shot branch of updateGame and lets
     * drawTimingBar draw the marker for a shot.
     */
    boolean isShotAnimating;
    GameImage titleBanner;
    GameImage titleTop;

    GameImage titleBottom;

    // === UI ===
    GameImage titleAccent;
    /**
     * Banner animation loaded at load step 10; animateBanner cycles the frames of its group 0.
     */
    TileMap bannerAnim;
    int bannerFrame;
    /**
     * One formatted line per batsman and per bowler, rebuilt by updateScoreboard and
     * updateBowlerBoard before being joined into the scroll text.
     */
    String[] scoreLines;
    String[] bowlerLines;

    // === MISC ===
    int stumpsZoneLeft;
    int stumpsZoneTop;
    int stumpsZoneRight;
    int stumpsZoneBottom;

    /**
     * Loaded by loadImages type 20 and dropped by releaseImages(20); drawParticles cuts every
     * particle from it.
     */
    RegionDrawer particleImage;
    int particleTick;

    int[] particleVelocityY;
    int[] particleVelocityX;
    int[] particleFrameIndex;
    int runnerFrameCounter;
    public GameImage wicketImage;
    public GameImage bowledImage;

    public GameImage lbwImage;

    public GameImage resultBackground;
    public GameImage resultOverlay;
    public GameImage stadiumImage;

    RegionDrawer selectedBatImage;

    /**
     * Balls per over, set to 6 by initMatch; every over test is ball.ballsInOver % ballPeriod ==
     * 0.
     */
    private int ballPeriod;
    /**
     * Four column x values and four row y values that split the pitch, filled by
     * computeFieldPositions.
     */
    int[] fielderXPositions;
    int[] fielderYPositions;
    /**
     * True after an odd number of overs: the state 22 handler sets it from (ball.oversDone - 1) %
     * 2. Example: after the first over it is true, after the second false.
     */
    boolean isSwapped;

    /**
     * Distance in pixels of the timing marker from the centre of timingBar, set at bat contact.
     * drawTimingBar places early and out markers left of centre and late and blocked ones right of
     * it.
     */
    private int timingOffset;
    /**
     * Set when a batsman is out without scoring. The wicket wind-down waits until animateBanner
     * has moved the banner past the right edge and cleared this flag.
     */
    boolean isBannerShowing;
    /**
     * Batsmen shown on the two HUD rows. They start at 0 and 1 and change in updateBatters when
     * one of them is out, so the rows stay put when the striker and non-striker swap.
     */
    int hudRowBatsman;
    int hudRow2Batsman;

    /**
     * Particle positions, one per particle, set at random over the whole screen by initParticles.
     */
    int[] particleXs;
    int[] particleYs;
    int particleStartX;
    int particleStartY;
    /**
     * Loading progress, GameState.loadStep * 5 capped at 100.
     */
    int loadPercent;

    /**
     * Number of fielders, fixed by the constructor from the screen width. Code that names
     * fielders[2] directly checks for a width over 240, where this count is 3.
     */
    public byte fielderCount;
    int[] lockedFlag;

    // Particle source regions in the particle image
    int[] particleSourceX = {0, 29, 46, 66, 86, 94};
    int[] particleSourceY = {0, 5, 4, 4, 7, 7};
    int[] particleSizesX = {29, 17, 20, 20, 8, 8};
    int[] particleSizesY = {28, 17, 21, 21, 13, 13};

    /**
     * Number of loading dots drawn filled. drawLoadingBars raises it each call and wraps it to 0
     * once it reaches loadBarCount + 1.
     */
    int loadBarIndex = 0;
    /**
     * Times of the previous and current drawLoadingBars calls, used to hold each loading frame.
     */
    long previousFrameTime = 0;
    long lastFrameTime = 0;
    int loadBarCount = 5;

    /**
     * The running game and the shared settings store, looked up once by the constructor.
     */
    GameState game;
    SaveStore saveStore;

    /**
     * Starts on the target screen (state 21). fielderCount becomes the number of fielders: 3 on
     * screens wider than 240, otherwise 2.
     */
    public MatchScreen() {
        game = (GameState) getGame();
        Device.active = true;
        GameState.state = 21;
        saveStore = SaveStore.instance;
        Device.timer = -10L;
        if (GameState.screenWidth > 240)
            fielderCount = 3;
        else
            fielderCount = 2;
        lockedFlag = new int[1];
    }

    // =========================================================================
    // ===========================OVERLAY RENDERING================================
    // =========================================================================
    public static void drawOverlay(Graphics graphics) {
        // Recomputes all anchors first, so the overlay follows the current sprite and screen
        // sizes. Because of that, every call reads batterSprites, which must already be loaded.
        computeLayout();
        graphics.drawImage(GameState.cornerImage, GameState.screenWidth - GameState.cornerImage.getWidth(), labelY[5], 20);
        // Each pitch image is drawn with its top-left a quarter of its own size up and left of
        // anchor 2 or 3.
        graphics.drawImage(pitchImageLeft, labelX[2] - pitchImageLeft.getWidth() / 4, labelY[2] - pitchImageLeft.getHeight() / 4, 20);
        graphics.drawImage(pitchImageRight, labelX[3] - pitchImageRight.getWidth() / 4, labelY[3] - pitchImageRight.getHeight() / 4, 20);

        // The indicator goes on the anchor picked by targetIndex, offset by half the bowler-to-bat
        // size gap and by fractions of its own width.
        if (SaveStore.showIndicator)
            graphics.drawImage(
                    MatchScreen.bowlerIndicatorImage,
                    MatchScreen.labelX[MatchScreen.targetIndex]
                            - (MatchScreen.bowlerSpriteWidth - MatchScreen.batSpriteWidth >> 1)
                            - MatchScreen.bowlerIndicatorImage.getWidth() / 3
                            + 4,
                    MatchScreen.labelY[MatchScreen.targetIndex]
                            - (MatchScreen.bowlerSpriteHeight - MatchScreen.batSpriteHeight >> 1)
                            - MatchScreen.bowlerIndicatorImage.getWidth() / 4
                            - 3,
                    20);

    }

    /**
     * Maps a run count for computeShotOutcome: 4 gives 6, 6 gives 4, 3 gives 2, and any other
     * value gives 0. It is called only when the unchanged runs would leave the total exactly one
     * below the target.
     */
    private int scoreForShot(int shot) {
        int result = 0;
        switch (shot) {
            case 4:
                result = 6;
                break;
            case 3:
                result = 2;
                break;
            case 6:
                result = 4;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Stores the anchor index that drawOverlay marks and restarts targetTimer at 4.
     */
    public static void setTargetIndex(int index) {
        MatchScreen.targetIndex = index;
        MatchScreen.targetTimer = 4;
    }

    /**
     * Called from the state 24 handler when a match has finished outside mode 1. It reloads the
     * opponent into squad slot 1. In tournament mode on the final round it shows state 20 for
     * three or more wins, or state 25 otherwise, loads that state's images, resets the tournament
     * and saves the records. In every other case it frees the match images and switches to screen
     * 12 when the tournament result is 0, or to 14 otherwise, with the menu target two past its
     * base.
     */
    private void finishInnings() {
        System.out.println(GameState.round + "mira opponent" + GameState.tournament.stage);
        GameState.squads.loadTeam(1, GameState.opponentTeam);
        if (GameState.gameMode == 0 && GameState.round == GameState.finalRound) {
            if (GameState.wins >= 3) {
                GameState.state = 20;
            } else {
                GameState.state = 25;
            }
            // Type 20 loads the particles the state 20 screen draws; type 25 matches no case and
            // loads nothing.
            loadImages(0, GameState.state);
            GameState.tournament.reset();
            GameState.records.save();

        } else {
            if (GameState.tournament.getResult() == 0) {
                Session.nextScreen = 12;
                GameState.subState = 0;
                releaseImages(4);
                switchScreen(1, true);
                SaveStore.menuTarget = SaveStore.menuBase + 2;
            } else {
                Session.nextScreen = 14;
                GameState.subState = 0;
                releaseImages(4);
                switchScreen(1, true);
                SaveStore.menuTarget = SaveStore.menuBase + 2;
            }
        }

    }

    /**
     * Picks a new target for a tournament match. The result comes from the try block,
     * GameState.random(scoreValues[0], scoreValues[0] + 20), which gives a target from 40 to 60
     * with the shown values. The value set by the if/else is what remains only if random throws.
     */
    private void updateTargetScore() {
        if (totalRuns >= GameState.targetScore) {
            GameState.targetScore = GameState.targetScore + GameState.targetStep;
        } else {
            GameState.targetScore = scoreValues[0];
        }
        try {
            GameState.targetScore = GameState.random(scoreValues[0], scoreValues[0] + 20);
        } catch (Exception e1) {
            System.out.println(" update target score exception" + e1);
        }
    }

    /**
     * Derives sprite sizes and the six anchors from batterSprites and the screen size. Anchors 2
     * and 3 share a y two bat heights plus half the bowler-to-bat height gap above the bottom.
     * Example: a screen 320 high, bat height 20 and bowler height 30 give y 320 - 40 - 5 = 275.
     */
    public static void computeLayout() {
        batSpriteHeight = MatchScreen.batterSprites[5].frameHeight(5);
        batSpriteWidth = MatchScreen.batterSprites[3].frameWidth(3);
        bowlerSpriteHeight = MatchScreen.batterSprites[4].frameHeight(4);
        bowlerSpriteWidth = MatchScreen.batterSprites[4].frameWidth(4);
        MatchScreen.batOffsetX = (MatchScreen.batterSprites[3].width - MatchScreen.batterSprites[3].width) / 2;
        MatchScreen.batOffsetY = (MatchScreen.batterSprites[3].height - MatchScreen.batterSprites[3].height) / 2;
        MatchScreen.labelX[1] = GameState.screenWidth >> 1;
        MatchScreen.labelY[1] = GameState.screenHeight - 50;
        MatchScreen.labelX[0] = 10;
        MatchScreen.labelY[0] = 80;
        // Anchor 2 sits one bowler height in from the left edge and anchor 3 two bowler heights in
        // from the right.
        MatchScreen.labelX[2] = MatchScreen.bowlerSpriteHeight;
        MatchScreen.labelY[2] = GameState.screenHeight - (MatchScreen.batSpriteHeight << 1) - (MatchScreen.bowlerSpriteHeight - MatchScreen.batSpriteHeight >> 1);
        MatchScreen.labelX[3] = GameState.screenWidth - MatchScreen.bowlerSpriteHeight * 2;
        MatchScreen.labelY[3] = GameState.screenHeight - (MatchScreen.batSpriteHeight << 1) - (MatchScreen.bowlerSpriteHeight - MatchScreen.batSpriteHeight >> 1);
        MatchScreen.labelX[4] = 150;
        MatchScreen.labelY[4] = 80;
        MatchScreen.labelX[5] = GameState.screenWidth - MatchScreen.batSpriteWidth - 10;
        MatchScreen.labelY[5] = 38;
    }

    /**
     * Moves the banner 5 pixels right per draw and steps through frame group 0, wrapping the
     * frame. Once the banner passes the screen width, it clears isBannerShowing and parks at width
     * + 20, which releases the wicket wind-down in updateGame. Example: starting at 120 on a
     * 240-wide screen, it takes 25 draws to reach 245.
     */
    private void animateBanner(Graphics graphics) {
        bannerX += 5;
        if (bannerX > GameState.screenWidth) {
            isBannerShowing = false;
            bannerX = GameState.screenWidth + 20;
        }
        bannerFrame++;
        if (bannerFrame >= bannerAnim.groups[0].frames.length) bannerFrame = 0;
        bannerAnim.drawGroup(graphics, GameState.renderer, true, 0, bannerFrame, bannerX, Field.stumpsY, 0);
    }

    /**
     * Draws the state 24 card: title images, the opponent's flag and short name, three column
     * labels and the scroll text. The state 22 handler fills that text through updateBowlerBoard
     * just before entering state 24. The labels sit at the second, third and first column steps
     * from Layout.resultColumnX, in that drawing order.
     */
    public void drawResults(Graphics graphics) {
        graphics.drawImage(titleTop, GameState.screenWidth >> 1, 0, 17);
        graphics.drawImage(titleBanner, GameState.screenWidth >> 1, Layout.bannerY, 17);
        if (GameState.state == 24)
            graphics.drawImage(titleAccent, GameState.screenWidth - 80, GameState.screenHeight - 30, 20);
        String header;
        header = SaveStore.strings.getString(93);
        SaveStore.font.setStyle(SaveStore.headerStyle);
        SaveStore.font.drawString(graphics, header, GameState.screenWidth >> 1, Layout.headerY, 17);
        graphics.setColor(0xffffff);
        // The rule's y is the banner height plus 16 and two font heights: a 40-high banner and a
        // 12-high font put it at 80.
        graphics.drawLine(0, titleBanner.getHeight() + 6 + 8 + SaveStore.font.getHeight() + SaveStore.font.getHeight() + 2, GameState.screenWidth,
                titleBanner.getHeight() + 6 + 8 + SaveStore.font.getHeight() + SaveStore.font.getHeight() + 2);

        String labelOne = SaveStore.strings.getString(101);
        String labelTwo = SaveStore.strings.getString(106);
        String labelThree = SaveStore.strings.getString(107);

        // teamFlags holds one equal-width cell per entry of teamNames, so the source x is the cell
        // width times the team index. Example: a 400-wide strip with 10 names gives 40-wide cells,
        // and team 3 starts at x 120.
        GameState.renderer.drawRegion(graphics, GameState.teamFlags,
                Layout.resultFlagX, titleBanner.getHeight() +
                        8 * 4 +
                        9,
                GameState.teamFlags.getWidth() / GameState.teamNames.length * GameState.opponentTeam,
                0,
                GameState.teamFlags.getWidth() / GameState.teamNames.length, GameState.teamFlags.getHeight(), 0, 0);
        SaveStore.font.drawString(graphics, GameState.teamShortNames[GameState.opponentTeam],
                Layout.resultNameX, titleBanner.getHeight() +
                        8 * 4 +
                        6, 20);

        SaveStore.font.drawString(graphics, labelOne, (Layout.resultColumnX + Layout.resultColumnStep * 2),
                titleBanner.getHeight() +
                        8 * 4 +
                        5, 17);
        SaveStore.font.drawString(graphics, labelTwo, (Layout.resultColumnX + Layout.resultColumnStep * 3),
                titleBanner.getHeight() +
                        8 * 4 +
                        5, 17);
        SaveStore.font.drawString(graphics, labelThree, (Layout.resultColumnX + Layout.resultColumnStep * 1),
                titleBanner.getHeight() +
                        8 * 4 +
                        5, 17);

        // The list starts Layout.resultListY below the column label band.
        saveStore.scrollText.paint(graphics,
                titleBanner.getHeight() +
                        8 * 4 +
                        Layout.resultListY);
        game.drawSoftKeys(-1, -1, graphics, false);

    }

    /**
     * Loads images for a screen type. Type 4 loads the match images for one load step, each only
     * while still null, so a repeated step costs nothing and the images survive until
     * releaseImages(4); only steps 1, 2, 10 and 15 load anything. Type 2 asks the menu for its
     * background. Type 20 loads the particle image once and re-scatters the particles on every
     * call.
     */
    public void loadImages(int step, int type) {
        switch (type) {
            case 2: // menu screen
                menu.loadBackground();
                break;

            case 4:
                switch (step) {
                    case 1:
                        if (batImage == null)
                            batImage = ImageLoader.getImage(0x3801);
                        if (stadiumImage == null)
                            stadiumImage = ImageLoader.getImage(0xa800);
                        if (batImageIdle == null)
                            batImageIdle = ImageLoader.getImage(0x5400);
                        if (crowdLeftImage == null)
                            crowdLeftImage = ImageLoader.getImage(0xc405);
                        if (crowdRightImage == null)
                            crowdRightImage = ImageLoader.getImage(0x5401);
                        if (scoreIcon == null)
                            scoreIcon = ImageLoader.getImage(0xc404);
                        if (runnerImage == null)
                            runnerImage = ImageLoader.getImage(0xc403);

                        // The bat region is tinted with the player team's primary colour and
                        // secondary colour 5 when it is first loaded.
                        if (selectedBatImage == null) {
                            selectedBatImage = GameState.loadTintedRegion(selectedBatImage, 0x9800, game.primaryColor(GameState.playerTeam),
                                    game.secondaryColor(5));
                        }
                        break;

                    case 2:
                        // Screens 800 or more pixels wide get the larger title image;
                        // resultBackground follows the same rule.
                        if (titleTop == null) {
                            if (GameState.screenWidth < 800)
                                titleTop = ImageLoader.getImage(0x5800);
                            else
                                titleTop = ImageLoader.getImage(0x5801);
                        }
                        if (titleBanner == null)
                            titleBanner = ImageLoader.getImage(0x6000);
                        if (titleBottom == null)
                            titleBottom = ImageLoader.getImage(0x8800);
                        if (titleAccent == null)
                            titleAccent = ImageLoader.getImage(0x4c00);
                        break;

                    case 10:
                        if (crease == null)
                            crease = ImageLoader.getImage(0x7802);
                        if (bowlerImages == null) {
                            bowlerImages = new GameImage[8];
                            for (int k = 0; k < 8; k++)
                                bowlerImages[k] = ImageLoader.getImage(k + 18440);
                        }
                        // setupSingleLayer is called before load, and the pair runs only once,
                        // since bannerAnim stays set afterwards.
                        if (bannerAnim == null) {
                            bannerAnim = new TileMap();
                            bannerAnim.setupSingleLayer(36865);
                            bannerAnim.load(36864);
                        }
                        break;

                    case 15:
                        if (scoreBoardTop == null)
                            scoreBoardTop = ImageLoader.getImage(0x4000);
                        if (scoreBoardTile == null)
                            scoreBoardTile = ImageLoader.getImage(0x4001);
                        if (wicketIcon == null)
                            wicketIcon = ImageLoader.getImage(0x4002);
                        if (timingBar == null)
                            timingBar = ImageLoader.getImage(0x9c00);
                        if (wicketImage == null)
                            wicketImage = ImageLoader.getImage(0x6400);
                        if (bowledImage == null)
                            bowledImage = ImageLoader.getImage(0xc408);
                        if (lbwImage == null)
                            lbwImage = ImageLoader.getImage(0xc407);
                        if (resultBackground == null) {
                            if (GameState.screenWidth < 800)
                                resultBackground = ImageLoader.getImage(0xc400);
                            else
                                resultBackground = ImageLoader.getImage(0xc401);
                        }
                        if (resultOverlay == null)
                            resultOverlay = ImageLoader.getImage(0xc402);
                        if (crowdImage == null)
                            crowdImage = ImageLoader.getImage(0xc002);
                        if (introBackground == null)
                            introBackground = ImageLoader.getImage(0x7400);
                        // batterFrames is built alongside, so both arrays share length and index.
                        if (batterSprites == null) {
                            batterSprites = ImageLoader.getSprites(0x7000);
                            batterFrames = new SpriteSheet[batterSprites.length];
                            for (int k = 0; k < batterSprites.length; k++)
                                batterFrames[k] = batterSprites[k].withAlpha(255);
                        }
                        if (pitchImageLeft == null)
                            pitchImageLeft = ImageLoader.getImage(0x7c03);
                        if (pitchImageRight == null)
                            pitchImageRight = ImageLoader.getImage(0x7c08);
                        if (bowlerIndicatorImage == null)
                            bowlerIndicatorImage = ImageLoader.getImage(0x7c0a);
                        break;

                    default:
                        break;
                }
                break;
            case 20:
                if (particleImage == null)
                    particleImage = GameState.loadRegion(particleImage, 49152);
                initParticles();
                break;

            default:
                break;
        }
    }

    /**
     * Draws the screen for GameState.state. State 4 resets the clip to the full screen before
     * Collision.prepare and drawGame. State 23 draws the play scene with the intro on top. States
     * 18, 19, 20 and 25 draw resultBackground under a single picture, and state 20 adds the
     * overlay, crowd and particles.
     */
    void drawState(Graphics graphics) {
        switch (GameState.state) {
            case 17:
                drawBackground(graphics);
                drawCenteredText(graphics, SaveStore.strings.getString(58));
                break;

            case 3:
                drawPause(graphics);
                break;

            case 16:
                graphics.drawImage(titleTop, GameState.screenWidth >> 1, 0, 17);
                SaveStore.font.setStyle(SaveStore.headerStyle);
                SaveStore.textBox.setText(
                        SaveStore.font,
                        SaveStore.strings.getString(62),
                        GameState.screenWidth);
                // requiredH is twice the text height plus two margins, less 10, and y centres it.
                // Example: text height 12, 3 lines and contentX 8 give 78, so y is 121 on a
                // 320-high screen.
                int requiredH = (SaveStore.font.stringHeight("A") * SaveStore.textBox.getLineCount() << 1) + (MenuScreen.contentX << 1) - 10;
                int y = (GameState.screenHeight >> 1) - (requiredH >> 1);
                SaveStore.textBox.paint(
                        graphics,
                        GameState.screenWidth - SaveStore.textBox.getWidth() >> 1,
                        y + (SaveStore.font.charHeight('R') >> 1),
                        17);
                game.drawSoftKeys(64, -1, graphics, false);
                break;

            case 2:
                // Pages 1 and 5 are drawn over the overlay from drawBackground; the other pages
                // are drawn by the menu alone.
                if (menuIndex == 1 || menuIndex == 5)
                    drawBackground(graphics);
                menu.drawScreen(graphics, menuIndex, this);
                break;

            case 7:
                graphics.drawImage(titleTop, GameState.screenWidth >> 1, 0, 17);
                for (int k = 0; k <= GameState.screenWidth / titleBottom.getWidth(); k++) {
                }

                SaveStore.font.setStyle(SaveStore.headerStyle);
                // The records are updated before painting, so the name entry fed by handleKey in
                // state 7 shows the latest key.
                GameState.records.update();
                GameState.records.paint(graphics);
                break;

            case 4:
                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                Collision.prepare(graphics);
                drawGame(graphics);
                break;

            case 15:
                graphics.drawImage(titleTop, GameState.screenWidth >> 1, 0, 17);
                SaveStore.font.setStyle(SaveStore.headerStyle);
                drawCenteredText(graphics, SaveStore.strings.getString(12));
                break;

            case 20:
                graphics.drawImage(resultBackground, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
                graphics.drawImage(resultOverlay, 0, 0, 20);
                graphics.drawImage(crowdImage, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
                graphics.drawImage(wicketImage, GameState.screenWidth >> 1, GameState.screenHeight - 25, 33);
                drawParticles(graphics);
                game.drawSoftKeys(-1, -1, graphics, false);

                break;

            case 22:
                drawInnings(graphics);
                break;

            case 18:
                graphics.drawImage(resultBackground, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
                graphics.drawImage(wicketImage, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
                game.drawSoftKeys(-1, -1, graphics, false);
                break;

            case 23:
                drawGame(graphics);
                drawIntro(graphics);
                break;

            case 21:
                drawTargetScreen(graphics);
                break;

            case 19:
                graphics.drawImage(resultBackground, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
                graphics.drawImage(bowledImage, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
                game.drawSoftKeys(-1, -1, graphics, false);
                break;

            case 24:
                drawResults(graphics);
                break;

            case 25:
                graphics.drawImage(resultBackground, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
                graphics.drawImage(lbwImage, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
                game.drawSoftKeys(-1, -1, graphics, false);
                break;

            default:
                break;
        }
    }

    void drawBackground(Graphics graphics) {
        drawOverlay(graphics);

    }

    /**
     * Looks for a width marker: "%<width>s" when flag is true, "%-<width>s" when false. Without
     * one, the text comes back unchanged. With one, the first two characters of that marker and
     * every later "%s" are cut out. Example: width 5 with flag true turns "a%5sb%sc" into "asbc".
     */
    public String padStringLeft(String text, int width, boolean flag) {
        int found = flag
                ? text.indexOf("%" + width + "s")
                : text.indexOf("%-" + width + "s");

        if (found != -1) {
            StringBuffer buffer = new StringBuffer(text.length());

            int start = 0;
            while (found != -1) {
                buffer.append(text.substring(start, found));
                found += 2;
                int next = text.indexOf("%s", found);
                start = found;
                found = next;
            }
            if (start < text.length())
                buffer.append(text.substring(start));
            return buffer.toString();
        }
        return text;
    }

    @Override
    public void paint(Graphics graphics) {
        // Outside loading, the tick runs before drawing, so each frame shows the state after that
        // tick.
        if (!GameState.loading) {
            updateTick();
            drawState(graphics);
            return;
        }

        // drawLoading raises loadStep before loadImages runs, so from a start at loadStep 0 the
        // images load at steps 1 to 19. On the frame where loadStep is 20, drawLoading ends
        // loading, sets state 21 and resets loadStep to 0. Only then does initMatch run, with the
        // images it reads already loaded.
        drawLoading(graphics);
        loadImages(GameState.loadStep, 4);
        if (GameState.loadStep == 0)
            initMatch();
        // hasSavedMatch limits the records prepare and save to the first pass through step 10; the
        // state 15 restart clears it so that a restarted match saves again.
        if (GameState.loadStep == 10 && !hasSavedMatch) {
            GameState.records.prepare();
            GameState.records.save();
            hasSavedMatch = true;
        }
    }

    /**
     * Wraps text to the screen width less two margins and centres the box vertically. The box is
     * also stored in MenuScreen.titleSpan and titleY. Example: line height 12, 3 lines and margin 8
     * give a box 88 high, at y 116 on a 320-high screen, with text from y 129.
     */
    public void drawCenteredText(Graphics graphics, String text) {
        SaveStore.textBox.setText(
                SaveStore.font,
                text,
                GameState.screenWidth - (MenuScreen.contentX << 1));

        SaveStore.font.setStyle(SaveStore.headerStyle);
        MenuScreen.titleSpan = (SaveStore.font.stringHeight("A") * SaveStore.textBox.getLineCount() << 1) +
                (MenuScreen.contentX << 1);

        MenuScreen.titleY = (GameState.screenHeight - MenuScreen.titleSpan >> 1);
        SaveStore.textBox.paint(
                graphics,
                MenuScreen.contentX,
                MenuScreen.titleY + (MenuScreen.titleSpan - SaveStore.font.stringHeight("A") * SaveStore.textBox.getLineCount() >> 2),
                17);
        game.drawSoftKeys(2, 3, graphics, false);
    }

    /**
     * A final hide (flag false) drops the menu; showNotify(false) builds a new one, so nothing may
     * use menu in between.
     */
    @Override
    public void hideNotify(boolean flag) {

        if (!flag && menu != null)
            menu = null;
    }

    /**
     * Turns a struck ball into 6, 4, 3, 2 or 0 runs; score is the ball's distance. The shot angle,
     * shotType (0 ground, 1 lofted), the timing from getSwingTiming and the distance decide, in that
     * order. It also updates the batsman's boundary counts, batterAnim.mode and the sound, and in
     * tournament mode sixCount.
     */
    int computeShotOutcome(int score) {
        int outcome;
        // Balls leaving at an angle from 30 to 170 inclusive are judged by height. One still at or
        // above the top of the ground strip (the screen height less batImage's height) scores 6 if
        // lofted and 4 if along the ground; otherwise it scores 2. Example: a screen 320 high and
        // a 100-high ground image put the line at y 220.
        if (ball.startAngle >= 30 && ball.startAngle <= 170) {
            if (shotType == 1 && ball.posY <= GameState.screenHeight - batImage.getHeight()) {
                outcome = 6;
                innings.batsmen[batterIndex].sixes++;
                batterAnim.mode = 2;
                // Only tournament mode counts sixes; drawHud shows them beside scoreIcon.
                if (GameState.gameMode == 0)
                    sixCount++;
                saveStore.playSound((byte) 4);

            } else if (shotType == 0 && ball.posY <= (GameState.screenHeight - batImage.getHeight())) {
                batterAnim.mode = 3;
                innings.batsmen[batterIndex].fours++;
                saveStore.playSound((byte) 4);
                outcome = 4;
            } else
                outcome = 2;
        } else if (shotType == 0 && score >= GameState.boundaryDistance) {
            batterAnim.mode = 3;
            innings.batsmen[batterIndex].fours++;
            saveStore.playSound((byte) 4);
            outcome = 4;
        } else if (swingTiming != 0 && swingTiming != 2) {
            outcome = 2;
        } else if
        (score >= (GameState.boundaryDistance >> 1) +
                (GameState.boundaryDistance >> 4)) {
            if (ball.posY >= BowlerAnim.posY + (bowlerAnim.height >> 1))
                outcome = 2;
            else
                outcome = 3;
        } else if (score >= GameState.boundaryDistance >> 1 &&
                score < (GameState.boundaryDistance >> 1) +
                        (GameState.boundaryDistance >> 4)) {
            outcome = 0;
        } else {
            outcome = 0;
        }

        // adjust the runs when they would leave the total exactly one short of the target
        if (GameState.targetScore - 1 - (totalRuns + outcome) == 0) {
            // Example: with a target of 50 and 45 runs, a 4 would leave 49, so it becomes 6 and
            // the total 51. With 46 runs, a 3 becomes 2, leaving 48.
            outcome = scoreForShot(outcome);
        }

        return outcome;
    }

    /**
     * Frees resources by type. Type 4 stops and drops gameLoader, and drops the play objects and
     * every match image, static ones included, so the next load builds them again; bowlerImages,
     * batterFrames and bannerAnim are left set, so loadImages skips them. Type 2 frees the menu's
     * header images and needs menu set. Type 20 drops the particle image.
     */
    public void releaseImages(int type) {
        switch (type) {
            case 4:
                if (gameLoader != null) {
                    gameLoader.loader.stop();
                    gameLoader.loader = null;
                    gameLoader = null;
                }

                ball = null;
                stumps = null;
                bowlerAnim = null;
                batterAnim = null;
                fielders = null;

                batImage = null;
                batImageIdle = null;
                crowdLeftImage = null;
                crowdRightImage = null;
                runnerImage = null;
                scoreIcon = null;
                crease = null;
                scoreBoardTop = null;
                scoreBoardTile = null;
                wicketIcon = null;
                timingBar = null;
                selectedBatImage = null;
                introBackground = null;
                titleTop = null;
                titleBanner = null;
                titleAccent = null;
                titleBottom = null;
                stadiumImage = null;
                pitchImageRight = null;
                pitchImageLeft = null;
                bowlerIndicatorImage = null;
                wicketImage = null;
                bowledImage = null;
                lbwImage = null;
                resultBackground = null;
                resultOverlay = null;
                crowdImage = null;
                if (batterSprites != null) {
                    batterSprites = null;
                }
                break;
            case 2:
                menu.freeHeaderImages();
                break;
            case 20:
                particleImage = null;
                break;

            default:
                break;
        }
    }

    /**
     * Handles keys outside the pause menu. State 7 feeds the score-entry records and returns. In
     * every other state, key 15 is treated as 29 and the swing keys act in state 4. The same key
     * then goes through the scroll, select and back groups, each of which checks the state again.
     */
    public void handleKey(int key) {
        if (GameState.state == 7) {
            switch (key) {
                case 29:
                    Session.nextScreen = 0;
                    GameState.subState = 0;
                    releaseImages(4);
                    switchScreen(1, true);
                    break;

                default:
                    // map the key codes to the digit characters '0'..'9'
                    if (key == 16)
                        key = 48;
                    if (key == 17)
                        key = 49;
                    if (key == 18)
                        key = 50;
                    if (key == 19)
                        key = 51;

                    if (key == 20)
                        key = 52;
                    if (key == 21)
                        key = 53;
                    if (key == 22)
                        key = 54;
                    if (key == 23)
                        key = 55;

                    if (key == 24)
                        key = 56;
                    if (key == 25)
                        key = 57;
                    // Key 3 becomes 35, the character code of '#', and marks the hash as entered
                    // before the records see it.
                    if (key == 3) {
                        key = 35;
                        GameState.records.hashEntered = true;
                    }
                    GameState.records.keyPressed(key);
                    break;
            }
            return;
        }

        // Mapping 15 to 29 lets both keys reach the back group below.
        if (key == 15)
            key = 29;
        switch (GameState.state) {
            // Swing keys, in play only. A swing is taken once per ball: it needs canSwing and a
            // bowled ball, and it clears canSwing. The ball goes into play only when its target is
            // on the group's side of a split, which is the screen centre for batsmanSide 0 and the
            // centre less half the stumps width for side 1.
            case 4:
                switch (key) {
                    // First group, keys 2 and 20: it puts the ball in play for targets at or left
                    // of the split. Example: on a 240-wide screen with side 0, targets at x 120 or
                    // less need this group, and targets above 120 need the other.
                    case 2:
                    case 20:
                        if (bowlerAnim.canSwing && isBallBowled) {
                            // swinging must be set before getSwingTiming, which returns -1 unless a
                            // swing is held.
                            bowlerAnim.swinging = true;
                            swingTiming = getSwingTiming();
                            bowlerAnim.resetPose();
                            bowlerAnim.canSwing = false;

                            // The value passed to ShotDirection.frameFor is also the
                            // ShotDirection.side set when the ball goes into play. It flips with
                            // batsmanSide and between the two key groups.
                            if (GameState.batsmanSide == 0) {
                                bowlerAnim.frame = ShotDirection.frameFor(ball.targetX, ball.targetY, 1);
                            } else if (GameState.batsmanSide == 1) {
                                bowlerAnim.frame = ShotDirection.frameFor(ball.targetX, ball.targetY, 0);
                            }

                            if (GameState.batsmanSide == 0) {
                                if (ball.targetX <= GameState.screenWidth >> 1) {
                                    shotType = (byte) (GameState.random(0, 50) % 2);
                                    isBallInPlay = true;
                                    ShotDirection.side = 1;
                                }
                            } else if (GameState.batsmanSide == 1) {
                                if (ball.targetX <= (GameState.screenWidth >> 1) -
                                        (Field.stumpsWidth >> 1)) {
                                    shotType = (byte) (GameState.random(0, 50) % 2);
                                    isBallInPlay = true;
                                    ShotDirection.side = 0;
                                }
                            }
                        }

                        break;

                    // Second group, keys 5 and 22: it mirrors the first and puts the ball in play
                    // for targets right of the split.
                    case 5:
                    case 22:
                        if (bowlerAnim.canSwing && isBallBowled) {
                            bowlerAnim.swinging = true;
                            swingTiming = getSwingTiming();
                            bowlerAnim.resetPose();
                            bowlerAnim.canSwing = false;

                            if (GameState.batsmanSide == 0) {
                                bowlerAnim.frame = ShotDirection.frameFor(ball.targetX, ball.targetY, 0);
                            } else if (GameState.batsmanSide == 1) {
                                bowlerAnim.frame = ShotDirection.frameFor(ball.targetX, ball.targetY, 1);
                            }

                            if (GameState.batsmanSide == 0) {
                                if (ball.targetX > GameState.screenWidth >> 1) {
                                    shotType = (byte) (GameState.random(0, 50) % 2);
                                    isBallInPlay = true;
                                    ShotDirection.side = 0;
                                }
                            } else if (GameState.batsmanSide == 1) {
                                if (ball.targetX > (GameState.screenWidth >> 1) -
                                        (Field.stumpsWidth >> 1)) {
                                    shotType = (byte) (GameState.random(0, 50) % 2);
                                    isBallInPlay = true;
                                    ShotDirection.side = 1;
                                }
                            }
                        }

                        break;
                }
                break;
        }

        // Scroll keys move the scroll text on the pause page (3), the batting card (22) and the
        // state 24 card.
        switch (key) {
            case 1:
            case 18:
                if (GameState.state == 3 ||
                        GameState.state == 22 ||
                        GameState.state == 24) {
                    saveStore.scrollText.scroll(true);
                }
                break;

            case 6:
            case 24:
                if (GameState.state == 3 ||
                        GameState.state == 22 ||
                        GameState.state == 24) {
                    saveStore.scrollText.scroll(false);
                }
                break;

            // Select keys. Keys 8, 21 and 27 act the same in every state except 15, where only 27
            // restarts.
            case 8:
            case 21:
            case 27:
                switch (GameState.state) {

                    // The message screen leads into the name entry of state 7.
                    case 16:
                        GameState.firstVisit = false;
                        GameState.state = 7;
                        break;

                    // From the won screen, the batting card is rebuilt and shown.
                    case 18:
                        GameState.state = 22;
                        GameState.state = 22;
                        SaveStore.menuTarget = SaveStore.menuBase;
                        updateScoreboard();
                        break;

                    // From the lost screen the same happens, with resultShown set so that
                    // drawInnings leaves out the runs-needed line.
                    case 19:
                        GameState.state = 22;
                        SaveStore.menuTarget = SaveStore.menuBase;
                        updateScoreboard();
                        GameState.resultShown = true;
                        break;

                    // Leaving after the tournament finale releases the particles and match images
                    // and clears round, wins and losses.
                    case 20:
                        releaseImages(20);
                        Session.nextScreen = 0;
                        GameState.subState = 0;
                        releaseImages(4);
                        switchScreen(1, true);
                        releaseImages(20);
                        GameState.round = 0;
                        GameState.wins = 0;
                        GameState.losses = 0;

                        break;
                    // Resumes play from the pause page, setting lastKey to -1 as every entry into
                    // play does.
                    case 3:
                        GameState.state = 4;
                        GameState.lastKey = -1;
                        isMatchRunning = false;
                        break;

                    // The restart zeroes points, frees the match images and restarts loading from
                    // step 0, which ends in initMatch.
                    case 15:
                        if (key != 21 &&
                                key != 8) {

                            releaseImages(4);
                            GameState.resumed = false;
                            resetTimers();
                            hasSavedMatch = false;

                            GameState.loading = true;
                            GameState.loadStep = 0;
                        }

                        break;

                    // From the target screen, the batting card opens with the first-ball flags
                    // set, so the next select shows the intro.
                    case 21:
                        isFirstBall = true;
                        isFirstOver = true;
                        GameState.state = 22;
                        SaveStore.menuTarget = SaveStore.menuBase + 3;
                        updateScoreboard();
                        break;

                    // Dismissing the batting card. After the first time, the last delivery's
                    // objects are reset and the state 24 card is shown. The ends change whenever
                    // ballsInOver is a multiple of ballPeriod, which includes the 0 left after an
                    // over. The first time goes to the intro (23). Both paths refresh the batsmen
                    // and fielders.
                    case 22:
                        isFirstOver = false;

                        if (!isFirstBall) {
                            isShotAnimating = false;
                            isOutCalled = false;
                            isCaught = false;
                            isStumped = false;
                            ball.reset();
                            lastShotRuns = 0;
                            bowlerAnim.resetPose();

                            stumps.reset();

                            for (int k = 0; k < fielderCount; k++) {
                                fielders[k].reset();
                            }

                            GameState.state = 24;
                            isBannerShowing = false;
                            bannerX = GameState.screenWidth >> 1;
                            if (ball.ballsInOver % ballPeriod == 0.0F) {
                                swapBatters();
                            }

                            lastShotRuns = 0;

                            // Example: oversDone 1 sets isSwapped, and oversDone 2 clears it.
                            if ((ball.oversDone - 1) % 2 == 0) {
                                isSwapped = true;
                            } else {
                                isSwapped = false;

                            }

                            updateBowlerBoard();

                            GameState.state = 24;

                        } else {
                            GameState.state = 23;
                            isFirstBall = false;
                        }

                        GameState.resultShown = false;
                        updateBatters();
                        positionFielders();
                        break;
                    // The intro ends in play, with the batsmen refreshed first.
                    case 23:
                        updateBatters();
                        GameState.state = 4;
                        GameState.lastKey = -1;
                        break;

                    // After a completed over, the intro is shown again before play and the six
                    // result cells are blanked; otherwise play resumes. A finished match then
                    // overrides the state: in mode 1 points that enter the score table bring the
                    // new-score message (16) and then the name entry, other points go back to
                    // screen 0; other modes go to finishInnings.
                    case 24:
                        if (ball.overComplete) {
                            GameState.state = 23;
                            ball.overComplete = false;
                            // Setting ballsShown back to 0 lets drawHud stop drawing the finished
                            // over's cells, which the loop below blanks.
                            if (ball.ballsInOver % 1.0F == 0.0F) ball.ballsShown = 0;

                            for (int k = 0; k < GameState.ballResults.length; k++) {
                                GameState.ballResults[k] = " ";
                            }

                        } else {
                            GameState.state = 4;
                            GameState.lastKey = -1;
                        }

                        if (ball.matchFinished) {
                            if (GameState.gameMode == 1 && GameState.records.qualifies(GameState.points)) {
                                GameState.records.startEntry(GameState.points);
                                GameState.state = 16;
                            } else if (GameState.gameMode == 1) {
                                Session.nextScreen = 0;
                                GameState.subState = 0;

                                releaseImages(4);
                                switchScreen(1, true);
                                if (SaveStore.soundOn) {
                                    saveStore.playSound((byte) 0);
                                }
                            } else {
                                finishInnings();
                            }
                        }

                        break;

                    case 25:
                        Session.nextScreen = 0;
                        GameState.subState = 0;
                        releaseImages(4);
                        switchScreen(1, true);
                        releaseImages(20);
                        GameState.round = 0;
                        GameState.wins = 0;
                        GameState.losses = 0;

                        break;

                }

                break;
            // Back group (key 29, or 15 mapped to it). From play it opens pause page 0 in state 2.
            // From states 15 and 17 it leaves the match, and state 17 also zeroes sessionPoints.
            // In state 19 it only zeroes sessionPoints.
            case 29:
                switch (GameState.state) {
                    case 4:
                        if (key == 29) {
                            setMenu(0, true);
                            GameState.state = 2;
                            loadImages(0, GameState.state);
                        }

                        break;
                    case 15:
                        switchScreen(1, true);
                        break;
                    case 17:
                        Session.nextScreen = 0;
                        GameState.subState = 0;
                        resetTime();
                        releaseImages(4);

                        switchScreen(1, true);
                        break;
                    case 19:
                        resetTime();
                        break;
                }
                break;
        }

    }

    /**
     * Keys on the pause menu. Pages 2, 3 and 4 scroll their text, while the other pages move the
     * selection. Select keys act through selectMenuItem, and back keys act through handleMenu.
     */
    public void handleMenuKey(int key) {
        switch (key) {

            case 6:
            case 24:

                if (menuIndex == 2 || menuIndex == 4 || menuIndex ==
                        3) {
                    saveStore.scrollText.scroll(false);
                } else {
                    menu.scrollDown(menuIndex);
                }
                break;
            case 1:
            case 18:
                if (menuIndex == 2 || menuIndex == 4 || menuIndex == 3) {
                    saveStore.scrollText.scroll(true);
                } else {
                    menu.scrollUp(menuIndex);
                }
                break;
            case 8:
            case 21:
            case 27:
                selectMenuItem(key);
                break;
            case 15:
            case 29:
                handleMenu();
                break;
        }

    }

    /**
     * Acts on the highlighted entry of the current page. The highlight is copied in first, so the
     * command read below is the one on screen.
     */
    public void selectMenuItem(int key) {
        menu.menus[menuIndex].selected = (byte) selectedOption;
        boolean shouldTransition = false;
        switch (menuIndex) {
            case 0:
                int command = menu.items[menu.menus[menuIndex].selected].textId;
                // Entries with text id -1 or -2 carry no command but still follow the page action
                // below.
                if (command == -1 || command == -2) {
                } else {
                    switch (command) {

                        // setMenu builds page 0 from GameState.soundLabel, so after sound is
                        // turned off (label 11) or on (label 10), the entry offers the opposite
                        // choice the next time the page is built.
                        case 10:
                            GameState.soundLabel = 11;
                            SaveStore.soundOn = false;
                            saveStore.refreshSound();
                            break;

                        case 11:
                            GameState.soundLabel = 10;
                            SaveStore.soundOn = true;
                            saveStore.refreshSound();
                            saveStore.playSound((byte) 3);
                            break;

                        // Resume: after the timer reset and the freeing of header images,
                        // shouldTransition skips the page action, so no page is rebuilt.
                        case 21:
                            GameState.timer.reset();
                            menu.freeHeaderImages();
                            GameState.state = 4;
                            GameState.lastKey = -1;
                            shouldTransition = true;
                            break;
                    }
                }
                break;

            // Page 5 leaves for screen 0 only on key 27, also freeing the match and menu images;
            // keys 8 and 21 return without acting.
            case 5:
                if (key != 8 && key != 21) {
                    Session.nextScreen = 0;
                    GameState.subState = 0;

                    switchScreen(1, true);
                    isBannerShowing = false;

                    releaseImages(4);
                    releaseImages(2);

                    if (SaveStore.soundOn) {
                        saveStore.playSound((byte) 0);
                    }
                    break;
                }
                return;
        }

        // A page action moves to its target page; the selection is reset only when the target
        // differs from the current page.
        if (!shouldTransition && menu.hasAction(menuIndex)) {
            int go = menu.getAction(menuIndex);
            setMenu(go, !(go == menuIndex));
        }
    }

    /**
     * Pads text with backquote characters until its width in the body font reaches width, then
     * passes it through padStringLeft with the same arguments. Example: text 42 pixels wide, width
     * 60 and a 6-pixel backquote add three. The last columns use widths 1 and 0, so they are
     * padded only when narrower than that.
     */
    public String padStringRight(String text, int width, boolean flag) {
        SaveStore.font.setStyle(SaveStore.bodyStyle);
        SaveStore.font.stringWidth(text);

        String padded;

        for (padded = text; SaveStore.font.stringWidth(padded) < width; padded = padded + "`") {
        }
        return padStringLeft(padded, width, flag);
    }

    /**
     * A first show (flag false) builds the menu and page 0, resets the load step for paint's
     * loading pass and, in tournament mode, picks a new target. A later show during play switches
     * to the pause menu (state 2). In both cases the sound entry's label is set to 10 while sound
     * is on.
     */
    @Override
    public void showNotify(boolean flag) {
        if (!flag) {
            menu = new MenuScreen(game);
            menu.setSize(8, 6);
            setMenu(0, true);
            menuPrevIndex = 0;
            GameState.loadStep = 0;
            saveStore.refreshSound();

            if (GameState.gameMode == 0) {
                updateTargetScore();
            }
        } else {
            if (GameState.state == 4) {
                menu.loadBackground();
                GameState.state = 2;
            }
        }

        if (SaveStore.soundOn)
            GameState.soundLabel = 10;
    }

    /**
     * Builds a fresh match once loading ends: the play objects, both squads, the bowling attack,
     * zeroed counters and the first field and batsman positions. It reads crease, batImage and
     * batImageIdle, so load steps 1 and 10 must have run.
     */
    void initMatch() {
        fielderXPositions = new int[4];
        fielderYPositions = new int[4];
        fieldXs = new int[3];
        fieldYs = new int[4];
        isSwapped = false;
        pitchX = (GameState.screenWidth - crease.getWidth()) >> 1;
        pitchY = (GameState.screenHeight - batImage.getHeight());

        ball = new Ball();

        batterAnim = new FrameAnimation();

        stumps = new Field();
        bowlerAnim = new BowlerAnim();

        effects = new ShotEffect();
        innings = new Innings();

        scoreLines = new String[(innings).batsmanCount];
        GameState.squads.loadTeam(0, GameState.playerTeam);
        GameState.squads.loadTeam(1, GameState.opponentTeam);

        // Counts the role-2 players of squad 1 into innings.bowlerCount, scanning slots 10 down to
        // 0, before innings.reset. It then fills the bowler slots in the same order. Example: role
        // 2 on players 10, 9 and 7 adds three bowlers, using players 10, 9 and 7 in that order.
        for (int i = 10; i >= 0; i--) {
            if (GameState.squads.teams[1].players[i].hasRole(2)) {
                innings.bowlerCount += 1;
            }
        }

        innings.reset();
        int p = 0;
        for (int i = 10; i >= 0 && p < innings.bowlerCount; i--) {
            if (GameState.squads.teams[1].players[i].hasRole(2)) {
                innings.bowlers[p].playerIndex = i;
                p += 1;
            }
        }

        isBallBowled = false;
        outFielderIndex = -1;
        isBallInPlay = false;
        totalRuns = 0;
        sixCount = 0;
        wicketsDown = 0;

        hudRowBatsman = 0;
        batterIndex = 0;
        bowlerIndex = 0;
        hudRow2Batsman = 1;
        nonStrikerIndex = 1;
        // batsmenIn starts at 2 for the openers and rises by one for each incoming batsman.
        batsmenIn = 2;

        // Every batsman starts with status string 98; a dismissal later sets string 99, and
        // updateBatters compares statuses with the literal "out".
        for (int i = 0; i < innings.batsmanCount; i++) {
            innings.batsmen[i].status = SaveStore.strings.getString(98);
        }

        shotTimer = 0;
        isOutCalled = false;
        isCaught = false;
        isStumped = false;
        delayFrames = 0;

        // The first ball is bowled 45 ticks after play starts. computeFieldPositions needs ball
        // and fielderXPositions, which exist by now.
        delayTimer = 45;
        computeFieldPositions();
        isShotAnimating = false;

        bowlerLines = new String[(innings).bowlerCount];

        isFlashing = false;
        flashX = 0;
        shotType = 0;

        ballPeriod = 6;

        // updateBatters needs ball and bowlerAnim and sets the batsman side that positionFielders
        // reads, so it runs before the fielders are placed.
        updateBatters();
        createFielders();

        positionFielders();
        bannerX = GameState.screenWidth >> 1;
        // The ball takes its overlay and ground heights from the two ground images.
        ball.overlayHeight = batImageIdle.getHeight();

        ball.groundHeight = batImage.getHeight();
    }

    /**
     * Creates one fielder per fielderCount: two, or three on screens wider than 240. Every loop
     * over fielders uses fielderCount.
     */
    void createFielders() {
        fielders = new Fielder[fielderCount];
        for (int i = 0; i < fielderCount; i++)
            fielders[i] = new Fielder(i);
    }

    /**
     * Places the fielders half a fielder height below ball.startY, with x set by index, batsman
     * side and screen width. Example with 20-wide fielders: on a 240-wide screen with side 0,
     * fielder 0 stands at x 20 and fielder 1 at 150, and side 1 mirrors them to 210 and 90. On a
     * 320-wide screen, side 0 gives x 120 and 240, and fielder 2 stands at 20 and 5 pixels higher.
     */
    public void positionFielders() {
        for (int i = 0; i < fielderCount; i++) {

            fielders[i].y = ball.startY +
                    (fielders[i].height >> 1);

            if (i < 2) {

                if (i % 2 == 0) {
                    if (GameState.batsmanSide == 0) {
                        fielders[i].x = fielders[i].width;
                        if (GameState.screenWidth > 240) {
                            fielders[i].x = (GameState.screenWidth >> 1) -
                                    (fielders[i].width << 1);
                        }
                    } else if (GameState.batsmanSide == 1) {
                        fielders[i].x = GameState.screenWidth -
                                fielders[i].width - 10;
                        if (GameState.screenWidth > 240) {
                            fielders[i].x = (GameState.screenWidth >> 1) +
                                    (fielders[i].width << 1);
                        }
                    }
                } else {
                    if (GameState.batsmanSide == 0) {
                        fielders[i].x = (GameState.screenWidth >> 1) +
                                fielders[i].width +
                                (fielders[i].width >> 1);
                        if (GameState.screenWidth > 240) {
                            fielders[i].x = GameState.screenWidth -
                                    (GameState.screenWidth >> 2);
                        }
                    } else if (GameState.batsmanSide == 1) {
                        fielders[i].x = (GameState.screenWidth >> 1) -
                                fielders[i].width -
                                (fielders[i].width >> 1);
                        if (GameState.screenWidth > 240) {
                            fielders[i].x = GameState.screenWidth >> 2;
                        }
                    }
                }

            } else if (i > 1) {

                if (i % 2 == 0) {
                    if (GameState.batsmanSide == 0) {
                        fielders[i].x = fielders[i].width;
                        fielders[i].y =
                                ball.startY +
                                        (fielders[i].height >> 1) - 5;
                    } else if (GameState.batsmanSide == 1) {
                        fielders[i].x = GameState.screenWidth -
                                fielders[i].width - 8;
                        fielders[i].y =
                                ball.startY +
                                        (fielders[i].height >> 1) - 5;
                    }
                } else {
                    fielders[i].x = (GameState.screenWidth >> 1) +
                            (fielders[i].width << 1);
                }
            }
        }
    }

    /**
     * Picks the next delivery's target from a 4 by 4 grid over the pitch and passes it to
     * ball.setTarget. A quarter of the pitch width is the step for both columns and rows. Example:
     * pitchLeft 40, pitchRight 200 and pitchTop 100 give columns 40, 80, 120 and 160 and rows 100,
     * 140, 180 and 220.
     */
    void computeFieldPositions() {
        Layout.fieldStep = (Field.pitchRight - Field.pitchLeft) / 4;
        for (int i = 0; i < 4; i++) {
            fielderXPositions[i] = Field.pitchLeft + Layout.fieldStep * i;
            for (int j = 0; j < 4; j++) {
                fielderYPositions[j] = Field.pitchTop + Layout.fieldStep * j;
            }
        }

        int targetX = 0;
        int targetY = 0;

        // Fast style: columns 1, 2 and 3 for side 0, or 1, 2 and 0 for side 1, with rows 0 to 2. A
        // pick of the first row with the second column is moved to the third column.
        if (ball.bowlingStyle == Layout.fastStyle) {
            if (GameState.batsmanSide == 0) {
                fieldXs[0] = fielderXPositions[1];
                fieldXs[1] = fielderXPositions[2];
                fieldXs[2] = fielderXPositions[3];
                fieldYs[0] = fielderYPositions[0];
                fieldYs[1] = fielderYPositions[1];
                fieldYs[2] = fielderYPositions[2];
            }

            // mirrored for a left-handed batsman
            else if (GameState.batsmanSide == 1) {
                fieldXs[0] = fielderXPositions[1];
                fieldXs[1] = fielderXPositions[2];

                fieldXs[2] = fielderXPositions[0];
                fieldYs[0] = fielderYPositions[0];
                fieldYs[1] = fielderYPositions[1];
                fieldYs[2] = fielderYPositions[2];
            }
            targetX = fieldXs[GameState.random(0, 2)];
            targetY = fieldYs[GameState.random(0, 2)];

            if (targetY == fieldYs[0] && targetX == fieldXs[1]) {
                targetX = fieldXs[2];
            }
        } else if (ball.bowlingStyle == Layout.mediumStyle) {

            // Medium style uses the same columns, all four rows and the same correction.
            if (GameState.batsmanSide == 0) {
                fieldXs[0] = fielderXPositions[1];
                fieldXs[1] = fielderXPositions[2];
                fieldXs[2] = fielderXPositions[3];
                fieldYs[0] = fielderYPositions[0];
                fieldYs[1] = fielderYPositions[1];
                fieldYs[2] = fielderYPositions[2];
                fieldYs[3] = fielderYPositions[3];
            }

            // mirrored for a left-handed batsman
            else if (GameState.batsmanSide == 1) {
                fieldXs[0] = fielderXPositions[1];
                fieldXs[1] = fielderXPositions[2];
                fieldXs[2] = fielderXPositions[0];
                fieldYs[0] = fielderYPositions[0];
                fieldYs[1] = fielderYPositions[1];
                fieldYs[2] = fielderYPositions[2];
                fieldYs[3] = fielderYPositions[3];
            }
            targetX = fieldXs[GameState.random(0, 2)];
            targetY = fieldYs[GameState.random(0, 3)];

            if (targetY == fieldYs[0] && targetX == fieldXs[1]) {
                targetX = fieldXs[2];
            }

        } else if (ball.bowlingStyle == Layout.spinStyle) {
            // Spin uses rows 1 to 3 and no correction.
            if (GameState.batsmanSide == 0) {
                fieldXs[0] = fielderXPositions[1];
                fieldXs[1] = fielderXPositions[2];
                fieldXs[2] = fielderXPositions[3];
                fieldYs[0] = fielderYPositions[1];
                fieldYs[1] = fielderYPositions[2];
                fieldYs[2] = fielderYPositions[3];
            } else if (GameState.batsmanSide == 1) {
                fieldXs[0] = fielderXPositions[1];
                fieldXs[1] = fielderXPositions[2];
                fieldXs[2] = fielderXPositions[0];
                fieldYs[0] = fielderYPositions[1];
                fieldYs[1] = fielderYPositions[2];
                fieldYs[2] = fielderYPositions[3];
            }
            targetX = fieldXs[GameState.random(0, 2)];
            targetY = fieldYs[GameState.random(0, 2)];
        }

        // If bowlingStyle matches none of the three styles, the target stays at 0, 0.
        ball.setTarget(targetX, targetY);
    }

    // =========================================================================
    // =============BALL + SHOT TIMING LOGIC==============
    // =========================================================================
    void updateGame() {

        // before the ball is bowled, or while the last delivery is wound up
        if (!isBallBowled && !ball.struck) {
            // Idle between deliveries, with no wicket or shot being wound down. Example from 45:
            // 10 ticks later the fielders that stopped the last ball return to their loop, 15
            // ticks later a new target is chosen, and after 45 ticks the ball is bowled.
            if (!isShotAnimating &&
                    !isOutCalled &&
                    !isCaught &&
                    !isStumped) {
                delayTimer--;
                if (delayTimer == 30) {
                    computeFieldPositions();
                }
                if (delayTimer == 35) {
                    for (int i = 0; i < fielderCount; i++) {
                        if (fielders[i].action == 3) {
                            fielders[i].frame = 0;
                            fielders[i].looping =
                                    true;
                            fielders[i].action = 0;
                        }
                    }
                }

                // ball.bowl runs on every tick while the countdown is at or below 0, until the
                // ball reports that it is released; the timer is then rearmed for the next ball.
                if (delayTimer <= 0) {
                    ball.phase = 1;
                    ball.bowl();
                }

                if (ball.released) {
                    isBallBowled = true;

                    delayTimer = 45;
                }

            }

            // shot
            else if (isShotAnimating) {
                // Scored delivery. The ball is reset on every tick once 15 ticks have passed. At 0
                // the total is checked against the target, 5 points are added even for a dot ball,
                // and the scene is reset. For 3 runs the batsmen change ends, unless the over just
                // ended, in which case the state 22 handler makes the change. Example:
                // Layout.delaySeconds 3 runs the timer from 45 and resets the ball below 30.
                shotTimer--;

                if (shotTimer <
                        (Layout.delaySeconds - 1) * 15) {
                    ball.reset();

                }
                if (shotTimer == 0) {
                    // Reaching the target ends the match as won (state 18). In tournament mode the
                    // round advances and wraps from 5 to 0, so rounds run from 0 to 5.
                    if (totalRuns >= GameState.targetScore) {
                        if (GameState.gameMode == 0) {
                            GameState.roundWon[GameState.round] = true;
                            if (GameState.round >= 5)
                                GameState.round = 0;
                            else
                                GameState.round++;
                            GameState.wins++;
                            GameState.progressChanged = true;
                        }

                        GameState.state = 18;
                        GameState.records.save();
                        saveStore.playSound((byte) 4);
                        ball.matchFinished = true;
                        logResult(true);
                    }

                    GameState.points += 5L;
                    isFlashing = false;
                    flashX = 0;
                    for (int i = 0; i < fielderCount; i++) {
                        fielders[i].reset();
                    }

                    bowlerAnim.resetPose();
                    batterAnim.reset();

                    if (lastShotRuns == 3) {
                        if (!ball.overComplete) {
                            swapBatters();
                        }
                    }

                    isShotAnimating = false;
                    lastShotRuns = 0;

                    effects.reset();
                }

            }

            // bowled or stumped
            else if (isOutCalled ||
                    isStumped) {
                // Wicket wind-down. Once the timer has run out and no banner is moving, a wicket
                // that leaves ballsInOver off a multiple of ballPeriod resets the scene and opens
                // the batting card (22). Otherwise, as after an over's last ball, the scene is
                // left for the delayFrames path to settle. The all-out test runs afterwards, so it
                // replaces state 22 with 19.
                shotTimer--;
                if (shotTimer <= 0 && !isBannerShowing) {
                    if (ball.ballsInOver % ballPeriod !=
                            0.0F) {
                        batterAnim.reset();
                        if (isOutCalled)
                            isOutCalled = false;
                        if (isStumped)
                            isStumped = false;

                        ball.reset();
                        lastShotRuns = 0;
                        stumps.reset();
                        bowlerAnim.resetPose();

                        for (int i = 0; i < fielderCount; i++) {
                            fielders[i].reset();
                        }
                        GameState.state = 22;
                        SaveStore.menuTarget = SaveStore.menuBase;
                        updateScoreboard();
                    }

                    // Reaching batsmanCount - 1 means no partner is left. Example: with 11 batsmen
                    // the tenth wicket ends the innings as a loss (state 19).
                    if (wicketsDown >= innings.batsmanCount - 1) {
                        if (GameState.gameMode == 0) {
                            GameState.roundWon[GameState.round] = false;
                            if (GameState.round >= 5)
                                GameState.round = 0;
                            else
                                GameState.round++;
                            GameState.losses++;
                            GameState.progressChanged = true;
                        }
                        GameState.state = 19;
                        GameState.records.save();
                        saveStore.playSound((byte) 1);
                        ball.matchFinished = true;
                        logResult(false);
                    }

                    effects.reset();
                }
            } else if (isCaught) {
                // Same wind-down as above for a catch, without the stumps reset.
                shotTimer--;
                if (shotTimer <= 0 && !isBannerShowing) {
                    if (ball.ballsInOver % ballPeriod !=
                            0.0F) {
                        batterAnim.reset();
                        isCaught = false;
                        ball.reset();
                        lastShotRuns = 0;
                        bowlerAnim.resetPose();

                        for (int i = 0; i < fielderCount; i++) {
                            fielders[i].reset();
                        }
                        GameState
                                .state = 22;
                        SaveStore.menuTarget = SaveStore.menuBase;
                        updateScoreboard();
                    }

                    if (wicketsDown >=
                            innings.batsmanCount - 1) {
                        if (GameState.gameMode == 0) {
                            GameState.roundWon[GameState.round] = false;
                            if (GameState.round >= 5)
                                GameState.round = 0;
                            else
                                GameState.round++;
                            GameState.losses++;
                            GameState.progressChanged = true;
                        }

                        GameState
                                .state = 19;
                        GameState.records.save();
                        saveStore.playSound((byte) 1);

                        ball.matchFinished = true;
                        logResult(false);
                    }

                    effects.reset();
                }
            }

        }

        // in flight
        else {
            // Cleared every tick, so a fielder index from an earlier tick is never reused.
            outFielderIndex = -1;
            ball.update();

            // checkBlocked marks the ball blocked when it meets bowlerAnim's hit box with no swing
            // held. The missed-ball test below then ends the delivery if the ball has not bounced.
            if (ball.reachedBat &&
                    !ball.struck)
                checkBlocked();

            // A wicket is the ball meeting the stumps rectangle (checkStumpsCollision) or being
            // stopped in the zone round the stumps (checkStumping). Each test is skipped once its
            // own flag is set, so a ball resting in the same place does not count that wicket
            // again on the next tick.
            if (!isOutCalled && checkStumpsCollision() ||
                    !isStumped &&
                            checkStumping()) {
                shotTimer = Layout.delaySeconds * 15;

                // The combined test may have passed through the stumping test alone, so only a
                // real stumps hit sets isOutCalled and knocks the stumps down.
                if (!isOutCalled && checkStumpsCollision()) {
                    isOutCalled = true;
                    stumps.knockDown();
                }

                // A batsman out without scoring starts the banner, which the wind-down waits for.
                if (innings.batsmen[batterIndex].runs == 0) {
                    isBannerShowing = true;
                }
                // Every fielder plays action 1 once, from its first frame with looping off.
                for (int i = 0; i < fielderCount; i++) {
                    fielders[i]
                            .frame = 0;
                    fielders[i]
                            .looping =
                            false;
                    fielders[i]
                            .action = 1;
                }
                // The wicket counts as a ball faced by the striker and a wicket for the bowler.
                // Effect 0 is chosen unless the hat-trick step below picks 1.
                ball.phase = 2;
                wicketsDown++;
                batterAnim.mode = 1;
                innings.batsmen[batterIndex].balls++;

                innings.bowlers[bowlerIndex].wickets++;
                effects.type = 0;
                // hatTrickOn is set just before the test, so the step logic always runs on a
                // wicket. The bowler's balls count does not yet include this delivery, so wickets
                // on consecutive deliveries differ by exactly one. Example: wickets with balls at
                // 7, 8 and 9 go through steps 1, 2 and 3. On the third, effect 1 is chosen and the
                // step returns to 0. A wicket that breaks the run starts a new one at step 1.
                innings.bowlers[bowlerIndex].hatTrickOn = true;

                // track wickets on consecutive balls for a hat-trick
                if (innings.bowlers[bowlerIndex].hatTrickOn) {
                    if (innings.bowlers[bowlerIndex].hatTrickStep == 0) {
                        innings.bowlers[bowlerIndex].hatTrickBall = innings.bowlers[bowlerIndex].balls;
                        innings.bowlers[bowlerIndex].hatTrickStep = 1;
                    } else if (innings.bowlers[bowlerIndex].hatTrickStep == 1) {
                        if (innings.bowlers[bowlerIndex].balls - innings.bowlers[bowlerIndex].hatTrickBall == 1) {
                            innings.bowlers[bowlerIndex].hatTrickStep = 2;
                        } else {
                            innings.bowlers[bowlerIndex].hatTrickBall = innings.bowlers[bowlerIndex].balls;
                        }
                    }

                    else if (innings.bowlers[bowlerIndex].hatTrickStep == 2) {
                        if (innings.bowlers[bowlerIndex].balls - innings.bowlers[bowlerIndex].hatTrickBall == 2) {
                            innings.bowlers[bowlerIndex].hatTrickStep = 3;
                            effects.type = 1;
                            innings.bowlers[bowlerIndex].hatTrickOn = false;
                            innings.bowlers[bowlerIndex].hatTrickStep = 0;
                        } else {
                            innings.bowlers[bowlerIndex].hatTrickBall = innings.bowlers[bowlerIndex].balls;
                            innings.bowlers[bowlerIndex].hatTrickStep = 1;
                        }
                    }
                }

                saveStore.playSound((byte) 1);

                innings.batsmen[batterIndex].status = SaveStore.strings.getString(99);
                // A new batsman comes in only while a partner remains. The newcomer takes the
                // index above the higher of the two current batsmen. Example: with batsmen 0 and
                // 1, the first wicket brings in 2 and the next brings in 3, whichever of them
                // falls.
                if (wicketsDown <= innings.batsmanCount - 2) {
                    batterIndex = Math.max(batterIndex,
                            nonStrikerIndex) + 1;
                    batsmenIn += 1;
                    innings.batsmen[batterIndex].reset();
                }

            }
            // missed
            if (ball.posY >= GameState.screenHeight ||
                    (ball.blocked &&
                            ball.timer == 0)) {
                // The delivery ends when the ball runs off the bottom of the screen or a blocked
                // ball's timer reaches 0. It counts as a ball for the bowler, and for the batsman
                // unless he is out. The result cell is written at ballsInOver - 1 after the
                // increment, so the third ball fills cell 2, and a wicket writes string 83.
                shotTimer = Layout.delaySeconds * 15;
                isBallBowled = false;
                ball.reset();
                lastShotRuns = 0;
                bowlerAnim.resetPose();
                effects.reset();
                ball.ballsInOver += 1.0F;

                ball.totalBalls++;

                innings.bowlers[bowlerIndex].balls++;
                if (!isOutCalled && !isCaught && !isStumped) {
                    innings.batsmen[batterIndex].balls++;
                }
                if (!isCaught && !isOutCalled && !isStumped) {
                    GameState.ballResults[(int) ball.ballsInOver -
                            1] = "" + lastShotRuns;
                } else {
                    GameState.ballResults[(int) ball.ballsInOver -
                            1] = SaveStore.strings.getString(83);
                }
                // On the sixth ball the over closes. delayFrames starts the end-of-over countdown,
                // ballsShown keeps all six cells on the HUD, ballsInOver returns to 0 and the next
                // bowler takes over, wrapping to the first. Example: with three bowlers, index 2
                // goes back to 0.
                if (ball.ballsInOver % ballPeriod == 0.0F) {
                    delayFrames = Layout.delaySeconds * 15;
                    ball.overComplete = true;
                    ball.ballsShown = ballPeriod;
                    ball.ballsInOver = 0.0F;
                    ball.oversDone++;

                    bowlerIndex++;

                    if (bowlerIndex > innings.bowlerCount - 1) {
                        bowlerIndex = 0;
                    }
                }

            }
            if (ball.struck) {
                // In the flash view the scene scrolls by the ball's power each tick: left for side
                // 0 and right for side 1.
                if (isFlashing) {
                    if (ShotDirection.side == 0) {
                        flashX -= ball.power;
                    } else {
                        flashX += ball.power;
                    }
                }
                // The fielder that touched the ball stops (action 3, looping off) and turns to
                // face it, with facingLeft set when the ball's x is left of the fielder's. Both
                // sides do the same.
                if (collidesWithFielder()) {

                    if (ShotDirection.side == 1) {
                        fielders[outFielderIndex].frame = 0;
                        fielders[outFielderIndex].looping = false;
                        fielders[outFielderIndex].action = 3;
                        if (ball.posX < fielders[outFielderIndex].x) {
                            fielders[outFielderIndex].facingLeft = true;
                        } else {
                            fielders[outFielderIndex].facingLeft = false;
                        }
                    } else {
                        fielders[outFielderIndex].frame = 0;
                        fielders[outFielderIndex].looping = false;
                        fielders[outFielderIndex].action = 3;

                        if (ball.posX < fielders[outFielderIndex].x) {
                            fielders[outFielderIndex].facingLeft = true;
                        } else {
                            fielders[outFielderIndex].facingLeft = false;
                        }
                    }

                    // ground shot stopped by a fielder
                    if (shotType == 0) {
                        // A ground shot stopped by a fielder is scored by distance. Runs 6, 4, 3,
                        // 2 and 0 map to effect types 9, 7, 6, 5 and -1, and -1 draws no effect.
                        isShotAnimating = true;
                        lastShotRuns = computeShotOutcome(ball.distance);
                        switch (lastShotRuns) {
                            case 6:
                                effects.type = 9;
                                break;
                            case 4:
                                effects.type = 7;

                                break;

                            case 3:

                                effects.type = 6;
                                break;
                            case 2:
                                effects.type = 5;
                                break;

                            case 0:
                                effects.type = -1;
                                break;
                        }
                        // The runs go to the team, the striker and the bowler before the ball is
                        // counted and the over is checked.
                        totalRuns += lastShotRuns;
                        innings
                                .batsmen[batterIndex]
                                .runs += lastShotRuns;

                        innings
                                .bowlers[bowlerIndex]
                                .runs += lastShotRuns;

                        shotTimer = Layout.delaySeconds * 15;
                        ball.ballsInOver += 1.0F;

                        ball.totalBalls++;

                        innings.batsmen[batterIndex].balls++;

                        innings.bowlers[bowlerIndex].balls++;
                        if (!isCaught && !isOutCalled && !isStumped) {
                            GameState.ballResults[((int) ball.ballsInOver - 1)] = "" + lastShotRuns;
                        } else {
                            GameState.ballResults[(int) ball.ballsInOver -
                                    1] = SaveStore.strings.getString(83);
                        }
                        if (ball.ballsInOver % ballPeriod == 0.0F) {
                            delayFrames = Layout.delaySeconds * 15;
                            ball.overComplete =
                                    true;

                            ball.ballsShown =
                                    ballPeriod;
                            ball.ballsInOver = 0.0F;
                            ball.oversDone++;

                            bowlerIndex++;

                            if (bowlerIndex > innings.bowlerCount - 1) {
                                bowlerIndex = 0;
                            }
                        }
                    }

                    // lofted shot reaching a fielder
                    else if (shotType == 1) {
                        // The same collision test runs again. The catching fielder depends on
                        // ShotDirection.side: fielder 0 for side 1 and fielder 1 otherwise, while
                        // the others play action 1. fielders[2] is used only on screens over 240
                        // wide, where it exists.
                        if (collidesWithFielder()) {
                            isCaught = true;
                            isCatchShrinking = true;

                            // isCatchShrinking drives the shrinking of the caught ball in drawGame.
                            if (innings.batsmen[batterIndex].runs == 0) {
                                isBannerShowing = true;
                            }

                            lastShotRuns = 0;

                            if (ShotDirection.side == 1) {
                                fielders[0].frame = 0;
                                fielders[0].looping = false;
                                fielders[0].action = 2;

                                fielders[1].action = 1;
                                if (GameState.screenWidth > 240) {
                                    fielders[2].action = 1;
                                }

                            }

                            else {
                                fielders[1].frame = 0;
                                fielders[1].looping = false;
                                fielders[1].action = 2;

                                fielders[0].action = 1;
                                if (GameState.screenWidth > 240) {
                                    fielders[2].action = 1;
                                }

                            }
                            // A catch is recorded like a wicket on the stumps: a ball faced, a
                            // bowler wicket, the hat-trick steps and the next batsman.
                            ball.phase = 2;
                            wicketsDown++;
                            innings
                                    .batsmen[batterIndex]
                                    .balls++;

                            batterAnim.mode = 1;

                            saveStore.playSound((byte) 1);

                            innings
                                    .bowlers[bowlerIndex]
                                    .wickets++;

                            effects.type = 0;
                            innings.bowlers[bowlerIndex].hatTrickOn =
                                    true;

                            if (innings.bowlers[bowlerIndex].hatTrickOn) {
                                if (innings.bowlers[bowlerIndex].hatTrickStep == 0) {
                                    innings.bowlers[bowlerIndex].hatTrickBall = innings.bowlers[bowlerIndex].balls;
                                    innings.bowlers[bowlerIndex].hatTrickStep = 1;
                                } else if (
                                        innings.bowlers[bowlerIndex].hatTrickStep == 1) {
                                    if (innings.bowlers[bowlerIndex].balls - innings.bowlers[bowlerIndex].hatTrickBall == 1) {
                                        innings.bowlers[bowlerIndex].hatTrickStep = 2;
                                    } else {
                                        innings.bowlers[bowlerIndex].hatTrickBall = innings.bowlers[bowlerIndex].balls;
                                    }
                                }

                                else if (innings.bowlers[bowlerIndex].hatTrickStep == 2) {
                                    if (innings.bowlers[bowlerIndex].balls - innings.bowlers[bowlerIndex].hatTrickBall == 2) {
                                        innings.bowlers[bowlerIndex].hatTrickStep = 3;
                                        effects.type = 1;
                                        innings.bowlers[bowlerIndex].hatTrickOn = false;
                                        innings.bowlers[bowlerIndex].hatTrickStep = 0;

                                    } else {
                                        innings.bowlers[bowlerIndex].hatTrickBall = innings.bowlers[bowlerIndex].balls;
                                        innings.bowlers[bowlerIndex].hatTrickStep = 1;
                                    }
                                }
                            }

                            innings.batsmen[batterIndex].status = SaveStore.strings.getString(99);
                            if (wicketsDown <= innings.batsmanCount - 2) {
                                batterIndex = Math.max(batterIndex,
                                        nonStrikerIndex) + 1;

                                batsmenIn += 1;

                                innings.batsmen[batterIndex].reset();
                            }
                        } else {
                            lastShotRuns = computeShotOutcome(ball.distance);

                            totalRuns += lastShotRuns;
                            innings.batsmen[batterIndex].runs += lastShotRuns;

                            innings.bowlers[bowlerIndex].runs += lastShotRuns;
                            isShotAnimating = true;
                            switch (lastShotRuns) {
                                case 6:
                                    effects.type = 9;
                                    break;
                                case 4:
                                    effects.type = 7;
                                    break;
                                case 3:
                                    effects.type = 0x6;

                                    break;
                                case 2:
                                    effects.type = 5;
                                    break;

                                case 0:
                                    effects.type = -1;

                                    break;
                            }
                            innings.batsmen[batterIndex].balls++;
                        }

                        // Whether caught or not, the lofted ball counts for the bowler and the
                        // over; the striker's ball was already counted in each branch.
                        shotTimer = Layout.delaySeconds * 15;
                        ball.ballsInOver += 1.0F;

                        ball.totalBalls++;

                        innings.bowlers[bowlerIndex].balls++;

                        if (!isCaught && !isOutCalled && !isStumped) {
                            GameState.ballResults[((int) ball.ballsInOver - 1)] = "" + lastShotRuns;
                        }

                        else {
                            GameState.ballResults[((int) ball.ballsInOver - 1)] = SaveStore.strings.getString(83);
                        }

                        if (ball.ballsInOver % ballPeriod == 0.0F) {
                            delayFrames = Layout.delaySeconds * 15;
                            ball.overComplete = true;
                            ball.ballsShown = ballPeriod;
                            ball.ballsInOver = 0.0F;
                            ball.oversDone++;

                            bowlerIndex++;

                            if (bowlerIndex > innings.bowlerCount - 1) {
                                bowlerIndex = 0;
                            }
                        }
                    }

                    // Clearing struck and isBallInPlay makes sure each shot is scored only once.
                    ball.struck = false;
                    isBallInPlay = false;
                }

                // ball stopped or left the screen without reaching a fielder
                else if (ball.power == 0 || ball.distance > GameState.screenWidth) {
                    // A shot that stops, or travels farther than the screen width, is scored the
                    // same way for both shot types.
                    if (shotType == 0) {
                        isShotAnimating = true;
                        lastShotRuns = computeShotOutcome(ball.distance);

                        switch (lastShotRuns) {
                            case 6:
                                effects.type = 9;
                                break;
                            case 4:
                                effects.type = 7;
                                break;
                            case 3:
                                effects.type = 6;
                                break;
                            case 2:
                                effects.type = 5;
                                break;
                            case 0:
                                effects.type = -1;
                                break;
                        }
                        totalRuns += lastShotRuns;
                        innings.batsmen[batterIndex].runs += lastShotRuns;
                        innings.bowlers[bowlerIndex].runs += lastShotRuns;

                        shotTimer = Layout.delaySeconds * 15;
                        ball.ballsInOver += 1.0F;
                        ball.totalBalls++;

                        innings.batsmen[batterIndex].balls++;

                        innings.bowlers[bowlerIndex].balls++;
                        if (!isCaught &&
                                !isOutCalled &&
                                !isStumped) {
                            GameState.ballResults[((int) ball.ballsInOver -
                                    1)] =
                                    "" + lastShotRuns;
                        } else {
                            GameState
                                    .ballResults[((int) ball.ballsInOver -
                                    1)] =
                                    SaveStore.strings.getString(83);
                        }
                        if (ball.ballsInOver % ballPeriod == 0.0F) {
                            delayFrames = Layout.delaySeconds * 15;
                            ball.overComplete =
                                    true;
                            ball.ballsShown =
                                    ballPeriod;
                            ball.ballsInOver = 0.0F;
                            ball.oversDone++;

                            bowlerIndex++;

                            if (bowlerIndex > innings.bowlerCount - 1)
                                bowlerIndex = 0;
                        }
                    } else if (shotType == 1) {
                        isShotAnimating = true;
                        lastShotRuns = computeShotOutcome(ball.distance);

                        switch (lastShotRuns) {
                            case 6:
                                effects.type = 9;
                                break;
                            case 4:
                                effects.type = 7;
                                break;
                            case 3:
                                effects.type = 6;
                                break;
                            case 2:
                                effects.type = 5;
                                break;

                            case 0:
                                effects.type = -1;
                                break;
                        }
                        totalRuns += lastShotRuns;
                        innings.batsmen[batterIndex].runs += lastShotRuns;
                        innings.bowlers[bowlerIndex].runs += lastShotRuns;

                        shotTimer = Layout.delaySeconds * 15;
                        ball.ballsInOver += 1.0F;
                        ball.totalBalls++;

                        innings.batsmen[batterIndex].balls++;

                        innings.bowlers[bowlerIndex].balls++;

                        if (!isCaught &&
                                !isOutCalled &&
                                !isStumped) {
                            GameState.ballResults[((int) ball.ballsInOver -
                                    1)] =
                                    "" + lastShotRuns;
                        } else {
                            GameState
                                    .ballResults[((int) ball.ballsInOver -
                                    1)] =
                                    SaveStore.strings.getString(83);
                        }

                        if (ball.ballsInOver % ballPeriod == 0.0F) {
                            delayFrames = Layout.delaySeconds * 15;
                            ball.overComplete =
                                    true;
                            ball.ballsShown =
                                    ballPeriod;
                            ball.ballsInOver = 0.0F;
                            ball.oversDone++;

                            bowlerIndex++;

                            if (bowlerIndex > innings.bowlerCount - 1)
                                bowlerIndex = 0;
                        }
                    }

                    ball.struck = false;
                    isBallInPlay =
                            false;
                }

                // 50
                if (!innings.batsmen[batterIndex].fifty &&
                        innings.batsmen[batterIndex].runs >= 50) {
                    // The fifty and century flags limit each effect to once per batsman. The
                    // century test comes later in the same tick, so it replaces the fifty effect
                    // when both are reached at once.
                    innings.batsmen[batterIndex].fifty = true;
                    effects.type = 0xa;
                }

                // 100
                if (!innings.batsmen[batterIndex].century &&
                        innings.batsmen[batterIndex].runs >= 100) {
                    innings.batsmen[batterIndex].century = true;
                    effects.type = 3;
                }
            }
        }

        // end of an over: decide whether the match goes on
        if (delayFrames >= 0) {
            // At exactly 0 the over is settled. Overs played are counted as oversDone plus
            // ballsInOver / 10, and ballsInOver is 0 after an over, so the value is the number of
            // whole overs. Example: with GameState.overs 5, three overs done can go on, and five
            // done ends the match as won or lost on the target.
            delayFrames--;

            if (delayFrames == 0) {
                batterAnim.reset();

                if (ball.ballsInOver / 10.0F +
                        ball.oversDone < GameState.overs) {
                    // Within the overs, play goes on to the batting card while wickets remain and
                    // the target is not reached. Otherwise, all out is a loss (19) and reaching
                    // the target a win (18).
                    if (wicketsDown <
                            innings.batsmanCount - 1 &&
                            totalRuns < GameState.targetScore
                    ) {
                        GameState.state = 22;
                        SaveStore.menuTarget = SaveStore.menuBase;
                        updateScoreboard();
                    } else if (wicketsDown >=
                            innings.batsmanCount - 1) {
                        if (GameState.gameMode == 0) {
                            GameState.roundWon[GameState.round] = false;
                            if (GameState.round >= 5)
                                GameState.round = 0;
                            else
                                GameState.round++;
                            GameState.losses++;
                            GameState.progressChanged = true;
                        }

                        GameState.state = 19;
                        GameState.records.save();
                        saveStore.playSound((byte) 1);
                        ball.matchFinished = true;
                        logResult(false);
                    } else if (totalRuns >= GameState.targetScore) {
                        if (GameState.gameMode == 0) {
                            GameState.roundWon[GameState.round] = true;
                            if (GameState.round >= 5)
                                GameState.round = 0;
                            else
                                GameState.round++;
                            GameState.wins++;
                            GameState.progressChanged = true;
                        }

                        GameState.state = 18;
                        GameState.records.save();
                        saveStore.playSound((byte) 4);
                        ball.matchFinished = true;
                        logResult(true);
                    } else {
                        if (GameState.gameMode == 0) {
                            GameState.roundWon[GameState.round] = false;
                            if (GameState.round >= 5)
                                GameState.round = 0;
                            else
                                GameState.round++;
                            GameState.losses++;
                            GameState.progressChanged = true;
                        }

                        GameState.state = 19;
                        GameState.records.save();
                        saveStore.playSound((byte) 1);
                        ball.matchFinished = true;
                        logResult(false);
                    }
                } else {
                    if (totalRuns >= GameState.targetScore) {
                        if (GameState.gameMode == 0) {
                            GameState.roundWon[GameState.round] = true;
                            if (GameState.round >= 5)
                                GameState.round = 0;
                            else
                                GameState.round++;
                            GameState.wins++;
                            GameState.progressChanged = true;
                        }

                        GameState.state = 18;
                        GameState.records.save();
                        saveStore.playSound((byte) 4);
                        ball.matchFinished = true;
                        logResult(true);
                    } else {
                        if (GameState.gameMode == 0) {
                            GameState.roundWon[GameState.round] = false;
                            if (GameState.round >= 5)
                                GameState.round = 0;
                            else
                                GameState.round++;
                            GameState.losses++;
                            GameState.progressChanged = true;
                        }

                        GameState.state = 19;
                        GameState.records.save();
                        saveStore.playSound((byte) 1);
                        ball.matchFinished = true;
                        logResult(false);
                    }
                }
            }
        }

        // bowlerAnim advances every tick, whichever branch ran above.
        bowlerAnim.update();

        // Bat contact. The contact frame starts the shot when a ball is in play, the swing is
        // spent, the ball is between Field.pitchTop and Field.stumpsY, and the ball is not on the
        // stumps. timingOffset is random from a quarter to half of the bar width, and any value
        // under 35 is raised to 35. Example: a 120-wide bar draws from GameState.random(30, 60).
        if (isBallInPlay &&
                !bowlerAnim.canSwing &&
                isBallBowled &&
                ball.posY < Field.stumpsY + 0 && ball.posY >= Field.pitchTop) {
            if (bowlerAnim.isContactFrame()) {
                if (!checkStumpsCollision()) {
                    timingOffset = GameState.random(timingBar.getWidth() >> 2,
                            timingBar.getWidth() >> 1);

                    if (timingOffset < 35)
                        timingOffset = 35;

                    startRunningShot();
                }
            }
        }

        // Fielders update with argument 0 on every tick.
        for (int i = 0; i < fielderCount; i++)
            fielders[i].update((byte) 0);

        // batterAnim updates once, on the tick the wind-down timer stands at half its start value.
        // Example: Layout.delaySeconds 3 gives 45 >> 1 = 22.
        if (shotTimer == Layout.delaySeconds * 15 >> 1) {
            batterAnim.update();
        }

        // Effects start during the last 15 ticks of any wind-down, unless they are finished or of
        // type -1.
        if ((isShotAnimating || isCaught || isOutCalled || isStumped) && shotTimer < 15) {
            if (!effects.finished && effects.type != -1) {
                effects.start();
            }
        }
    }

    /**
     * Returns the runs still needed, the balls left and the rate per over, rounded to two decimals
     * by adding 0.005 and truncating. Overs used are counted as oversDone + ballsInOver / 10, the
     * same figure the HUD shows. Example: a target of 60, 30 runs, 5 overs and 2 overs 3 balls
     * done give 30 runs, 15 balls and 30 / 2.7 = 11.11.
     */
    public float[] requiredRunRate() {
        float[] stats = new float[3];
        float runsNeeded = GameState.targetScore - totalRuns;
        float ballsLeft = (GameState.overs * ballPeriod -
                ball.totalBalls);

        stats[0] = runsNeeded;
        stats[1] = ballsLeft;
        if (ball.oversDone == 0)
            stats[2] = runsNeeded / (GameState.overs - ball.ballsInOver / 10.0F);
        else
            stats[2] =
                    runsNeeded / (GameState.overs - (ball.ballsInOver / 10.0F +
                            ball.oversDone));

        stats[2] = (float) ((int) ((stats[2] + 0.005) * 100.0) / 100.0);

        return stats;
    }

    // =========================================================================
    // =============COLLISION DETECTION===============
    // =========================================================================
    void swapBatters() {
        int temp = batterIndex;
        batterIndex = nonStrikerIndex;
        nonStrikerIndex = temp;
        updateBatters();
        positionFielders();
    }

    /**
     * Returns true for the first fielder, in index order, whose box of half its width and full
     * height overlaps the ball, and records it in outFielderIndex. drawGame calls this too, so
     * drawing also updates that index.
     */
    boolean collidesWithFielder() {
        for (int i = 0; i < fielderCount; i++) {
            if (Collision.intersects((int) ball.posX,
                    ball.posY,
                    ball.width,
                    ball.height,
                    fielders[i].x,
                    fielders[i].y,
                    fielders[i].width >> 1,
                    fielders[i].height)) {
                outFielderIndex = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the ball blocked and reports true when it overlaps bowlerAnim's hit box after reaching
     * the bat, with no swing held and the ball not on the stumps.
     */
    boolean checkBlocked() {
        if (Collision.intersects((int) ball.posX,
                ball.posY,
                ball.width,
                ball.height,
                bowlerAnim.hitX,
                bowlerAnim.hitY,
                bowlerAnim.hitWidth,
                bowlerAnim.hitHeight) &&
                ball.reachedBat &&
                !bowlerAnim.swinging &&
                !checkStumpsCollision()) {

            ball.blocked = true;
            return true;
        }

        return false;
    }

    /**
     * Runs the same test as checkBlocked. It reports a stumping when the ball's bottom-right corner
     * also lies in the zone round the stumps. Example: screen 240, stumpsZone 40 and stumpsY 200
     * give x 100 to 140 and y 190 to 202.
     */
    boolean checkStumping() {
        stumpsZoneLeft = (GameState.screenWidth >> 1) - (Layout.stumpsZone >> 1);
        stumpsZoneRight = (GameState.screenWidth >> 1) + (Layout.stumpsZone >> 1);
        stumpsZoneTop = Field.stumpsY - (Layout.stumpsZone >> 2);
        stumpsZoneBottom = Field.stumpsY + 2;

        if (Collision.intersects((int) ball.posX,
                ball.posY,
                ball.width,
                ball.height,
                bowlerAnim.hitX,
                bowlerAnim.hitY,
                bowlerAnim.hitWidth,
                bowlerAnim.hitHeight) &&
                ball.reachedBat &&
                !bowlerAnim.swinging &&
                !checkStumpsCollision()) {
            ball.blocked = true;

            if (ball.posX + ball.width >= stumpsZoneLeft && ball.posX + ball.width <= stumpsZoneRight && ball.posY + ball.height <= stumpsZoneBottom && ball.posY + ball.height >= stumpsZoneTop) {
                isStumped = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the ball's y with ball.targetY when the swing is made, and sets ball.timingText for
     * drawTimingBar. Example with targetY 200, perfectWindow 10, lateWindow 5 and earlyWindow 30:
     * y 190 to 205 is on time (1), 170 to 189 early (0), 206 to 209 late (2), and any other y also
     * counts as on time. A late band exists only when perfectWindow exceeds lateWindow.
     */
    public byte getSwingTiming() {
        int shot = -1;
        if (bowlerAnim.swinging) {
            if (ball.posY >= ball.targetY - Layout.perfectWindow &&
                    ball.posY <= ball.targetY + Layout.lateWindow) {
                ball.timingText = SaveStore.strings.getString(78);
                shot = 1;
            }
            else if (ball.posY >= ball.targetY - Layout.earlyWindow &&
                    ball.posY < ball.targetY - Layout.perfectWindow) {

                shot = 0;
                ball.timingText = SaveStore.strings.getString(79);
            } else if (ball.posY > ball.targetY + Layout.lateWindow &&
                    ball.posY < ball.targetY + Layout.perfectWindow) {

                shot = 2;
                ball.timingText = SaveStore.strings.getString(80);
            } else {
                ball.timingText = SaveStore.strings.getString(78);
                shot = 1;
            }

        }
        return (byte) shot;
    }

    /**
     * Clears isBallBowled so the contact test at the end of updateGame stops firing, then hands
     * the swing frame, timing and shot type to ball.setup.
     */
    void startRunningShot() {
        isBallBowled = false;
        ball.setup(bowlerAnim.frame, swingTiming, shotType);
    }

    /**
     * An overlap of the ball with the stumps rectangle counts only while the ball is unstruck, so
     * a hit ball passing the stumps never takes a wicket.
     */
    boolean checkStumpsCollision() {
        if (Collision.intersects((int) ball.posX,
                ball.posY,
                ball.width,
                ball.height,
                Field.stumpsX,
                Field.stumpsY,
                Field.stumpsWidth,
                Field.stumpsHeight)) {

            return !ball.struck;
        }

        return false;
    }

    /**
     * Zeroes both the match and session points, as the state 15 restart needs.
     */
    public void resetTimers() {
        GameState.points = GameState.sessionPoints = 0;
    }

    /**
     * Zeroes the session points only, keeping GameState.points.
     */
    public void resetTime() {
        GameState.sessionPoints = 0;
    }

    /**
     * Reallocates every particle array at particleCount. Each particle gets a random velocity
     * within the configured ranges, a frame index from GameState.random(0, particleFrames - 1) and
     * a position anywhere on screen, offset by particleStartX and particleStartY, which are both
     * reset to 0 here.
     */
    public void initParticles() {

        particleTick = 0;
        particleStartX = 0;
        particleStartY = 0;

        particleVelocityY = new int[particleCount];
        particleVelocityX = new int[particleCount];
        particleFrameIndex = new int[particleCount];

        particleXs = new int[particleCount];
        particleYs = new int[particleCount];
        for (int i = 0; i < particleCount; i++) {
            particleVelocityY[i] = GameState.random(particleMinY, particleMaxY);
            particleVelocityX[i] = GameState.random(particleMinX, particleMaxX);
            particleFrameIndex[i] = GameState.random(0, particleFrames - 1);

            particleXs[i] = GameState.random(particleStartX,
                    particleStartX + GameState.screenWidth);
            particleYs[i] = GameState.random(particleStartY,
                    particleStartY + GameState.screenHeight);
        }
    }

    /**
     * hudRowBatsman and hudRow2Batsman are the two batsmen shown on the HUD. At most one is
     * replaced per call: the first whose status equals the literal "out" becomes the higher of the
     * two current indices, which after a wicket is the new batsman.
     */
    public void updateBatters() {
        if (innings.batsmen[hudRowBatsman].status.equals("out")) {
            hudRowBatsman = Math.max(batterIndex,
                    nonStrikerIndex);
        } else if (innings.batsmen[hudRow2Batsman].status.equals("out")) {
            hudRow2Batsman = Math.max(batterIndex,
                    nonStrikerIndex);
        }

        // Role 16 on the striker means side 0 with no mirroring; anything else means side 1,
        // mirrored. bowlerAnim is centred on its current frame, 10 pixels left for side 0 and 10
        // right for side 1, with its bottom half the stumps height above the screen bottom.
        // Example: screen 240 and a 40-wide frame give x 90 or 110.
        if (GameState.squads.teams[0].players[batterIndex].hasRole(16)) {
            GameState.batsmanSide = 0;

            GameState.mirrored = false;
            ball.startX = pitchX + ball.halfWidth;

            BowlerAnim.posX =
                    (GameState.screenWidth - bowlerAnim.tile.frames[bowlerAnim.frame].width >>
                            1) - 10;

            BowlerAnim.posY = GameState.screenHeight - bowlerAnim.tile.frames[bowlerAnim.frame].height -
                    (Field.stumpsHeight >> 1);
        } else {
            GameState.batsmanSide = 1; // mirrored for a left-handed batsman
            GameState.mirrored = true;
            ball.startX = pitchX - (ball.halfWidth << 1);

            BowlerAnim.posX = (GameState.screenWidth -
                    bowlerAnim.tile.frames[bowlerAnim.frame].width >> 1) +
                    10;

            BowlerAnim.posY =
                    GameState.screenHeight - bowlerAnim.tile.frames[bowlerAnim.frame].height -
                            (Field.stumpsHeight >> 1);
        }

        // On either side, the ball starts two ball widths right of its start x.
        ball.posX = ball.startX +
                (ball.width << 1);
    }

    /**
     * Builds the batting card: one line per batsman of name, status, runs, balls, fours and sixes,
     * each padded to its Layout column width, joined with newlines into the scroll text.
     * Layout.battingList takes the place of the row count that setMenu page 2 passes.
     */
    public void updateScoreboard() {
        for (int i = 0; i < innings.batsmanCount; i++) {
            scoreLines[i] =
                    padStringRight(GameState.playerName(GameState.squads.teams[0].players[i].nameId), Layout.nameColumn, false) +
                            padStringRight(innings.batsmen[i].status, Layout.statusColumn, false) +
                            padStringRight("" + innings.batsmen[i].runs, Layout.runsColumn, false) +
                            padStringRight("" + innings.batsmen[i].balls, Layout.ballsColumn, false) +
                            padStringRight("" + innings.batsmen[i].fours, Layout.foursColumn, false) +
                            padStringRight("" + innings.batsmen[i].sixes, 1, false);
        }

        String text = "";
        for (int i = 0; i < innings.batsmanCount; i++) {
            text = text + scoreLines[i] + "\n";
        }

        saveStore.scrollText.setText(text, Layout.battingList);
    }

    /**
     * Builds the bowling card: name, overs, runs conceded and wickets for each bowler. Overs are
     * balls / 6 and balls % 6, so 14 balls show as 2.2.
     */
    public void updateBowlerBoard() {
        for (int i = 0; i < innings.bowlerCount; i++) {
            bowlerLines[i] =
                    padStringRight(GameState.playerName(GameState.squads.teams[1].players[innings.bowlers[i].playerIndex].nameId), Layout.bowlerColumn, false) +
                            padStringRight(innings.bowlers[i].balls / 6 + "." + innings.bowlers[i].balls % 6, Layout.oversColumn, false) +
                            padStringRight("" + innings.bowlers[i].runs, Layout.concededColumn, false) +
                            padStringRight("" + innings.bowlers[i].wickets, 0, false);
        }

        String text = "";
        for (int i = 0; i < innings.bowlerCount; i++) {
            text = text + bowlerLines[i] + "\n";
        }

        saveStore.scrollText.setText(text, Layout.bowlingList);
    }

    /**
     * Only state 4 advances the match; every other state leaves it frozen.
     */
    void updateTick() {
        switch (GameState.state) {

            case 4:
                update();
                break;
        }
    }

    /**
     * Switches the menu to page id and keeps the previous id in lastMenuIndex; push resets the
     * page's selection. An id of -1 stands for page 0 with a reset. Each page sets its entries or
     * text here, before it is drawn.
     */
    public void setMenu(int id, boolean push) {
        SaveStore.font.setStyle(SaveStore.bodyStyle);
        if (id == -1) {
            lastMenuIndex = 0;
            menuIndex = 0;
            id = 0;
            push = true;
        }
        lastMenuIndex = menuIndex;
        menuIndex = id;
        menu.setVisibleLimit(MenuScreen.maxVisible);
        menu.setDisplayMode(0);
        if (push)
            menu.menus[id].reset();
        menu.setRows(7);
        switch (id) {
            case 0: {
                // Page 0 lists six text ids. The data values 2, 4, 3 and 5 go with ids 16, 91, 93
                // and 22, the same ids that pages 2, 4, 3 and 5 pass to setSlotData, and -1 and 0
                // go with resume and the sound entry.
                int[] items = {21,
                        GameState.soundLabel,
                        16,
                        91,
                        93,
                        22
                };
                int[] data = {-1, 0, 2, 4, 3, 5};
                int count = items.length;
                menu.setSlotData(id, items, data, -1, -1, count, -1, -1, -1, -1);
                menu.setItems(id, items, count);
                break;
            }
            case 2: {

                // Rows that fit below one line height and 60 pixels. Example: a screen 320 high
                // with 16-pixel lines gives 15 rows.
                int rows = (GameState.screenHeight -
                        GameState.lineHeight -
                        60) / GameState.lineHeight;
                saveStore.scrollText.setText(SaveStore.strings.getString(51), rows);

                menu.setSlotData(id, null, null, 16, -1, 0, -1, 0, -1, 1);
                break;
            }

            case 3:
                updateBowlerBoard();
                menu.setSlotData(id, null, null, 93, -1, 0, -1, 0, -1, 1);
                break;

            case 4:
                updateScoreboard();
                menu.setSlotData(id, null, null, 91, -1, 0, -1, 0, -1, 1);
                break;

            case 5:
                // Page 5 wraps its text four margins narrower than the screen and stores its span
                // and y in MenuScreen, as drawCenteredText does.
                SaveStore.font.setStyle(SaveStore.headerStyle);
                SaveStore.textBox.setText(SaveStore.font,
                        SaveStore.strings.getString(45),
                        GameState.screenWidth - (MenuScreen.contentX << 2));
                MenuScreen.titleSpan = (SaveStore.font.stringHeight("A") * SaveStore.textBox.getLineCount() << 1) +
                        (MenuScreen.contentX << 1);
                MenuScreen.titleY = (GameState.screenHeight -
                        MenuScreen.titleSpan >> 1);
                menu.setSlotData(id, null, null, -1, -1, 0, -1, 0, 2, 3);
                break;

        }
    }

    /**
     * Keys are ignored while loading. The menu state goes to handleMenuKey and all other states to
     * handleKey.
     */
    @Override
    public void onKey(int key) {
        if (!GameState.loading)
            switch (GameState.state) {
                case 2: // menu
                    handleMenuKey(key);
                    break;
                default:
                    handleKey(key);
                    break;
            }

    }

    /**
     * Clears the screen to black, draws loadBarCount dots, refills the first loadBarIndex of them
     * in a second colour, then advances the index. The first call finds previousFrameTime at 0 and
     * does not wait.
     */
    public void drawLoadingBars(Graphics graphics) {
        previousFrameTime = lastFrameTime;
        lastFrameTime = System.currentTimeMillis();

        if (loadBarSize == 0)
            loadBarSize = (GameState.screenWidth * 6 / 100);
        graphics.setColor(0x000000);
        graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        graphics.setColor(0xffffff);
        loadBarLeft = (GameState.screenWidth -
                ((loadBarSize << 1) * (loadBarCount + 1)) >> 1);

        for (int i = 0; i < loadBarCount; i++) {
            graphics.setColor(0xffffff);
            graphics.fillArc(
                    loadBarLeft + loadBarSize + (loadBarSize << 1) * i,
                    (GameState.screenHeight >> 1) + loadBarSize,
                    loadBarSize,
                    loadBarSize,
                    0,
                    360);
        }
        for (int i = 0; i < loadBarIndex; i++) {
            graphics.setColor(0xa52a2a);
            graphics.fillArc(
                    loadBarLeft + loadBarSize + (loadBarSize << 1) * i,
                    (GameState.screenHeight >> 1) + loadBarSize,
                    loadBarSize,
                    loadBarSize,
                    0,
                    360);
        }
        // hold each frame for at least 200 ms
        while (lastFrameTime - previousFrameTime < 200L) {
            lastFrameTime = System.currentTimeMillis();

        }

        loadBarIndex++;

        if (loadBarIndex == loadBarCount + 1)
            loadBarIndex = 0;
    }

    /**
     * The back key goes to the page's alternative target without resetting it, so that page keeps
     * its selection.
     */
    void handleMenu() {
        if (menu.hasAltAction(menuIndex)) {
            setMenu(menu.getAltAction(menuIndex), false);

        }
    }

    /**
     * Draws play back to front: ground, batterAnim, crease, selected bat, ball, fielders,
     * bowlerAnim and stumps, HUD, overlay and banner. In the flash view the fielders,
     * bowlerAnim and stumps are shifted by flashX and the effects are left out.
     */
    void drawGame(Graphics graphics) {
        drawPitchBackground(graphics);
        batterAnim.paint(graphics);
        graphics.drawImage(crease,
                pitchX, pitchY, 20);
        // The selected bat is drawn left of the crease for an unmirrored batsman, and right of it,
        // with a different transform argument, when mirrored.
        if (!GameState.mirrored) {
            GameState.renderer.drawRegion(graphics,
                    this.selectedBatImage,
                    pitchX -
                            (this.selectedBatImage.getWidth() << 1),
                    (pitchY -
                            (this.selectedBatImage.getHeight() >> 1)) + 2,
                    0, 0,
                    this.selectedBatImage.getWidth(), this.selectedBatImage.getHeight(), 0, 1);
        } else {
            GameState.renderer.drawRegion(graphics,
                    this.selectedBatImage,
                    pitchX +
                            (this.selectedBatImage.getWidth()),
                    (pitchY -
                            (this.selectedBatImage.getHeight() >> 1)) + 2,
                    0, 0,
                    this.selectedBatImage.getWidth(), this.selectedBatImage.getHeight(), 2, 1);
        }
        ball.paintMap(graphics);

        // A caught ball shrinks 2 pixels a frame with its horizontal speed held at 0. Example:
        // width 8 is drawn at 6, 4, 2 and 0, and the next frame ends the shrinking.
        if (isCaught && isCatchShrinking) {
            if (ball.width >=
                    2) {
                ball.width -=
                        2;
                ball.height -= 2;
            } else {
                isCatchShrinking = false;
            }
            ball.velX = 0;

            ball.topVelX = 0;
            ball.paint(graphics);
        }
        else if (!collidesWithFielder()) {
            ball.paint(graphics);
        }

        // A ball touching a fielder is drawn only for shots of 4 or more runs with power not
        // negative; otherwise the else-if above draws it only when no fielder touches it.
        if (collidesWithFielder()) {
            if (lastShotRuns >= 4 &&
                    ball.power >= 0) {
                ball.paint(graphics);
            }
        }

        // Mode 1 adds the runner and the indicator before the fielders, and the timing bar last.
        if (GameState.gameMode == 1) {
            if (!ball.overComplete) {
                drawRunAnimation(graphics);
            }

            drawBowlerIndicator(graphics);
        }

        if (!isFlashing) {
            for (int i = 0; i < fielderCount; i++)
                fielders[i]
                        .paint(graphics, 0);

            bowlerAnim.paint(graphics, 0);

            stumps.paint(graphics, 6);
            // A bowled ball is drawn again on top of the stumps.
            if (isOutCalled) {
                ball.paint(graphics);
            }
            if (isShotAnimating) {
                drawShotEffect(graphics);
            }

            if ((isOutCalled ||
                    isCaught ||
                    isStumped) &&
                    shotTimer < 15) {
                drawShotEffectAlt(graphics);
            }
        }
        else {
            for (int i = 0; i < fielderCount; i++)
                fielders[i]
                        .paint(graphics, flashX);

            bowlerAnim.paint(graphics, flashX);
            stumps.paint(graphics, flashX);
        }

        drawHud(graphics);

        drawOverlay(graphics);

        // The banner runs only during the wind-down's last 15 ticks.
        if (isBannerShowing && shotTimer < 15) {
            animateBanner(graphics);
        }

        if (GameState.gameMode == 1) {
            drawTimingBar(graphics);
        }
    }

    /**
     * Tournament mode records the match with 2 points for a win and 0 for a loss; other modes
     * record nothing.
     */
    void logResult(boolean win) {
        if (GameState.gameMode == 0) {
            int points = !win ? 0 : 2;
            System.out.println(GameState.playerTeam + "opponent\t" + GameState.opponentTeam);
            GameState.tournament.recordMatch(GameState.playerTeam, GameState.opponentTeam, points);
        }
    }

    /**
     * Between the new target (delayTimer 30) and the ball's release, cycles the two halves of
     * runnerImage at the target, one ball height below its y. Targets on the left half draw at
     * targetX + 2 * markerOffset, and others at targetX - markerScale * markerOffset.
     */
    void drawRunAnimation(Graphics graphics) {

        if (delayTimer < 30 && !ball.released) {

            runnerFrameCounter++;
            if (runnerFrameCounter <= (runnerFrameLimit >> 1)) {
                if (ball.targetX <= GameState.screenWidth >> 1)
                    graphics.drawRegion(runnerImage,
                            runnerImage.getWidth() >> 1, 0, runnerImage.getWidth() >> 1,
                            runnerImage.getHeight(),
                            0,

                            (int) (ball.targetX + (ball.markerOffset * 2.0F)),
                            (ball.targetY + ball.height),
                            20);
                else
                    graphics.drawRegion(runnerImage,
                            runnerImage.getWidth() >> 1, 0, runnerImage.getWidth() >> 1,
                            runnerImage.getHeight(),
                            0,

                            (int) (ball.targetX - (ball.markerScale * ball.markerOffset)),
                            (ball.targetY + ball.height),
                            20);

            }
            if (runnerFrameCounter > (runnerFrameLimit >> 1) && runnerFrameCounter < (runnerFrameLimit)) {
                if (ball.targetX <= GameState.screenWidth >> 1)
                    graphics.drawRegion(runnerImage, 0, 0,
                            runnerImage.getWidth() >> 1, runnerImage.getHeight(),
                            0,

                            (int) (ball.targetX + (ball.markerOffset * 2.0F)),
                            (ball.targetY + ball.height),
                            20);
                else
                    graphics.drawRegion(runnerImage, 0, 0,
                            runnerImage.getWidth() >> 1, runnerImage.getHeight(),
                            0,

                            (int) (ball.targetX - (ball.markerScale * ball.markerOffset)),
                            (ball.targetY + ball.height),
                            20);
            }
            if (runnerFrameCounter >= (runnerFrameLimit)) {
                runnerFrameCounter = 0;
            }
        }

    }

    // =========================================================================
    // ===============DRAW BOWLER INDICATOR===============
    // =========================================================================
    void drawBowlerIndicator(Graphics graphics) {
        // While the bowled ball has not reached the bat, marks anchor 2 for a target on the left
        // of the same split handleKey uses, and anchor 3 otherwise. The mark therefore shows which
        // swing group puts the ball in play: keys 2 and 20 for anchor 2, and keys 5 and 22 for
        // anchor 3.
        if (isBallBowled && !ball.reachedBat) {
            if (GameState.batsmanSide == 0) {

                if (ball.targetX <= GameState.screenWidth >> 1) {
                    graphics.drawImage(MatchScreen.bowlerIndicatorImage, MatchScreen.labelX[2]
                                    - (MatchScreen.bowlerSpriteWidth - MatchScreen.batSpriteWidth >> 1)
                                    + 4 - MatchScreen.bowlerIndicatorImage.getWidth() / 3,
                            MatchScreen.labelY[2] -
                                    (MatchScreen.bowlerSpriteHeight - MatchScreen.batSpriteHeight >> 1) -
                                    MatchScreen.bowlerIndicatorImage.getWidth() / 4 - 3

                            , 20);
                } else if (ball.targetX > GameState.screenWidth >> 1) {
                    graphics
                            .drawImage(MatchScreen.bowlerIndicatorImage, MatchScreen.labelX[3]
                                            - (MatchScreen.bowlerSpriteWidth - MatchScreen.batSpriteWidth >> 1)
                                            + 4 - MatchScreen.bowlerIndicatorImage.getWidth() / 3,
                                    MatchScreen.labelY[3] -
                                            (MatchScreen.bowlerSpriteHeight - MatchScreen.batSpriteHeight >> 1) -
                                            MatchScreen.bowlerIndicatorImage.getWidth() / 4 - 3

                                    , 20);

                }
            } else if (GameState.batsmanSide == 1) {
                if (ball.targetX <= (GameState.screenWidth >> 1) - (Field.stumpsWidth >> 1)) {
                    graphics.drawImage(MatchScreen.bowlerIndicatorImage, MatchScreen.labelX[2]
                                    - (MatchScreen.bowlerSpriteWidth - MatchScreen.batSpriteWidth >> 1)
                                    + 4 - MatchScreen.bowlerIndicatorImage.getWidth() / 3,
                            MatchScreen.labelY[2] -
                                    (MatchScreen.bowlerSpriteHeight - MatchScreen.batSpriteHeight >> 1) -
                                    MatchScreen.bowlerIndicatorImage.getWidth() / 4 - 3

                            , 20);
                } else if (ball.targetX > (GameState.screenWidth >> 1) - (Field.stumpsWidth >> 1)) {
                    graphics
                            .drawImage(MatchScreen.bowlerIndicatorImage, MatchScreen.labelX[3]
                                            - (MatchScreen.bowlerSpriteWidth - MatchScreen.batSpriteWidth >> 1)
                                            + 4 - MatchScreen.bowlerIndicatorImage.getWidth() / 3,
                                    MatchScreen.labelY[3] -
                                            (MatchScreen.bowlerSpriteHeight - MatchScreen.batSpriteHeight >> 1) -
                                            MatchScreen.bowlerIndicatorImage.getWidth() / 4 - 3

                                    , 20);
                }
            }
        }
    }

    /**
     * Releasing any key during play ends the swing; getSwingTiming and checkBlocked read swinging.
     */
    @Override
    public void onKeyRelease(int key) {

        switch (GameState.state) {

            case 4:
                bowlerAnim.swinging = false;
                break;
            default:
                break;
        }
    }

    // draws the timing bar and the marker of the last shot
    void drawTimingBar(Graphics graphics) {
        // The marker is three one-pixel lines side by side, from barTop + yStart down to the
        // tile's height plus 5. Example: a 120-wide bar at barLeft 60 puts the centre at 120; with
        // timingOffset 40, an early marker sits at 80 and a late one at 160.
        int barTop = GameState.screenHeight - scoreBoardTile.getHeight() - 8;
        int barLeft =
                (GameState.screenWidth -
                        timingBar.getWidth() >> 1);
        int yStart = (scoreBoardTile.getHeight() >> 1) + 3;

        graphics.drawImage(timingBar, barLeft, GameState.screenHeight -
                timingBar.getHeight(), 20);

        // While a shot winds down, early timing puts the marker left of centre and late timing
        // right of it, but only below 4 runs. On-time shots and shots of 4 or more mark the
        // centre, and any other timing text draws no marker.
        if (!isOutCalled &&
                !isCaught &&
                !isStumped &&
                isShotAnimating) {
            graphics.setColor(0xffffff);
            if (!ball.timingText.equals(SaveStore.strings.getString(78)) &&
                    lastShotRuns < 4) {
                if (ball.timingText.equals(SaveStore.strings.getString(79)) &&
                        lastShotRuns < 4) {
                    graphics.drawLine(barLeft +
                                    (timingBar.getWidth() >> 1) -
                                    timingOffset, barTop + yStart,
                            barLeft +
                                    (timingBar.getWidth() >> 1) -
                                    timingOffset,
                            barTop + scoreBoardTile.getHeight() + 5);
                    graphics.drawLine((timingBar.getWidth() >> 1) +
                                    barLeft - 1 -
                                    timingOffset, barTop + yStart,
                            barLeft +
                                    (timingBar.getWidth() >> 1) -
                                    1 -
                                    timingOffset,
                            barTop + scoreBoardTile.getHeight() + 5);

                    graphics.drawLine((timingBar.getWidth() >> 1) +
                                    barLeft + 1 -
                                    timingOffset, yStart + barTop,
                            barLeft +
                                    (timingBar.getWidth() >> 1) + 1 -
                                    timingOffset,
                            barTop + scoreBoardTile.getHeight() + 5);
                } else if (ball.timingText.equals(SaveStore.strings.getString(80)) &&
                        lastShotRuns < 4) {
                    graphics.drawLine((timingBar.getWidth() >> 1) +
                                    barLeft + timingOffset, barTop + yStart,
                            (timingBar.getWidth() >> 1) + barLeft +
                                    timingOffset,
                            barTop + scoreBoardTile.getHeight() +
                                    5);
                    graphics.drawLine((timingBar.getWidth() >> 1) +
                                    barLeft - 1 + timingOffset,
                            barTop + yStart,
                            (timingBar.getWidth() >> 1) + barLeft -
                                    1 + timingOffset,
                            barTop + scoreBoardTile.getHeight() +
                                    5);

                    graphics.drawLine((timingBar.getWidth() >> 1) +
                                    barLeft + 1 +
                                    timingOffset,
                            yStart + barTop,
                            barLeft +
                                    (timingBar.getWidth() >> 1) + 1 +
                                    timingOffset,
                            barTop +
                                    scoreBoardTile.getHeight() +
                                    5);
                }
            } else {
                graphics.drawLine((timingBar.getWidth() >> 1) +
                                barLeft, barTop + yStart,
                        (timingBar.getWidth() >> 1) + barLeft,
                        barTop + scoreBoardTile.getHeight() + 5);
                graphics.drawLine((timingBar.getWidth() >> 1) +
                                barLeft - 1,
                        barTop + yStart,
                        (timingBar.getWidth() >> 1) + barLeft - 1,
                        barTop + scoreBoardTile.getHeight() + 5);

                graphics.drawLine((timingBar.getWidth() >> 1) +
                                barLeft + 1, yStart + barTop, barLeft +
                                (timingBar.getWidth() >> 1) + 1,
                        barTop + scoreBoardTile.getHeight() + 5);
            }

        } else {
            // After a wicket, a catch, or a bowled or stumped ball that was struck, marks left of
            // centre; a blocked ball that was struck marks right of it.
            if (isCaught ||
                    (isOutCalled ||
                            isStumped) &&
                            ball.struck) {
                graphics.setColor(0xffffff);
                graphics.drawLine((timingBar.getWidth() >> 1) +
                                barLeft - timingOffset, barTop + yStart,
                        (timingBar.getWidth() >> 1) + barLeft -
                                timingOffset,
                        barTop + scoreBoardTile.getHeight() + 5);
                graphics.drawLine((timingBar.getWidth() >> 1) +
                                barLeft - 1 -
                                timingOffset, barTop + yStart,
                        (timingBar.getWidth() >> 1) + barLeft - 1 -
                                timingOffset,
                        barTop + scoreBoardTile.getHeight() + 5);

                graphics.drawLine((timingBar.getWidth() >> 1) +
                                barLeft + 1 -
                                timingOffset, yStart + barTop,
                        barLeft +
                                (timingBar.getWidth() >> 1) + 1 -
                                timingOffset,
                        barTop + scoreBoardTile.getHeight() + 5);
            } else if (ball.blocked &&
                    ball.struck) {
                graphics.setColor(0xffffff);
                graphics.drawLine((timingBar.getWidth() >> 1) +
                                barLeft + timingOffset, barTop + yStart,
                        (timingBar.getWidth() >> 1) + barLeft +
                                timingOffset,
                        barTop + scoreBoardTile.getHeight() + 5);
                graphics.drawLine((timingBar.getWidth() >> 1) +
                                barLeft - 1 +
                                timingOffset,
                        barTop + yStart,
                        (timingBar.getWidth() >> 1) + barLeft - 1 +
                                timingOffset,
                        barTop + scoreBoardTile.getHeight() + 5);

                graphics.drawLine((timingBar.getWidth() >> 1) +
                                barLeft + 1 +
                                timingOffset, yStart + barTop,
                        barLeft +
                                (timingBar.getWidth() >> 1) + 1 +
                                timingOffset,
                        barTop + scoreBoardTile.getHeight() + 5);
            }
        }
    }

    /**
     * Fills the sky colour, draws stadiumImage at the left, the right and from the centre, then
     * draws the ground. The flash view replaces the ground with a fill and batImage at flashX.
     * Modes 0 and 1 draw batImageIdle above the ground. Other modes draw a crowd image picked by
     * tournament.pitchType, and none for other pitch types.
     */
    void drawPitchBackground(Graphics graphics) {
        graphics.setColor(0x37b5fb);
        graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        graphics.drawImage(stadiumImage, 0, 0, 20);
        graphics.drawImage(stadiumImage, GameState.screenWidth - stadiumImage.getWidth(), 0, 20);
        graphics
                .drawImage(stadiumImage, GameState.screenWidth >> 1, 0, 20);
        if (isFlashing) {
            Collision.fill(graphics, 0xff00);
            graphics.drawImage(batImage, flashX, 0, 20);
        } else {
            if (GameState.gameMode == 0 ||
                    GameState.gameMode == 1) {
                graphics.drawImage(batImageIdle,
                        GameState.screenWidth >> 1, GameState.screenHeight -
                                batImage.getHeight() - batImageIdle.getHeight(), 17);
            } else {
                if (GameState.tournament.pitchType == 1) {
                    graphics.drawImage(crowdLeftImage,
                            GameState.screenWidth >> 1, GameState.screenHeight -
                                    batImage.getHeight() - crowdLeftImage.getHeight(), 17);
                } else if (GameState.tournament.pitchType == 2) {
                    graphics.drawImage(crowdRightImage,
                            GameState.screenWidth >> 1, GameState.screenHeight -
                                    batImage.getHeight() - crowdRightImage.getHeight(), 17);
                }
            }

            graphics.drawImage(batImage,
                    GameState.screenWidth >> 1, GameState.screenHeight -
                            batImage.getHeight(), 17);
        }
    }

    /**
     * Top rows: the team with runs/wicketsDown, the opponent's score as targetScore - 1, and overs
     * as oversDone plus ballsInOver / 10. Below them, one cell per ball of the over. On the right,
     * the two batsmen, with wicketIcon on the striker's row.
     */
    void drawHud(Graphics graphics) {
        SaveStore.font.setStyle(SaveStore.bodyStyle);

        String team = GameState.teamShortNames[GameState.playerTeam];
        int teamWidth = SaveStore.font.stringWidth(team);

        String scoreLabel = SaveStore.strings.getString(82);
        graphics.drawImage(scoreBoardTop, 0, 0, 20);

        // top
        SaveStore.font.drawString(graphics,
                team, 8, Layout.hudRowY,
                20);
        SaveStore.font.drawString(graphics,
                "  " + totalRuns + "/" + wicketsDown,
                teamWidth + 10,
                Layout.hudRowY,
                20);

        graphics.drawImage(scoreBoardTile,
                0,

                scoreBoardTop.getHeight()
                , 20);
        SaveStore.font.drawString(graphics,
                scoreLabel,
                8,

                Layout.hudRowY +
                        scoreBoardTop.getHeight()

                , 20);

        String team2 = GameState.teamShortNames[GameState.opponentTeam];
        SaveStore.font.drawString(graphics,
                "(" + team2,
                (scoreBoardTop.getWidth() >> 1) + 10,

                Layout.hudRowY,
                20);
        // The opponent's score is shown as targetScore - 1 at the right of the top board.
        SaveStore.font.drawString(graphics,
                (GameState.targetScore - 1) + ")",
                scoreBoardTop.getWidth() - 10 - teamWidth,

                Layout.hudRowY
                , 20);

        // Overs show as a float, oversDone + ballsInOver / 10, for example 2.3 after two overs and
        // three balls.
        SaveStore.font.drawString(graphics,
                "     " +
                        (ball.ballsInOver / 10.0F + ball.oversDone) + "/" +
                        GameState.overs,
                teamWidth << 1,
                Layout.hudRowY + scoreBoardTop.getHeight()

                , 20);

        graphics.drawImage(scoreBoardTile,
                2,
                scoreBoardTop.getHeight() << 1,
                20);

        if (GameState.gameMode == 0) {
            graphics.drawImage(scoreIcon,
                    (GameState.screenWidth >> 1),
                    0,
                    17);
            SaveStore.font
                    .drawString(graphics, ""
                                    + sixCount, GameState.screenWidth >> 1,
                            SaveStore.font.getHeight(),
                            17);
        }
        // vertical separators between the ball cells
        graphics.setColor(0xbdb8c0);
        // Five separators at multiples of Layout.ballCellWidth plus 4, the last one a pixel
        // further left.
        for (int i = 0; i < 5; i++) {
            if (i < 4)
                graphics.drawLine((i + 1) * Layout.ballCellWidth + 4,
                        scoreBoardTop.getHeight() + 1 << 1,
                        (i + 1) * Layout.ballCellWidth + 4,
                        scoreBoardTop.getHeight() +
                                (scoreBoardTop.getHeight() << 1) - 3);
            else
                graphics.drawLine((i + 1) * Layout.ballCellWidth + 4 - 1,
                        scoreBoardTop.getHeight() + 1 << 1,
                        (i + 1) * Layout.ballCellWidth + 4 - 1,
                        scoreBoardTop.getHeight() +

                                (scoreBoardTop.getHeight() << 1) - 3);
        }

        try {
            // Cells are drawn for the larger of ballsInOver and ballsShown. At an over's end,
            // ballsShown 6 keeps the full over on screen until the state 24 handler clears it.
            // Each text ends 2 pixels before its cell's right edge.
            for (int i = 0; i < (int) ball.ballsInOver || i < ball.ballsShown; i++) {
                SaveStore.font.drawString(graphics,
                        GameState.ballResults[i],
                        (i + 1) *
                                Layout.ballCellWidth - (SaveStore.font.stringWidth(GameState.ballResults[i]) + 2),
                        (scoreBoardTop.getHeight() << 1) + 3,
                        20);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        for (int i = 0; i < 2; i++) {
            graphics.drawImage(scoreBoardTile,
                    GameState.screenWidth -
                            scoreBoardTile.getWidth(),
                    scoreBoardTile.getHeight() * i,
                    20);
        }

        // wicketIcon goes on the first row whose batsman is the striker or is out, so at most one
        // row gets it.
        if (batterIndex == hudRowBatsman || innings.batsmen[hudRowBatsman].status.equals("out")) {
            graphics.drawImage(wicketIcon,
                    (GameState.screenWidth -
                            scoreBoardTile.getWidth()) + 6,
                    Layout.hudRowY,
                    20);
        } else if (batterIndex == hudRow2Batsman || innings.batsmen[hudRow2Batsman].status.equals("out")) {
            graphics.drawImage(wicketIcon,
                    (GameState.screenWidth -
                            scoreBoardTile.getWidth()) + 6,
                    Layout.hudRow2Y,
                    20);
        }

        graphics.drawLine(GameState.screenWidth -
                        scoreBoardTile.getWidth() + wicketIcon.getWidth() + 8,
                2,
                GameState.screenWidth -
                        scoreBoardTile.getWidth() + wicketIcon.getWidth() + 8,
                scoreBoardTile.getHeight() -
                        3);

        graphics.drawLine(GameState.screenWidth -
                        scoreBoardTile.getWidth() + wicketIcon.getWidth() + 8,
                scoreBoardTile.getHeight(),
                GameState.screenWidth -
                        scoreBoardTile.getWidth() + wicketIcon.getWidth() + 8,
                scoreBoardTile.getHeight() *
                        2 - 3);
        SaveStore.font
                .drawString(graphics,
                        GameState.playerName(GameState.squads.teams[0].players[hudRowBatsman].nameId),
                        GameState.screenWidth -
                                ((scoreBoardTile.getWidth() >>
                                        1) + 30),
                        Layout.hudRowY,
                        20);

        SaveStore.font
                .drawString(graphics,
                        GameState.playerName(GameState.squads.teams[0].players[hudRow2Batsman].nameId),
                        GameState.screenWidth -
                                ((scoreBoardTile.getWidth() >>
                                        1) + 30),
                        Layout.hudRow2Y,
                        20);
    }

    /**
     * Draws only during the wind-down's last 15 ticks, matching when updateGame starts the effect.
     */
    void drawShotEffect(Graphics graphics) {
        if (effects.type != -1 &&
                !effects.finished &&
                shotTimer < 15) {
            effects.paint(graphics);
        }
    }

    /**
     * Has no timer test; drawGame calls it only once the timer is under 15.
     */
    void drawShotEffectAlt(Graphics graphics) {
        if (effects.type != -1 &&
                !effects.finished) {
            effects.paint(graphics);
        }
    }

    /**
     * Particles are drawn from the last index down, each cut from the region its frame index
     * picks.
     */
    public void drawParticles(Graphics graphics) {
        for (int i = particleCount - 1; i >= 0; i--) {
            GameState.renderer.drawRegion(
                    graphics,
                    particleImage,
                    particleXs[i],
                    particleYs[i],
                    particleSourceX[particleFrameIndex[i] % particleSourceX.length],
                    particleSourceY[particleFrameIndex[i] % particleSourceY.length],
                    particleSizesX[particleFrameIndex[i] % particleSizesX.length],
                    particleSizesY[particleFrameIndex[i] % particleSizesY.length],
                    0, 1);
        }
    }

    /**
     * One tick of play through updateGame: the branch for the ball's phase (countdown, shot or
     * wicket wind-down, or flight), then the end-of-over countdown, bowlerAnim, bat contact,
     * fielders and effects.
     */
    public void update() {
        updateGame();
    }

    /**
     * Draws the loading screen and advances the load step. The percentage is loadStep * 100 / 20,
     * so loading takes 20 steps; step 10, for example, shows 50%. Below 100 it raises loadStep. At
     * 100 it ends loading, sets the target screen (state 21) and resets loadStep to 0, which paint
     * then uses to run initMatch.
     */
    public void drawLoading(Graphics graphics) {
        graphics.setColor(0);

        graphics.fillRect(0,
                0, GameState.screenWidth, GameState.screenHeight);
        loadPercent = (GameState.loadStep *
                100 / 20);

        if (loadPercent >= 100) loadPercent = 100;
        graphics.setColor(0xffffff);

        drawLoadingBars(graphics);

        String loadText = "LOADING" + "  " + loadPercent + "%";
        GameFont font = GameFont.getFont(0, 1, 8);

        graphics.setFont(font);
        graphics.setColor(0xffffff);
        graphics.drawString(loadText, GameState.screenWidth - font.stringWidth(loadText) >> 1, GameState.screenHeight - (font.getHeight() << 1) >> 1, 20);
        if (loadPercent < 100) {
            GameState.loadStep++;
        } else {
            GameState.state = 21;
            GameState.loading = false;
            GameState.loadStep = 0;
        }
    }

    // pause
    public void drawPause(Graphics graphics) {
        // Black page with the title, and the scroll text starting 23 pixels below
        // GameState.headerHeight.
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        String pauseText = SaveStore.strings.getString(16);
        SaveStore.font.setStyle(SaveStore.headerStyle);
        SaveStore.font
                .drawString(graphics, pauseText, GameState.screenWidth >> 1, 8, 17);
        saveStore.scrollText.paint(graphics, GameState.headerHeight + 15 + 8);
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        game.drawSoftKeys(57, -1, graphics, false);
    }

    /**
     * Shows the player's team image, name, target and overs; the image index is
     * GameState.playerTeam into the eight bowlerImages.
     */
    public void drawTargetScreen(Graphics graphics) {
        graphics.drawImage(titleTop, GameState.screenWidth >> 1, 0, 17);
        graphics.drawImage(titleBanner, GameState.screenWidth >> 1, Layout.bannerY, 17);
        String title = SaveStore.strings.getString(90);
        String overs = SaveStore.strings.getString(107);
        SaveStore.font.setStyle(SaveStore.headerStyle);
        SaveStore.font
                .drawString(graphics, title, GameState.screenWidth >> 1, Layout.headerY, 17);
        graphics.drawImage(bowlerImages[GameState.playerTeam], GameState.screenWidth / 2, GameState.screenHeight / 4, 17);
        SaveStore.font
                .drawString(graphics, GameState.teamNames[GameState.playerTeam], GameState.screenWidth >> 1, GameState.screenHeight >> 1, 17);
        SaveStore.font
                .drawString(graphics, "Target Score  :  " + GameState.targetScore, GameState.screenWidth >> 1, (GameState.screenHeight >> 1) + 45, 17);
        SaveStore.font
                .drawString(graphics, overs + "  :  " + GameState.overs, GameState.screenWidth >> 1, (GameState.screenHeight >> 1) + 90, 17);
        game.drawSoftKeys(-1, -1, graphics, false);
    }

    /**
     * Draws the state 22 batting card: title, the player's flag and name, four column labels, the
     * overs and total lines, and the scroll text from updateScoreboard. The runs-needed line
     * appears only while menuIndex is 4, runs are still needed and resultShown is false, and it
     * uses the first two values of requiredRunRate.
     */
    public void drawInnings(Graphics graphics) {
        graphics.drawImage(titleTop, GameState.screenWidth >> 1, 0, 17);
        graphics.drawImage(titleBanner, GameState.screenWidth >> 1, Layout.bannerY, 17);
        if (GameState.state == 22)
            graphics.drawImage(titleAccent, GameState.screenWidth - 80, GameState.screenHeight - 30, 20);
        String header;
        header = SaveStore.strings.getString(91);
        SaveStore.font.setStyle(SaveStore.headerStyle);
        SaveStore.font.drawString(graphics, header, GameState.screenWidth >> 1, Layout.headerY, 17);
        graphics.setColor(0xffffff);
        graphics.drawLine(0, titleBanner.getHeight() + 2 + 8 +
                        SaveStore.font.getHeight() + SaveStore.font.getHeight() + 2, GameState.screenWidth,
                titleBanner.getHeight() + 2 + 8 +
                        SaveStore.font.getHeight() +
                        SaveStore.font.getHeight() + 2);

        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        String labelOne = SaveStore.strings.getString(101);
        String labelTwo = SaveStore.strings.getString(102);
        String labelThree = SaveStore.strings.getString(103);
        String labelFour = SaveStore.strings.getString(104);
        GameState.renderer.drawRegion(graphics, GameState.teamFlags,
                Layout.inningsFlagX, titleBanner.getHeight() +
                        8 * 4 +
                        8,
                GameState.teamFlags.getWidth() / GameState.teamNames.length * GameState.playerTeam,
                0,
                GameState.teamFlags.getWidth() / GameState.teamNames.length, GameState.teamFlags.getHeight(), 0, 0);

        SaveStore.font
                .drawString(graphics, GameState.teamShortNames[GameState.playerTeam],
                        Layout.inningsNameX, titleBanner.getHeight() +
                                8 * 4 +
                                5, 20);

        SaveStore.font
                .drawString(graphics, labelOne, (Layout.inningsColumnX + Layout.inningsColumnStep * 1),
                        titleBanner.getHeight() +
                                8 * 4 +
                                5, 17);
        SaveStore.font
                .drawString(graphics, labelTwo, (Layout.inningsColumnX + Layout.inningsColumnStep * 2),
                        titleBanner.getHeight() +
                                8 * 4 +
                                5, 17);
        SaveStore.font
                .drawString(graphics, labelThree, (Layout.inningsColumnX + Layout.inningsColumnStep * 3),
                        titleBanner.getHeight() +
                                8 * 4 +
                                5, 17);
        SaveStore.font
                .drawString(graphics, labelFour, (Layout.inningsColumnX + Layout.inningsColumnStep * 4),
                        titleBanner.getHeight() +
                                8 * 4 +
                                5, 17);

        graphics.setColor(0xffffff);
        graphics.drawLine(0, titleBanner.getHeight() +
                        titleBottom.getHeight() -
                        SaveStore.font.getHeight() * 2 +
                        10, GameState.screenWidth,
                titleBanner.getHeight() +
                        titleBottom.getHeight() -
                        SaveStore.font.getHeight() * 2 +
                        10);

        String overs = SaveStore.strings.getString(107);
        int oversWidth = SaveStore.font.stringWidth(overs);
        SaveStore.font.drawString(graphics, overs +
                        " :  " + (ball.ballsInOver / 10.0F + ball.oversDone) + "/" +
                        GameState.overs,
                10,
                titleBanner.getHeight() +
                        titleBottom.getHeight() -
                        SaveStore.font.getHeight() * 1 -
                        2,
                20);

        // The total is placed three widths of the word "Total" from the right edge.
        int totalWidth = SaveStore.font.stringWidth("Total");
        SaveStore.font.drawString(graphics, "Total" +
                        " :  " + totalRuns + "/" +
                        wicketsDown,
                GameState.screenWidth -
                        totalWidth * 3,
                titleBanner.getHeight() +
                        titleBottom.getHeight() -
                        SaveStore.font.getHeight() * 1 -
                        2,
                20);

        float[] runRateInfo = requiredRunRate();

        if (menuIndex == 4 &&
                (int) runRateInfo[0] > 0 && !GameState.resultShown) {
            SaveStore.font.drawString(graphics, "To Win you Need " +
                            (int) runRateInfo[0] +
                            " runs in " +
                            (int) runRateInfo[1] + " balls",
                    GameState.screenWidth >> 1,
                    GameState.screenHeight - (SaveStore.font.getHeight() + 10),
                    17);
        }

        saveStore.scrollText.paint(graphics,
                titleBanner.getHeight() +
                        8 * 4 +
                        Layout.inningsListY);
        game.drawSoftKeys(-1, -1, graphics, false);
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
    }

    // Short info screen before batting
    public void drawIntro(Graphics graphics) {
        graphics.drawImage(introBackground, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
        String strTitle = SaveStore.strings.getString(92);
        SaveStore.font.setStyle(SaveStore.highlightStyle);

        // Lines are spaced by the font height plus 12, starting two such steps above the centre.
        int textY = (GameState.screenHeight >> 1) - (SaveStore.font.getHeight() + 12) * 2;
        SaveStore.font
                .drawString(graphics, strTitle, (GameState.screenWidth >> 1) + 20, textY, 17);
        textY = textY + SaveStore.font.getHeight() + 12;

        // Team names sit 48 pixels ("ABC".length() << 4) either side of the "Vs" at centre + 20.
        // Example: a 240-wide screen puts them at 92, 140 and 188.
        SaveStore.font.drawString(graphics,
                GameState.teamShortNames[GameState.playerTeam],
                (GameState.screenWidth >> 1) -
                        ("ABC".length() << 4) + 20, textY, 17);
        SaveStore.font.drawString(graphics, "Vs",
                (GameState.screenWidth >> 1) +
                        20, textY, 17);

        SaveStore.font.drawString(graphics,

                GameState.teamShortNames[GameState.opponentTeam],
                (GameState.screenWidth >> 1) +
                        ("ABC".length() << 4) + 20, textY, 17);
        textY = textY + SaveStore.font.getHeight() + 12;

        String bowlHead = "Bowler : ";
        // The bowler's name comes from squad 1's player at the current bowler's playerIndex.
        bowlHead = bowlHead +
                GameState.playerName(GameState.squads.teams[1].players[innings.bowlers[bowlerIndex].playerIndex].nameId);
        SaveStore.font.drawString(graphics, bowlHead, (GameState.screenWidth >> 1) + 20, textY, 17);
        textY += SaveStore.font.getHeight() + 12;

        String styleLabel = bowlingStyleLabel();
        SaveStore.font
                .drawString(graphics, styleLabel, (GameState.screenWidth >> 1) + 20, textY, 17);
        game.drawSoftKeys(-1, -1, graphics, false);
    }

    /**
     * Maps ball.bowlingStyle to a label by comparing it with the three Layout style values; an
     * unmatched style gives "Bowler : ".
     */
    private String bowlingStyleLabel() {
        String styleLabel = "";
        if (ball.bowlingStyle == Layout.mediumStyle) {
            styleLabel = "Style : Medium Fast";
        } else if (ball.bowlingStyle == Layout.fastStyle) {
            styleLabel = "Style : Fast";
        }

        else if (ball.bowlingStyle == Layout.spinStyle) {
            styleLabel = "Style : Spinner";

        } else {
            styleLabel = "Bowler : ";

        }
        return styleLabel;
    }

}
