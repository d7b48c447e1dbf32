/*
 * Robolectric test that the activity opens on the home screen, MenuScreen2 with currentScreen 0.
 * It also checks that one press of right redraws the highlight, by comparing one pixel of the
 * screen taken before and after the key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.tortelin.tortelin.TorteLinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void activityStartsOnTheHomeScreenAndRightMovesTheHighlight() {
        TorteLinActivity activity = GameDriver.start().get();
        assertTrue(GameState.instance.getScreen() instanceof MenuScreen2);
        assertEquals(0, MenuScreen2.currentScreen);
        Bitmap before = GameDriver.screen();
        GameDriver.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        Bitmap after = GameDriver.screen();
        // The highlight frame of the first choice is gone once the second one is chosen.
        assertNotEquals(before.getPixel(22, 160), after.getPixel(22, 160));
    }
}
