/*
 * Tests moving between the home screen and the help, about, scores and exit screens, and back
 * home, using key presses and screen taps. The press and tap helpers return
 * MenuScreen2.currentScreen after acting, so each step can be checked in one line. The screen
 * numbers used are: 0 home, 2 help, 3 about, 4 exit confirmation, 8 scores submenu, 6 local table
 * and 7 online list. text() samples the drawn text so scrolling can be detected as a change in
 * pixels.
 */
package unnamed;

import android.view.KeyEvent;

import com.tortelin.tortelin.TorteLinActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The menus: help, about, the scores submenu and exit are reached from the home screen by
 * keys and by touch, and back returns home.
 */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    static final int RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
    /**
     * The left soft key is the select key throughout these tests.
     */
    static final int SELECT = KeyEvent.KEYCODE_SOFT_LEFT;
    static final int BACK = KeyEvent.KEYCODE_BACK;

    @After
    public void tearDown() {
        GameDriver.stop();
    }

    /** Presses the keys in turn and returns the menu screen then on show. */
    private static int press(TorteLinActivity activity, int... keys) {
        for (int key : keys) {
            GameDriver.press(activity, key);
        }
        return MenuScreen2.currentScreen;
    }

    /** Taps x, y and returns the menu screen then on show. */
    private static int tap(int x, int y) {
        GameDriver.tap(x, y);
        return MenuScreen2.currentScreen;
    }

    /** The pixels of the text under the title, once a scroll has had time to glide. */
    private static int[] text() {
        // The 400 ms wait lets a started scroll glide to rest before the pixels are read, so two
        // reads of the same position come out equal.
        GameDriver.run(400);
        int width = GameState.screenWidth;
        int[] pixels = new int[width * 200];
        // The text is read from the 200 rows starting at y = 100, below the title.
        GameDriver.screen().getPixels(pixels, 0, width, 0, 100, width, 200);
        return pixels;
    }

    @Test
    public void keysReachHelpAboutTheScoresAndExitAndBackReturnsHome() {
        TorteLinActivity activity = GameDriver.start().get();
        // Help is the fourth item; down scrolls its text on and up back.
        assertEquals(2, press(activity, RIGHT, RIGHT, RIGHT, SELECT));
        int[] help = text();
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertFalse(Arrays.equals(help, text()));
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        // Scrolling down and back up must give the same pixels exactly, not just similar ones.
        assertArrayEquals(help, text());
        assertEquals(0, press(activity, BACK));
        // About, the next item, shows its own text.
        assertEquals(3, press(activity, RIGHT, SELECT));
        assertFalse(Arrays.equals(help, text()));
        assertEquals(0, press(activity, BACK));
        // The scores submenu: its first item is the local table, its second the online list.
        assertEquals(8, press(activity, RIGHT, SELECT));
        // Select on the submenu opens the local table, and back from it goes straight home, not to
        // the submenu.
        assertEquals(6, press(activity, SELECT));
        assertEquals(0, press(activity, BACK));
        assertEquals(8, press(activity, SELECT));
        // Right moves to the submenu's second item, the online list.
        assertEquals(7, press(activity, RIGHT, SELECT));
        assertEquals(0, press(activity, BACK));
        // Back on the home screen asks before exiting; backing out returns home.
        assertEquals(4, press(activity, BACK));
        // Back on the exit confirmation returns home instead of exiting.
        assertEquals(0, press(activity, BACK));
    }

    @Test
    public void touchesReachHelpTheScoresAndExitAndTheBackSoftKeyReturnsHome() {
        GameDriver.start();
        int width = GameState.screenWidth;
        // The icon row sits 52 pixels above the bottom edge, and the soft keys 4 pixels above it.
        int iconY = GameState.screenHeight - 52;
        int back = GameState.screenHeight - 4;
        // The help icon, then the lower half of the text scrolls it on.
        assertEquals(2, tap(MenuScreen.iconX[0] + 8, iconY));
        int[] help = text();
        // A tap in the lower half of the text scrolls it on, like the down key.
        tap(width >> 1, GameState.screenHeight - 100);
        assertFalse(Arrays.equals(help, text()));
        // A tap at the bottom-right corner presses the right soft key, which acts as back.
        assertEquals(0, tap(width - 4, back));
        // The scores icon, then the middle of the submenu selects the local table.
        assertEquals(8, tap(MenuScreen.iconX[2] + 8, iconY));
        MenuScreen menu = ((MenuScreen2) GameState.instance.getScreen()).menu;
        // This is the vertical position that centres the table icon, moved by the carousel offset
        // plus 4. For example, with a screen height of 320 and an icon height of 40, it is 140 +
        // carouselOffsetY + 4.
        int tableY = (GameState.screenHeight - menu.tableIcon.getHeight()) / 2 + Layout.carouselOffsetY + 4;
        assertEquals(6, tap(width >> 1, tableY));
        assertEquals(0, tap(width - 4, back));
        // The right soft key asks before exiting, and its no returns home.
        assertEquals(4, tap(width - 4, back));
        assertEquals(0, tap(width - 4, back));
    }
}
