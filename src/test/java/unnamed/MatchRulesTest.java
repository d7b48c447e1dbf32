/*
 * Tests the scoring, wicket and over rules of MatchScreen without playing them out through input.
 * loadMatch configures a five-over quick match against team 1 with a target of 40, requests the
 * match screen, waits for the target screen, and fires through to play before parking the match in
 * state 0. Each test then sets fields on the match, its ball, innings and animations directly, and
 * calls updateGame, computeShotOutcome or handleKey while holding GameState.instance's lock.
 * tickUntilStateChanges lets a shown ball or wicket wind down into the next state. ballAt and
 * assertWicket set up and check a single wicket ball.
 */
package unnamed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The outcome rules a quick match rests on, driven through MatchScreen's own updateGame and
 * handleKey on a match the activity has loaded. The match is held in state 0, where the game
 * loop leaves it alone, and each test moves it on by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchRulesTest {

    /**
     * The MatchScreen the activity loaded; loadMatch sets it before each test.
     */
    MatchScreen match;

    @Before
    public void loadMatch() {
        GameDriver.start();
        synchronized (GameState.instance) {
            GameState.gameMode = 1;
            GameState.playerTeam = 0;
            GameState.opponentTeam = 1;
            GameState.overs = 5;
            GameState.targetScore = 40;
            // The match settings are written under the same lock before the request, so the screen
            // is built with them.
            GameState.instance.requestScreen(2, true);
        }
        assertTrue(GameDriver.until(() -> GameState.state == 21 && !GameState.loading, 20000));
        synchronized (GameState.instance) {
            match = (MatchScreen) GameState.instance.getScreen();
            // target screen -> batting card -> intro -> play, as fire takes them
            for (int i = 0; i < 3; i++) {
                // Key 8 is what handleKey takes as fire here. Three presses go from the target
                // screen to play, state 4.
                match.handleKey(8);
            }
            assertEquals(4, GameState.state);
            // Once parked in state 0, the game loop no longer advances the match, so only the
            // test's own calls move it on.
            GameState.state = 0;
        }
    }

    @After
    public void tearDown() {
        GameDriver.stop();
    }

    /** Runs updateGame until it leaves state 0, for at most 200 ticks. */
    void tickUntilStateChanges() {
        // The 200-tick cap means that if the state never changes, the loop still ends, and the
        // caller's state assertion fails instead of the test hanging.
        for (int i = 0; i < 200 && GameState.state == 0; i++) {
            match.updateGame();
        }
    }

    @Test
    public void computeShotOutcomeGradesTheShot() {
        synchronized (GameState.instance) {
            Ball ball = match.ball;
            ball.startAngle = 90;
            ball.posY = 0;
            match.shotType = 1;
            // By the assertion messages, startAngle 90 with posY 0 counts as a shot in the arc.
            // Lofted it is worth 6; along the ground it is worth 4.
            assertEquals("lofted in the arc", 6, match.computeShotOutcome(0));
            match.shotType = 0;
            assertEquals("along the ground in the arc", 4, match.computeShotOutcome(0));
            ball.posY = GameState.screenHeight;
            assertEquals("in the arc but down on the ground strip", 2, match.computeShotOutcome(0));
            ball.startAngle = 0;
            // With startAngle 0 the shot is outside the arc, so a ground shot scores 4 only
            // because its distance reaches boundaryDistance.
            assertEquals("ground shot reaching the boundary", 4, match.computeShotOutcome(GameState.boundaryDistance));
            match.shotType = 1;
            match.swingTiming = 0;
            ball.posY = 0;
            assertEquals("early lofted shot carrying far", 3, match.computeShotOutcome(GameState.boundaryDistance - 1));
            // A quarter of boundaryDistance (the shift by 2) is short enough to score nothing.
            assertEquals("short shot", 0, match.computeShotOutcome(GameState.boundaryDistance >> 2));
            // runs that would leave the total one short of the target are changed: 3 becomes 2
            match.totalRuns = GameState.targetScore - 4;
            // With target 40, totalRuns is 36. A shot worth 3 would make 39, one short, so it is
            // scored as 2 instead, bringing the total to 38.
            assertEquals(2, match.computeShotOutcome(GameState.boundaryDistance - 1));
            // Every computeShotOutcome call above credits the current batsman. That gives the one
            // 6 at the first call and the two 4s from the ground shots.
            assertEquals(1, match.innings.batsmen[match.batterIndex].sixes);
            assertEquals(2, match.innings.batsmen[match.batterIndex].fours);
        }
    }

    @Test
    public void aScoringShotAddsItsRunsAndReachingTheTargetWins() {
        synchronized (GameState.instance) {
            GameState.targetScore = 4;
            GameState.points = 0;
            // a ground shot in the arc that has run its course away from the fielders: four
            Ball ball = match.ball;
            ball.struck = true;
            ball.mode = 0;
            match.shotType = 0;
            ball.startAngle = ball.currentAngle = 90;
            ball.posX = ball.topX = 0;
            ball.posY = ball.topY = 0;
            ball.power = 0;
            // A distance one past the screen width counts as a ground shot that has run its
            // course, and it is worth four.
            ball.distance = GameState.screenWidth + 1;
            int bowler = match.bowlerIndex;
            // A single update scores the shot for the team, the batsman, the bowler, the ball
            // count and the ball-by-ball strip together.
            match.updateGame();
            assertEquals(4, match.totalRuns);
            assertEquals(4, match.innings.batsmen[0].runs);
            assertEquals(1, match.innings.batsmen[0].balls);
            assertEquals(4, match.innings.bowlers[bowler].runs);
            assertEquals(1, match.innings.bowlers[bowler].balls);
            assertEquals(1, ball.totalBalls);
            assertEquals("4", GameState.ballResults[0]);
            // the target is checked once the shot has been shown
            tickUntilStateChanges();
            // The target of 4 is met, so the match ends in state 18 with the win. Points go from 0
            // to 5.
            assertEquals(18, GameState.state);
            assertTrue(ball.matchFinished);
            assertEquals(5, GameState.points);
        }
    }

    /** Sets the ball down, bowled and not struck, with its bottom right corner at x, y. */
    void ballAt(int x, int y) {
        Ball ball = match.ball;
        match.isBallBowled = true;
        ball.struck = false;
        ball.reachedBat = true;
        // a stopped ball: fallStep leaves it where it is and its timer ends the delivery
        ball.blocked = true;
        ball.phase = 3;
        ball.topVelX = 0;
        ball.timer = 1;
        ball.width = ball.height = 11;
        // With width and height 11, the ball covers posX to posX + 10. Setting posX = x - 10 puts
        // its right edge at x; for example, x = stumpsX + 11 covers stumpsX + 1 to stumpsX + 11.
        ball.posX = x - 10;
        ball.posY = y - 10;
    }

    /** Plays one wicket ball through its wind-down and checks it was counted. */
    void assertWicket(int wickets, int newBatsman) {
        int out = match.batterIndex;
        int bowler = match.bowlerIndex;
        match.innings.batsmen[out].runs = 1; // no duck banner to wait for
        match.updateGame();
        assertEquals(wickets, match.wicketsDown);
        assertEquals(wickets, match.innings.bowlers[bowler].wickets);
        assertEquals("out", match.innings.batsmen[out].status);
        assertEquals(newBatsman, match.batterIndex);
        // The ball's result in this over's slot must be string 83 of the game's strings.
        // ballsInOver is cast because it is not an int.
        assertEquals(SaveStore.strings.getString(83), GameState.ballResults[(int) match.ball.ballsInOver - 1]);
        // The wicket is then wound down, moving the match on to its next state.
        tickUntilStateChanges();
    }

    @Test
    public void wicketsCountAndTheLastOneLoses() {
        synchronized (GameState.instance) {
            // bowled: the ball meets the stumps
            ballAt(Field.stumpsX + 11, Field.stumpsY + 11);
            // Batsmen 0 and 1 are in, so the first wicket brings in batsman 2.
            assertWicket(1, 2);
            assertEquals(22, GameState.state);
            // the batting card's confirmation puts the new batsman on the HUD
            match.handleKey(8);
            // The HUD row changes to the new batsman only after the batting card (state 22) is
            // confirmed.
            assertEquals(2, match.hudRowBatsman);
            // stumped: a missed ball held by the batsman's body just above the stumps
            GameState.state = 0;
            BowlerAnim bat = match.bowlerAnim;
            // The ball is centred on the batsman's hit area horizontally, with its bottom edge on
            // the stumps' top line.
            ballAt(bat.hitX + (bat.hitWidth >> 1), Field.stumpsY);
            assertWicket(2, 3);
            assertEquals(22, GameState.state);
            // caught: a lofted shot reaching a fielder
            GameState.state = 0;
            Ball ball = match.ball;
            Fielder fielder = match.fielders[0];
            match.isBallBowled = false;
            ball.struck = true;
            ball.reachedBat = false;
            ball.blocked = false;
            ball.mode = 1;
            match.shotType = 1;
            ball.power = 2;
            ball.currentAngle = 90;
            ball.maxDistance = 100;
            ball.distance = 0;
            ball.width = ball.height = 10;
            // The lofted ball is placed at fielder 0's x and two pixels below its y, so its box
            // overlaps the fielder.
            ball.posX = ball.topX = fielder.x;
            ball.posY = fielder.y + 2;
            assertWicket(3, 4);
            assertEquals(22, GameState.state);
            // the tenth wicket leaves no partner: the match is lost
            GameState.state = 0;
            // With, say, 11 batsmen, wicketsDown is set to 9. The bowler's tally is raised to
            // match, so the next bowled ball is the tenth wicket and the check in assertWicket
            // still holds.
            match.wicketsDown = match.innings.batsmanCount - 2;
            match.innings.bowlers[match.bowlerIndex].wickets = match.wicketsDown;
            ballAt(Field.stumpsX + 11, Field.stumpsY + 11);
            // No new batsman comes in, so batterIndex stays 4 and the match ends lost, state 19.
            assertWicket(match.innings.batsmanCount - 1, 4);
            assertEquals(19, GameState.state);
            assertTrue(match.ball.matchFinished);
        }
    }

    @Test
    public void sixBallsEndTheOverAndChangeStrikeAndBowler() {
        synchronized (GameState.instance) {
            Ball ball = match.ball;
            // Five balls are already counted, so the missed ball below is the sixth and completes
            // the over.
            ball.ballsInOver = 5;
            // the sixth ball is missed and runs off the bottom of the screen
            match.isBallBowled = true;
            ball.reachedBat = true;
            ball.posY = GameState.screenHeight;
            match.updateGame();
            assertEquals(1, ball.oversDone);
            assertEquals(0, (int) ball.ballsInOver);
            // The over is counted at once, with ballsInOver reset to 0, and the next bowler takes
            // over.
            assertEquals(1, match.bowlerIndex);
            tickUntilStateChanges();
            assertEquals(22, GameState.state);
            // batting card, bowling card, then the intro to the next over
            match.handleKey(8);
            // Confirming the batting card swaps the striker and non-striker, so batsman 1 now
            // faces.
            assertEquals(1, match.batterIndex);
            assertEquals(0, match.nonStrikerIndex);
            match.handleKey(8);
            // Confirming the bowling card leads to the intro of the next over, state 23.
            assertEquals(23, GameState.state);
            assertEquals(" ", GameState.ballResults[5]);
        }
    }

    @Test
    public void theMatchArtLoadsEveryTileItsFramesDrawAndIsReleasedWhole() {
        synchronized (GameState.instance) {
            TileMap[] maps = {match.ball.map, match.bowlerAnim.map, match.batterAnim.animation, match.bannerAnim};
            for (TileMap map : maps) {
                for (Group group : map.groups) {
                    for (Frame frame : group.frames) {
                        for (Part part : frame.parts) {
                            // Every part of every frame in every group must point at a tile that
                            // is loaded at its layer and index, in each of the four maps the match
                            // draws.
                            assertNotNull(map.tiles[part.layer][part.tileIndex]);
                        }
                    }
                }
            }
            // a map split into more layers than a byte counts lets every one of them go
            TileMap map = new TileMap();
            // map.layers and layers are the same array, so the test can see slots that release()
            // clears.
            TileLayer[] layers = map.layers = new TileLayer[200];
            for (int i = 0; i < layers.length; i++) {
                layers[i] = new TileLayer();
            }
            map.release();
            // 200 is past 127, the largest signed byte. Slot 199 being null shows that release
            // reached the last layer.
            assertNull(layers[199]);
        }
    }
}
