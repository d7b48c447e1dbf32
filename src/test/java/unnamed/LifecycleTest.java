/*
 * Tests how the game follows the activity lifecycle and the in-match pause menu. Covered are
 * resuming and quitting from pause, holding play while the activity is paused, restoring the
 * current menu screen from a saved Bundle, and exiting from the home screen. intoPlay is the
 * shared way into a running match and is also used by HighScoresTest. Each test ends with
 * GameDriver.stop so the next one starts a fresh activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;

import com.tortelin.tortelin.TorteLinActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import main.GameMIDlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @After
    public void tearDown() {
        GameDriver.stop();
    }

    /** Chooses a quick match from the home screen and confirms its screens until play (state 4). */
    static TorteLinActivity intoPlay() {
        TorteLinActivity activity = GameDriver.start().get();
        // Right moves to the quick match choice. The three fire presses pick it, the player's team
        // and the opponent.
        GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 3; i++) {
            GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        // Loading the match can take a while, so the wait allows up to 20000 ms for the target
        // screen (state 21) with loading finished.
        assertTrue(GameDriver.until(() -> GameState.state == 21 && !GameState.loading, 20000));
        for (int i = 0; i < 3; i++) {
            // These three fire presses go through the target screen, the batting card and the
            // intro, ending in play.
            GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        assertEquals(4, GameState.state);
        return activity;
    }

    @Test
    public void pauseMenuResumesPlayAndQuitsHomeAfterItsConfirmation() {
        TorteLinActivity activity = intoPlay();
        // Back during play opens the pause menu, state 2.
        GameDriver.press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(2, GameState.state);
        // Help, the third item, shows the help text in white (light pixels); back returns to the list.
        GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        GameDriver.press(activity, KeyEvent.KEYCODE_SOFT_LEFT);
        assertEquals(2, MatchScreen.menuIndex);
        int width = GameState.screenWidth;
        int[] pixels = new int[width * 300];
        GameDriver.screen().getPixels(pixels, 0, width, 0, 80, width, 300);
        // A pixel counts as light when its red, green and blue bytes each have their top two bits
        // set, meaning each is at least 0xC0 (192). More than 1000 such pixels in the 300 rows
        // from y = 80 show the help text.
        assertTrue(Arrays.stream(pixels).filter(pixel -> (pixel & 0xc0c0c0) == 0xc0c0c0).count() > 1000);
        GameDriver.press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(0, MatchScreen.menuIndex);
        // Fire on the first item resumes.
        GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        // The cursor is still on the third item, so two ups bring it back to the first.
        GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(4, GameState.state);
        GameDriver.press(activity, KeyEvent.KEYCODE_BACK);
        // The last item asks before quitting; the left soft key confirms.
        for (int i = 0; i < 5; i++) {
            GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        GameDriver.press(activity, KeyEvent.KEYCODE_SOFT_LEFT);
        // Both menuIndex 5 and the still-present MatchScreen show that the confirmation is on show
        // and nothing has quit yet.
        assertEquals(5, MatchScreen.menuIndex);
        assertTrue(GameState.instance.getScreen() instanceof MatchScreen);
        GameDriver.press(activity, KeyEvent.KEYCODE_SOFT_LEFT);
        // The second soft-left press confirms, and the game goes to MenuScreen2 on the home
        // screen, screen 0.
        assertTrue(GameDriver.until(() -> GameState.instance.getScreen() instanceof MenuScreen2, 2000));
        assertEquals(0, MenuScreen2.currentScreen);
    }

    @Test
    public void pausingTheActivityHoldsTheGameAndResumingGoesOnInThePauseMenu() {
        intoPlay();
        ActivityController<?> controller = GameDriver.running;
        controller.pause();
        assertTrue(GameMIDlet.paused);
        // The 300 ms lets any frame already under way finish before the screen is captured as the
        // held image.
        GameDriver.run(300);
        // Paused, the frames stop and play is only put on hold.
        android.graphics.Bitmap held = GameDriver.screen();
        GameDriver.run(400);
        // Unchanged pixels after 400 ms more show that no frame was drawn while paused. Staying in
        // state 4 shows that play was not moved to the pause menu until the resume.
        assertTrue(held.sameAs(GameDriver.screen()));
        assertEquals(4, GameState.state);
        controller.resume();
        assertFalse(GameMIDlet.paused);
        GameDriver.run(300);
        // Resuming puts the match into the pause menu (state 2), not straight back into play.
        assertEquals(2, GameState.state);
    }

    @Test
    public void activityRecreatedFromItsBundleReturnsToTheScreenItWasOn() {
        TorteLinActivity activity = GameDriver.start().get();
        // The help item (third on the home screen) opens screen 2.
        GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        GameDriver.press(activity, KeyEvent.KEYCODE_SOFT_LEFT);
        assertEquals(2, MenuScreen2.currentScreen);
        Bundle bundle = new Bundle();
        GameDriver.running.saveInstanceState(bundle);
        // The game's state goes into the bundle as a byte array under "savedInstance", and it must
        // not be empty.
        assertTrue(bundle.getByteArray("savedInstance").length > 0);
        GameDriver.stop();
        // currentScreen is reset to 0 so that a 2 after recreation can only have come from the
        // bundle.
        MenuScreen2.currentScreen = 0;
        // setup(bundle) creates, starts and resumes a new activity with the saved bundle as its
        // saved instance state.
        GameDriver.running = Robolectric.buildActivity(TorteLinActivity.class).setup(bundle);
        assertTrue(GameDriver.until(() -> GameState.instance.getScreen() instanceof MenuScreen2, 5000));
        GameDriver.run(300);
        assertEquals(2, MenuScreen2.currentScreen);
    }

    @Test
    public void exitFromTheHomeScreenFinishesTheActivityAfterItsConfirmation() {
        TorteLinActivity activity = GameDriver.start().get();
        GameDriver.press(activity, KeyEvent.KEYCODE_BACK);
        // Back on the home screen does not exit at once; it shows the exit confirmation, screen 4.
        assertEquals(4, MenuScreen2.currentScreen);
        GameDriver.press(activity, KeyEvent.KEYCODE_SOFT_LEFT);
        // The left soft key confirms, and the activity must start finishing within 2000 ms.
        assertTrue(GameDriver.until(activity::isFinishing, 2000));
    }
}
