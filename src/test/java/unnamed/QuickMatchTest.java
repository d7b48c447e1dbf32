/*
 * Plays a whole quick match through key presses from the home screen, then checks that the score
 * leads into the new-score name entry. The test shortens the match and seeds the points before
 * choosing it. It then loops on the game state: fire on the screens outside play, and a left or
 * right swing timed to each ball during play. Once the match ends in state 18 or 19, it fires
 * through the cards to the name entry and checks that the score carried over.
 */
package unnamed;

import android.view.KeyEvent;

import com.tortelin.tortelin.TorteLinActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A quick match from the home screen to its result, and on to the name entry of a new
 * high score: a one-over match for a target of 2, whose batsman swings in time at every ball on
 * its side.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickMatchTest {

    @After
    public void tearDown() {
        GameDriver.stop();
    }

    static int state() {
        // The state is read under the game lock so it is not caught halfway through an update.
        synchronized (GameState.instance) {
            return GameState.state;
        }
    }

    @Test
    public void quickMatchIsPlayedToAResultAndANewScoreIsNamed() {
        TorteLinActivity activity = GameDriver.start().get();
        synchronized (GameState.instance) {
            GameState.overs = 1;
            GameState.targetScore = 2;
            // The points are seeded before the match, so the final check can tie the entry's
            // newScore to GameState.points.
            GameState.points = 100;
        }
        // the quick match choice, your team, the opponent
        GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 3; i++) {
            GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        // Loading the match may take up to 20000 ms before its target screen, state 21, is on
        // show.
        assertTrue(GameDriver.until(() -> GameState.instance.getScreen() instanceof MatchScreen && state() == 21, 20000));
        MatchScreen match = (MatchScreen) GameState.instance.getScreen();
        assertEquals(1, GameState.gameMode);
        boolean hudChanged = false;
        long end = System.currentTimeMillis() + 120000;
        // The loop stops on the win (18) or the loss (19), with a 120-second cap so a stuck match
        // cannot run forever.
        while (state() != 18 && state() != 19 && System.currentTimeMillis() < end) {
            int key = 0;
            synchronized (GameState.instance) {
                Ball ball = match.ball;
                // Runs or a wicket are recorded on every pass, because the totals may change only
                // briefly before the result.
                hudChanged |= match.totalRuns > 0 || match.wicketsDown > 0;
                if (GameState.state != 4) {
                    key = KeyEvent.KEYCODE_DPAD_CENTER; // target, cards and intro
                } else if (match.isBallBowled && match.bowlerAnim.canSwing
                        && ball.posY >= ball.targetY - Layout.perfectWindow) {
                    // swing on the half of the pitch the ball is coming down on
                    int split = GameState.batsmanSide == 0 ? GameState.screenWidth >> 1
                            : (GameState.screenWidth >> 1) - (Field.stumpsWidth >> 1);
                    // The split is the middle of the screen when batsmanSide is 0, and otherwise
                    // half the stumps' width left of it. For example, with a width of 240 and
                    // stumpsWidth 20, the split is 120 or 110, and a ball aimed at or left of it
                    // gets a left swing.
                    key = ball.targetX <= split ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
                }
            }
            if (key != 0) {
                GameDriver.press(activity, key);
            } else {
                // With no key to press, the game runs 10 ms before looking again.
                GameDriver.run(10);
            }
        }
        assertTrue("no result", state() == 18 || state() == 19);
        synchronized (GameState.instance) {
            assertTrue(match.ball.matchFinished);
            assertTrue(match.ball.totalBalls > 0);
            hudChanged |= match.totalRuns > 0 || match.wicketsDown > 0;
        }
        assertTrue("neither runs nor a wicket", hudChanged);
        // result -> batting card -> bowling card -> new-score message -> name entry
        for (int i = 0; i < 3; i++) {
            // These three presses go through the result, the batting card and the bowling card,
            // reaching the new-score message, state 16.
            GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        assertEquals(16, state());
        GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(7, state());
        assertEquals(GameState.points, GameState.records.newScore);
    }
}
