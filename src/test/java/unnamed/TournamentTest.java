/*
 * Robolectric tests that play a tournament through key presses but skip the play inside each
 * match. match() waits for the loading match screen to settle. finish() writes the results into
 * GameState.tournament and GameState and marks the match finished, then one press of fire moves
 * on. Each test begins with start(), which clears any tournament left over, and tearDown stops the
 * driver, so static state does not run from one test into the next.
 */
package unnamed;

import android.view.KeyEvent;

import com.tortelin.tortelin.TorteLinActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The tournament: its matches move the tables and the rounds on, record 1 keeps it for the
 * next start, and the final round ends in the trophy or the loss screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TournamentTest {

    /**
     * The centre key confirms every choice these tests make.
     */
    static final int FIRE = KeyEvent.KEYCODE_DPAD_CENTER;

    @After
    public void tearDown() {
        GameDriver.stop();
    }

    /** Starts the game with no tournament under way. */
    private static TorteLinActivity start() {
        TorteLinActivity activity = GameDriver.start().get();
        synchronized (GameState.instance) {
            // The reset runs under the game's lock so that a tournament kept from an earlier run
            // is not continued by the test.
            GameState.tournament.reset();
        }
        return activity;
    }

    /** Waits for the match that is loading to show its target screen. */
    private static MatchScreen match() {
        // Waits, with a limit of 20000, for a MatchScreen in state 21 that has stopped loading;
        // the test fails if that never happens.
        assertTrue(GameDriver.until(() -> GameState.instance.getScreen() instanceof MatchScreen
                && GameState.state == 21 && !GameState.loading, 20000));
        assertEquals(0, GameState.gameMode);
        return (MatchScreen) GameState.instance.getScreen();
    }

    /** The tournament choice on the home screen, then the first team. */
    private static MatchScreen newTournament(TorteLinActivity activity) {
        // Fire on the first home choice opens screen 10, and fire there takes the first team and
        // starts loading its match.
        GameDriver.press(activity, FIRE);
        assertEquals(10, MenuScreen2.currentScreen);
        GameDriver.press(activity, FIRE);
        return match();
    }

    /**
     * Ends match as MatchScreen does once its result is in, the player's side having won the
     * given rounds of the tournament so far (wins) and now played all of rounds, and confirms
     * the last card.
     */
    private static void finish(TorteLinActivity activity, MatchScreen match, int rounds, int wins) {
        // All these writes happen under one lock, so code synchronized on the game object sees
        // either all of them or none.
        synchronized (GameState.instance) {
            // Records one match for each round from the current one up to rounds - 1, passing 2
            // for rounds below wins and 0 for the rest. For example, with rounds = 2 and wins = 1
            // from round 0, round 0 gets 2 and round 1 gets 0.
            for (int round = GameState.round; round < rounds; round++) {
                GameState.tournament.recordMatch(GameState.playerTeam, GameState.opponentTeam, round < wins ? 2 : 0);
            }
            GameState.wins = wins;
            match.ball.matchFinished = true;
            // With matchFinished set and state 24, the press of fire that follows confirms the
            // last card.
            GameState.state = 24;
        }
        GameDriver.press(activity, FIRE);
    }

    @Test
    public void aMatchWonMovesTheTablesAndTheRoundOnToTheNextMatch() {
        TorteLinActivity activity = start();
        MatchScreen match = newTournament(activity);
        assertEquals(0, GameState.round);
        // One round with one win records round 0 with 2 for the player's side, which the asserts
        // below read as two points.
        finish(activity, match, 1, 1);
        assertTrue(GameDriver.until(() -> GameState.instance.getScreen() instanceof MenuScreen2, 2000));
        // The points table: the player's side has played one, won one, for two points.
        assertEquals(12, MenuScreen2.currentScreen);
        assertEquals(1, GameState.round);
        assertTrue(GameState.matchWon[0]);
        // The player's standing is indexed by userTeam and the other side's by 1 - userTeam, so
        // the test relies on exactly two entries, as getTeamCount confirms in the next test.
        Standing player = GameState.tournament.standings[GameState.userTeam];
        Standing other = GameState.tournament.standings[1 - GameState.userTeam];
        assertEquals(GameState.teamNames[GameState.playerTeam], player.name);
        assertEquals(1, player.played);
        assertEquals(1, player.won);
        assertEquals(2, player.points);
        assertEquals(1, other.lost);
        assertEquals(0, other.points);
        // The results, then the next match of the same tournament.
        GameDriver.press(activity, FIRE);
        assertEquals(14, MenuScreen2.currentScreen);
        GameDriver.press(activity, FIRE);
        match();
        assertEquals(1, GameState.round);
        // teams[0] is the player's team, the one whose teamId the next test compares with
        // playerTeam.
        assertEquals(1, GameState.tournament.teams[0].wins);
    }

    @Test
    public void recordOneKeepsTheTournamentForTheNextStartWhichContinuesIt() {
        TorteLinActivity activity = start();
        MatchScreen match = newTournament(activity);
        int player = GameState.playerTeam;
        // Two rounds with one win means round 0 is won and round 1 lost, and the round counter
        // goes on to 2.
        finish(activity, match, 2, 1);
        TournamentScreen before = GameState.tournament;
        // The counts are copied out because the next start is expected to build a different
        // TournamentScreen object.
        int[] played = {before.teams[0].wins, before.teams[0].losses, before.teams[1].wins, before.teams[1].points};
        // What only the record can tell is forgotten before the next start.
        synchronized (GameState.instance) {
            GameState.round = 0;
            GameState.hasSave = false;
            GameState.playerTeam = -1;
        }
        // This second start has to rebuild the round, the player's team and the tables from record
        // 1 alone.
        activity = GameDriver.start().get();
        TournamentScreen after = GameState.tournament;
        assertNotSame(before, after);
        assertEquals(2, after.roundCount);
        assertEquals(2, GameState.round);
        assertEquals(player, after.teams[0].teamId);
        assertEquals(played[0], after.teams[0].wins);
        assertEquals(played[1], after.teams[0].losses);
        assertEquals(played[2], after.teams[1].wins);
        assertEquals(played[3], after.teams[1].points);
        assertEquals(2, after.getTeamCount());
        assertEquals(1, after.standings[GameState.userTeam].won);
        // The tournament choice offers to continue (screen 9); yes goes on with round 3.
        assertTrue(GameState.hasSave);
        GameDriver.press(activity, FIRE);
        assertEquals(9, MenuScreen2.currentScreen);
        // Soft-left answers yes on screen 9 and loads the next match, at round index 2.
        GameDriver.press(activity, KeyEvent.KEYCODE_SOFT_LEFT);
        match();
        assertEquals(2, GameState.round);
        assertEquals(player, GameState.playerTeam);
        assertEquals(1, GameState.wins);
    }

    @Test
    public void theFinalRoundEndsInTheTrophyWithThreeWinsOrMoreAndInTheLossScreenWithFewer() {
        TorteLinActivity activity = start();
        // Playing all TournamentScreen.ROUNDS rounds with the first 3 won ends in state 20, the
        // trophy.
        finish(activity, newTournament(activity), TournamentScreen.ROUNDS, 3);
        assertEquals(20, GameState.state);
        // GameDriver.run(500) lets the game move on before hasSave is checked.
        GameDriver.run(500);
        // The tournament is over: nothing is left to continue, and the trophy leads home.
        assertFalse(GameState.hasSave);
        GameDriver.press(activity, FIRE);
        assertTrue(GameDriver.until(() -> GameState.instance.getScreen() instanceof MenuScreen2, 2000));
        assertEquals(0, MenuScreen2.currentScreen);
        // A new tournament in the same run with only 2 wins ends in state 25, the loss screen, and
        // again leaves nothing to continue.
        finish(activity, newTournament(activity), TournamentScreen.ROUNDS, 2);
        assertEquals(25, GameState.state);
        assertFalse(GameState.hasSave);
    }
}
