/*
 * Tests sending scores to a ScoreServer run inside the test and showing the list it sends back,
 * plus the error text shown when the server cannot be reached. start points the game at the server
 * and clears Settings.message. send opens the send screen (15), confirms it, and waits for the
 * online list (screen 7) together with a new message, which marks the exchange as finished. The
 * server field is stopped in tearDown along with the game, and scoresChanged is reset so later
 * tests do not inherit a new score.
 */
package unnamed;

import android.view.KeyEvent;

import com.tortelin.tortelin.TorteLinActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import main.GameMIDlet;
import scoreserver.ScoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OnlineScoresTest {

    private ScoreServer server;

    @After
    public void tearDown() {
        GameDriver.stop();
        TournamentScreen.scoresChanged = false;
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the game with the score server at url and no exchange made yet. */
    private static TorteLinActivity start(String url) {
        TorteLinActivity activity = GameDriver.start().get();
        synchronized (GameState.instance) {
            // Both the enabled flag and the URL are set under the game lock, before any exchange,
            // so the send screen uses them.
            GameMIDlet.serverEnabled = "true";
            GameMIDlet.serverUrl = url;
            Settings.message = "";
        }
        return activity;
    }

    /** Opens the send screen (15) and confirms it, then waits for the online list (screen 7). */
    private static void send(TorteLinActivity activity) {
        synchronized (GameState.instance) {
            // The message is cleared so the wait in send can only end on the message from this
            // exchange.
            Settings.message = "";
            ((MenuScreen2) GameState.instance.getScreen()).showScreen(15, true);
        }
        GameDriver.press(activity, KeyEvent.KEYCODE_SOFT_LEFT);
        // Waiting on screen 7 alone is not enough; a non-empty message shows that the exchange has
        // reported back. The wait allows up to 5000 ms.
        assertTrue(GameDriver.until(() -> MenuScreen2.currentScreen == 7 && !Settings.message.isEmpty(), 5000));
    }

    @Test
    public void theBestScoreGoesToTheServerAndItsListComesBackBestFirst() throws Exception {
        server = ScoreServer.start(0);
        TorteLinActivity activity = start(server.getUrl());
        HighScoresTest.addScores(120);
        // From the home screen: the online item (the seventh), then the send screen's yes.
        for (int i = 0; i < 6; i++) {
            // Six rights from the first item reach the seventh, the online item, which opens the
            // send screen.
            GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        GameDriver.press(activity, KeyEvent.KEYCODE_SOFT_LEFT);
        assertEquals(15, MenuScreen2.currentScreen);
        GameDriver.press(activity, KeyEvent.KEYCODE_SOFT_LEFT);
        assertTrue(GameDriver.until(() -> MenuScreen2.currentScreen == 7, 5000));
        Roster roster = GameState.instance.roster;
        // A successful exchange leaves Settings.OK as the message and fills the roster from the
        // server's reply.
        assertEquals(Settings.OK, Settings.message);
        assertEquals(1, roster.playerCount);
        assertEquals("P120", roster.players[0].name);
        assertEquals(120, roster.players[0].score);
        // A second, higher score comes first.
        HighScoresTest.addScores(300);
        // The best local score is now 300, so it is sent and the server's list grows to two
        // entries with 300 first.
        send(activity);
        assertEquals(2, roster.playerCount);
        assertEquals("P300", roster.players[0].name);
        assertEquals(300, roster.players[0].score);
        assertEquals(120, roster.players[1].score);
    }

    @Test
    public void withTheServerStoppedTheListShowsTheErrorText() throws Exception {
        ScoreServer stopped = ScoreServer.start(0);
        // Stopping the server right after starting it leaves a URL that nothing answers, so the
        // exchange fails.
        stopped.stop();
        TorteLinActivity activity = start(stopped.getUrl());
        HighScoresTest.addScores(120);
        send(activity);
        assertEquals("The score server cannot be reached.", Settings.message);
        // The failed exchange shows the error text and leaves the roster empty.
        assertEquals(0, GameState.instance.roster.playerCount);
    }
}
