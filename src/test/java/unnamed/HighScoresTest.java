/*
 * Tests the local high-score table kept by TournamentScreen: naming a new score after a match,
 * keeping the table sorted and bounded, saving and reloading it, and refusing an empty name. The
 * game runs under Robolectric through GameDriver, and the tests share static state through
 * GameState, so they hold GameState.instance's lock whenever they touch it. table() reads the
 * private entries array by reflection. addScores inserts scores directly and drops the screen
 * change that adding an entry triggers. OnlineScoresTest also uses addScores.
 */
package unnamed;

import android.view.KeyEvent;

import com.tortelin.tortelin.TorteLinActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HighScoresTest {

    @After
    public void tearDown() {
        GameDriver.stop();
        // A new score makes the next back go home first; later tests start without one.
        TournamentScreen.scoresChanged = false;
    }

    /** The score table of the screen, by reflection (it is private). */
    static TeamRecord[] table(TournamentScreen screen) throws Exception {
        // Field.get returns the array itself, so the caller sees the live table. The sorting test
        // reads it once and checks it again after later addScores calls; that holds only while
        // entries are written into this same row-0 array.
        java.lang.reflect.Field entries = TournamentScreen.class.getDeclaredField("entries");
        entries.setAccessible(true);
        return ((TeamRecord[][]) entries.get(screen))[0];
    }

    /**
     * Adds scores to the table, each named P and its score; the table is saved and the change of
     * screen that follows is left out.
     */
    static void addScores(long... scores) {
        // The lock keeps the game loop from running while screenManager is swapped out and the
        // table is being changed.
        synchronized (GameState.instance) {
            ScreenManager current = GameState.records.screenManager;
            // With showScreen doing nothing, addEntry saves the table but stays on the current
            // screen; the real manager is put back once all scores are in.
            GameState.records.screenManager = new ScreenManager() {
                @Override
                void showScreen(int state, boolean reset) {
                }
            };
            for (long score : scores) {
                // Each score becomes its own name, for example 120 becomes "P120", so tests can
                // check which entry landed where.
                GameState.records.addEntry("P" + score, score, 0);
            }
            GameState.records.screenManager = current;
        }
    }

    @Test
    public void nameEntryAfterAMatchAddsTheScoreAndTheTableKeepsItHighestFirstAfterARestart() throws Exception {
        GameDriver.start();
        // A score of 90 is stored first, so the new score of 150 has to be placed above it.
        addScores(90);
        TorteLinActivity activity = LifecycleTest.intoPlay();
        // The match ends with a score that enters the table: the new-score message (state 16).
        synchronized (GameState.instance) {
            // startEntry(150) opens an entry for the score, and state 16 is set by hand instead of
            // playing the match out.
            GameState.records.startEntry(150);
            GameState.state = 16;
        }
        GameDriver.press(activity, KeyEvent.KEYCODE_SOFT_LEFT);
        assertEquals(7, GameState.state);
        // Multi-tap: 2 twice is B; a touch on the on-screen keypad's first key types 1's first
        // character; then 6 (M) and confirm.
        GameDriver.press(activity, KeyEvent.KEYCODE_2);
        GameDriver.press(activity, KeyEvent.KEYCODE_2);
        // The tap lands 20 pixels inside the first touch key's corner, so it hits that key and not
        // its edge.
        GameDriver.tap(SaveStore.touchX[0] + 20, SaveStore.touchY[0] + 20);
        GameDriver.press(activity, KeyEvent.KEYCODE_6);
        assertEquals("B.M", GameState.records.getText());
        GameDriver.press(activity, KeyEvent.KEYCODE_SOFT_LEFT);
        // Confirming saves the name and shows the local table (menu screen 6), allowing up to 2000
        // ms.
        assertTrue(GameDriver.until(() -> GameState.instance.getScreen() instanceof MenuScreen2
                && MenuScreen2.currentScreen == 6, 2000));
        // Starting again makes the game load the table from its saved record, so the checks below
        // test what was saved, not what was in memory.
        GameDriver.start();
        TeamRecord[] table = table(GameState.records);
        assertEquals("B.M", table[0].name);
        assertEquals(150, table[0].score);
        assertEquals(90, table[1].score);
        // Only two scores were ever added, so the third slot is still empty.
        assertNull(table[2]);
    }

    @Test
    public void theRecordRoundTripsTheTableAndTheTimes() throws Exception {
        GameDriver.start();
        synchronized (GameState.instance) {
            // These values are set before addScores so the save that adding an entry triggers
            // writes them. They are then zeroed, so only a reload can bring them back.
            GameState.savedTeams = 3;
            GameState.startTime = 1234567890123L;
            GameState.elapsedTime = -5L;
        }
        // 40,000,000,000 is larger than Integer.MAX_VALUE (2,147,483,647), so the score survives
        // only if it is saved and loaded as a long.
        addScores(70, 40_000_000_000L);
        synchronized (GameState.instance) {
            GameState.savedTeams = 0;
            GameState.startTime = 0;
            GameState.elapsedTime = 0;
            // A new TournamentScreen built on SaveStore.instance reads the record back, restoring
            // both the table and the three GameState values.
            TeamRecord[] table = table(new TournamentScreen(SaveStore.instance, GameState.instance));
            assertEquals(40_000_000_000L, table[0].score);
            assertEquals("P40000000000", table[0].name);
            assertEquals(70, table[1].score);
            assertEquals("P70", table[1].name);
            assertNull(table[2]);
            assertEquals(3, GameState.savedTeams);
            assertEquals(1234567890123L, GameState.startTime);
            assertEquals(-5L, GameState.elapsedTime);
        }
    }

    @Test
    public void theTableIsSortedHighestFirstAndAFullTableTakesOnlyAHigherScore() throws Exception {
        GameDriver.start();
        addScores(50, 300, 120);
        TeamRecord[] table = table(GameState.records);
        assertEquals(300, table[0].score);
        assertEquals(120, table[1].score);
        assertEquals(50, table[2].score);
        // Three scores fill slots 0 to 2 in descending order: 300, 120, 50.
        assertNull(table[3]);
        // Seven more make ten entries. Because the last slot then holds 50, the table has exactly
        // ten slots.
        addScores(60, 70, 80, 90, 100, 110, 130);
        assertEquals(50, table[table.length - 1].score);
        // A lower score leaves the full table as it is; a higher one drops the lowest.
        addScores(10);
        assertEquals(50, table[table.length - 1].score);
        addScores(500);
        assertEquals(500, table[0].score);
        assertEquals(300, table[1].score);
        // 500 goes first, 300 moves down one, 50 drops off the end, and 60 becomes the new lowest.
        assertEquals(60, table[table.length - 1].score);
    }

    @Test
    public void anEmptyNameOrOneStartingWithASpaceIsClearedInsteadOfAdded() throws Exception {
        GameDriver.start();
        TournamentScreen records = GameState.records;
        synchronized (GameState.instance) {
            records.startEntry(200);
            // Submitting with nothing typed leaves the entry open and active.
            records.keyPressed(27);
            records.update();
            assertTrue(records.isEntryOpen() && records.isActive());
            // By the test's name, '0' then '2' types a name that starts with a space. Submitting
            // it clears the text instead of storing it, so slot 0 stays empty.
            records.keyPressed('0');
            records.keyPressed('2');
            records.keyPressed(27);
            records.update();
            assertTrue(records.isEntryOpen() && records.isActive());
            assertEquals("", records.getText());
            assertNull(table(records)[0]);
        }
    }
}
