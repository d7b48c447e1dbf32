/*
 * Robolectric tests of the game's sound switch, driven through GameDriver. One test presses keys
 * on the home screen and checks that three things follow the switch: the sound item's text id, the
 * colour of one icon pixel, and SaveStore's music player. The other calls SaveStore directly and
 * checks that players exist only while SaveStore.soundOn is true. The sound fields are static and
 * outlive a test, so setUp and tearDown both put them back to on.
 */
package unnamed;

import android.view.KeyEvent;

import com.tortelin.tortelin.TorteLinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    /**
     * MediaInfo(60000, 0) gives every source a duration of 60000 ms and a preparation delay of 0,
     * so a started player is ready at once and isPlaying can turn true.
     */
    @Before
    public void setUp() {
        // Robolectric's player plays nothing; this gives every sound a length so it can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        soundOn();
    }

    @After
    public void tearDown() {
        // Resetting here as well keeps a test that ends with sound off from handing that state on
        // to the next test, whatever order the tests run in.
        GameDriver.stop();
        soundOn();
    }

    /** Sound on, as a fresh start has it (the setting is static and outlives a test). */
    private static void soundOn() {
        SaveStore.soundOn = true;
        SaveStore.soundEnabled = true;
        // 10 is the text id the first test expects on the sound item while sound is on; it expects
        // 11 while sound is off.
        GameState.toggleId = 10;
    }

    /** The colour of the sound icon on the home screen. */
    private static int icon() {
        // The value is only compared with itself before and after a switch, so its absolute colour
        // is never relied on. The point lies 4 pixels right of iconX[1] and 56 pixels above the
        // bottom edge.
        return GameDriver.screen().getPixel(MenuScreen.iconX[1] + 4, GameState.screenHeight - 56);
    }

    /** The text of the home screen's sound item. */
    private static int label() {
        // The cast holds only while the home screen shows, and item 2 is the one the first test
        // switches.
        return ((MenuScreen2) GameState.instance.getScreen()).menu.items[2].textId;
    }

    @Test
    public void theHomeScreensSoundItemSwitchesIconLabelAndMusic() {
        TorteLinActivity activity = GameDriver.start().get();
        int onIcon = icon();
        // From the first choice, two presses of right and then soft-left act on the sound item,
        // and each later soft-left switches it again.
        GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        GameDriver.press(activity, KeyEvent.KEYCODE_SOFT_LEFT);
        assertEquals(11, label());
        assertNotEquals(onIcon, icon());
        // Switching off leaves the music player null rather than paused, and switching back on
        // gives one that plays.
        assertNull(SaveStore.instance.musicPlayer);
        GameDriver.press(activity, KeyEvent.KEYCODE_SOFT_LEFT);
        assertEquals(10, label());
        assertEquals(onIcon, icon());
        assertTrue(SaveStore.instance.musicPlayer.isPlaying());
    }

    @Test
    public void aSoundStartsAPlayerOnlyWhileSoundIsOn() {
        GameDriver.start();
        SaveStore store = SaveStore.instance;
        // Holding the game object's lock keeps code synchronized on it from running while the
        // flags and players change.
        synchronized (GameState.instance) {
            SaveStore.soundOn = false;
            // Each change of soundOn is followed by refreshSound before a sound is asked for or a
            // player is checked.
            store.refreshSound();
            store.playSound((byte) 1);
            store.setMusic((byte) 0);
            // With sound off, neither the sound nor the music creates a player.
            assertNull(store.soundPlayer);
            assertNull(store.musicPlayer);
            SaveStore.soundOn = true;
            store.refreshSound();
            store.playSound((byte) 1);
            // isPlaying is true here only because setUp gave every source a length.
            assertTrue(store.soundPlayer.isPlaying());
            // Switching sound off stops what plays.
            SaveStore.soundOn = false;
            store.refreshSound();
            // The sound player is set to null, not merely stopped.
            assertNull(store.soundPlayer);
        }
    }
}
