/*
 * Loads the fonts and string table, then creates the shared text views, aliasing each under
 * several field names so different screens fill and draw the same object. Persistence is split in
 * two. openRecord and writeRecord move whole records between byte arrays and files, while the
 * static read and write cursors encode and decode the values inside one record, always big-endian,
 * with strings as a length-prefixed UTF-8 block. Sound methods hold this object's lock and keep at
 * most one music player and one sound player, freeing the old before starting a new one. The touch
 * fields are plain shared state that screens write during layout and the canvas reads for hit
 * tests.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The shared UI and persistence hub, created once at start-up before any screen (instance).
 * <ul>
 * <li>Texts and fonts: the string table (strings, raw resource 1024), the two fonts (5120 large,
 * 5121 small), the text renderers, one wrapped text box and one scrolling text view, each known
 * under the several names the screens use.</li>
 * <li>Records: a J2ME-style record store kept as files in the app's own storage (openRecord,
 * writeRecord), and a static big-endian cursor to decode a record (readX over recordStream from
 * readOffset) and to build one (writeX into writeBuffer from writeOffset).</li>
 * <li>Sound: one looping music and one sound at a time from pack 7 (ids 7168 + n), played with
 * Android's MediaPlayer only while soundOn is set.</li>
 * <li>Touch areas the screens lay out and the canvas hit-tests: menu rows, scroll arrows and the
 * on-screen keypad of the name entry.</li>
 * </ul>
 */
public class SaveStore {

    /** Resource ids of the string table and the fonts, and the first sound of pack 7. */
    static final int STRINGS_ID = 1024;
    static final int LARGE_FONT_ID = 5120;
    static final int SMALL_FONT_ID = 5121;
    static final int SOUND_BASE_ID = 7168;

    /** Records are files named record&lt;id&gt;.rms in the app's files directory. */
    private static final String RECORD_PREFIX = "record";
    private static final String RECORD_SUFFIX = ".rms";

    /** The on-screen keypad of the name entry has three rows of four keys, each 45 pixels square. */
    static final int KEYPAD_KEYS = 12;
    static final int KEYPAD_KEY_SIZE = 45;
    /**
     * Key code of each keypad key, row by row: 1 2 3 4 / 5 6 7 8 / 9 0, then delete (left, 2) and
     * done ('#', 3).
     */
    static final int[] KEYPAD_CODES = {17, 18, 19, 20, 21, 22, 23, 24, 25, 16, 2, 3};

    public static SaveStore instance;

    // ---------------------------------------------------------------- texts and fonts

    /** The game's texts; one table, read by every screen. */
    public static StringTable strings;
    public static GameFont largeFont;
    public static GameFont smallFont;
    /** Text drawing by style or font id (setStyle, setFont). */
    public static FontRenderer font;
    /** Text drawing by font object (useFont). */
    public static FontRenderer textRenderer;
    /** Font resource id the score table and name entry draw with. */
    public static int fontId = LARGE_FONT_ID;
    /** FontRenderer styles: menus and soft keys, headers, card bodies and highlights. */
    public static int fontStyle = FontRenderer.STYLE_HEADER;
    public static int headerStyle = FontRenderer.STYLE_HEADER;
    public static int bodyStyle = FontRenderer.STYLE_BODY;
    public static int highlightStyle = FontRenderer.STYLE_HIGHLIGHT;
    /**
     * The wrapped text block. textBox (match and score screens), layout (menu confirmations) and
     * helpText (which draws those texts) are one box: what one name fills, the other draws.
     */
    public static TextBox textBox;
    public static TextBox layout;
    public static TextBox helpText;
    /**
     * The scrolling text view. scrollText (match cards and help), textView (menu help and about)
     * and banner (which draws the about text) are one view.
     */
    public ScrollText scrollText;
    public ScrollText textView;
    public ScrollText banner;
    public GameImage logoImage;
    public static GameImage backgroundImage;
    /** Which layout the score tables use (paintEntries). */
    public GameMode gameMode;

    // ---------------------------------------------------------------- menu state shared by screens

    /** The highlighted row, published by the menu as it draws. */
    public static byte selectedItem;
    /** The row a selection acts on. */
    public static int pendingSelection;
    /** Home screen: whether one of the two play choices is highlighted, and which. */
    public static boolean highlightMenu;
    public static int highlightedOption;
    /** Pause menu page bookkeeping of a match. */
    public static int menuBase;
    public static int menuTarget;
    /** Whether the match draws the bowler indicator. */
    public static boolean showIndicator;

    // ---------------------------------------------------------------- touch areas

    /** Left edge of the menu rows' touch areas. */
    public static int touchRowX;
    /** Top of each visible menu row's touch area, and the rows' height. */
    public static int[] touchRowY = new int[6];
    public static int touchRowHeight;
    /** Scroll arrows: positions, at upArrowIndex and downArrowIndex. */
    public static int[] arrowX = new int[2];
    public static int[] arrowY = new int[2];
    public static int upArrowIndex = 0;
    public static int downArrowIndex = 1;
    /** Keypad keys: top-left corners from touchBase on, set by TournamentScreen.layoutKeypad. */
    public static int touchBase = 0;
    public static int[] touchX = new int[KEYPAD_KEYS];
    public static int[] touchY = new int[KEYPAD_KEYS];
    /** The keypad key touched last, drawn highlighted while touchActive is set. */
    public static int touchIndex;
    public static boolean touchActive;

    // ---------------------------------------------------------------- sound

    /** The player's sound setting. */
    public static boolean soundOn = true;
    /** soundOn as last applied to the players; the home screen's icon follows it. */
    public static boolean soundEnabled = true;
    /** The looping music and the one-shot sound playing now, or null. */
    MediaPlayer musicPlayer;
    MediaPlayer soundPlayer;

    // ---------------------------------------------------------------- record cursor

    /** The record being read, from readOffset on. Reads past its end give 0 and "". */
    public static byte[] recordStream;
    public static int readOffset;
    /** The record being built, from writeOffset on; it grows when a write does not fit. */
    public static byte[] writeBuffer;
    public static int writeOffset;

    /**
     * Loads the fonts, the string table and the shared text views. Needs the activity's
     * resources, so it runs after the activity has started.
     */
    public SaveStore() {
        // Published first; destroy reaches the sound players only through this field.
        instance = this;
        largeFont = ImageLoader.loadFont(LARGE_FONT_ID);
        smallFont = ImageLoader.loadFont(SMALL_FONT_ID);
        // open leaves the table in ImageLoader.input with its size in ImageLoader.length. A
        // missing table gives an empty stream of length 0, which StringTable receives as is.
        ImageLoader.open(STRINGS_ID);
        strings = new StringTable(ImageLoader.input, ImageLoader.length);
        try {
            ImageLoader.input.close();
        } catch (IOException e) {
            // The table has been read; a failed close loses nothing.
        }
        font = new FontRenderer(largeFont);
        textRenderer = new FontRenderer(largeFont);
        textBox = new TextBox();
        layout = textBox;
        helpText = textBox;
        scrollText = new ScrollText(font);
        textView = scrollText;
        banner = scrollText;
        gameMode = new GameMode(GameMode.TABLES_6_AND_7);
        // Starts the sound icon in step with the current setting.
        soundEnabled = soundOn;
    }

    /**
     * Text number id of the string table.
     */
    public String getText(int id) {
        return strings.getString(id);
    }

    // ================================================================ record store

    /**
     * Returns the bytes of record id as last written, or null when there is no such record or it
     * cannot be read.
     */
    public byte[] openRecord(int id) {
        File file = recordFile(id);
        // A missing record, or a directory of that name, is answered with null.
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int done = 0;
            // read may deliver fewer bytes than asked, so it loops until the whole file length is
            // in. A file that ends early, such as one shortened while being read, gives null
            // rather than a partial record.
            while (done < data.length) {
                int n = in.read(data, done, data.length - done);
                if (n < 0) {
                    return null;
                }
                done += n;
            }
        } catch (IOException e) {
            return null;
        }
        return data;
    }

    /**
     * Replaces record id with data. The bytes go through a FileCacheTask into a temporary file
     * that then takes the record's name, so a failed write leaves the old record as it was.
     */
    public void writeRecord(int id, byte[] data) {
        File target = recordFile(id);
        File dir = target.getParentFile();
        // The files directory is created if needed; when that fails nothing is written and the old
        // record stays.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            System.out.println("SaveStore: cannot create " + dir);
            return;
        }
        // The temporary file sits next to the record, so the final rename stays within one
        // directory.
        File temp = new File(dir, target.getName() + ".tmp");
        FileCacheTask task = new FileCacheTask(temp.getPath(), RECORD_PREFIX + id, 1, false);
        task.write(data, 0, data.length);
        task.setProgress(-1);
        // A step with progress -1 writes, flushes and closes; a failing step returns 0.
        while (!task.isFinished()) {
            if (task.process(System.currentTimeMillis()) == 0L) {
                break;
            }
        }
        // Only a finished, successful task whose file could be renamed counts. Otherwise the
        // temporary file is removed and the old record, if any, is left untouched.
        if (task.succeeded() && temp.renameTo(target)) {
            return;
        }
        System.out.println("SaveStore: record " + id + " not written");
        temp.delete();
    }

    /**
     * The file of record id, in the activity's files directory (the temporary directory when
     * there is no activity).
     */
    static File recordFile(int id) {
        Activity activity = ActivityHost.getActivity();
        // Without an activity, records go to a records folder in the Java temporary directory
        // instead of the app's storage.
        File dir = activity != null ? activity.getFilesDir()
                : new File(System.getProperty("java.io.tmpdir"), "records");
        return new File(dir, RECORD_PREFIX + id + RECORD_SUFFIX);
    }

    // ---------------------------------------------------------------- reading

    /** The next byte of recordStream, 0 to 255, or 0 past its end. */
    private static int nextByte() {
        // The offset advances even past the end, so after an overrun every later read also gives 0
        // while the offset keeps counting up.
        int offset = readOffset++;
        // A negative readOffset also reads as 0.
        if (recordStream == null || offset < 0 || offset >= recordStream.length) {
            return 0;
        }
        return recordStream[offset] & 0xFF;
    }

    public static byte readByte() {
        return (byte) nextByte();
    }

    public static short readShort() {
        // Java evaluates the operands left to right, so the first byte read is the high one. Bytes
        // 0x01 0x02 give 258, and 0xFF 0xFE give -2 once cast to short.
        return (short) ((nextByte() << 8) | nextByte());
    }

    public static int readInt() {
        return (nextByte() << 24) | (nextByte() << 16) | (nextByte() << 8) | nextByte();
    }

    public static long readLong() {
        // The low half is masked so its sign does not spread into the high half; without the mask,
        // a low word of -1 would turn every bit of the result on.
        return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
    }

    /**
     * A string as writeString writes it: an unsigned short byte count, then the UTF-8 bytes.
     */
    public static String readString() {
        // The mask reads the count as unsigned, so a stored short of -1 means a 65535-byte string,
        // which is how writeString stores its longest strings.
        int length = readShort() & 0xFFFF;
        // A count running past the record still moves the offset past the end, so the truncated
        // string gives "" and every following read gives 0.
        if (recordStream == null || readOffset + length > recordStream.length) {
            readOffset += length;
            return "";
        }
        String s = new String(recordStream, readOffset, length, StandardCharsets.UTF_8);
        readOffset += length;
        return s;
    }

    // ---------------------------------------------------------------- writing

    /** Makes room for count more bytes at writeOffset. */
    private static void reserve(int count) {
        if (writeBuffer == null) {
            // A fresh buffer holds at least 64 bytes; if writeOffset is already past 0, the bytes
            // before it stay zero.
            writeBuffer = new byte[Math.max(64, writeOffset + count)];
        } else if (writeOffset + count > writeBuffer.length) {
            // Grows to double the size or to exactly what is needed, whichever is larger: 64 bytes
            // with writeOffset 62 and a writeInt needing 66 becomes 128.
            byte[] larger = new byte[Math.max(writeBuffer.length * 2, writeOffset + count)];
            System.arraycopy(writeBuffer, 0, larger, 0, writeBuffer.length);
            writeBuffer = larger;
        }
    }

    public static void writeByte(byte value) {
        reserve(1);
        writeBuffer[writeOffset++] = value;
    }

    public static void writeShort(short value) {
        reserve(2);
        // High byte first, the order readShort reads back.
        writeBuffer[writeOffset++] = (byte) (value >> 8);
        writeBuffer[writeOffset++] = (byte) value;
    }

    public static void writeInt(int value) {
        reserve(4);
        writeBuffer[writeOffset++] = (byte) (value >> 24);
        writeBuffer[writeOffset++] = (byte) (value >> 16);
        writeBuffer[writeOffset++] = (byte) (value >> 8);
        writeBuffer[writeOffset++] = (byte) value;
    }

    public static void writeLong(long value) {
        // High int then low int, matching readLong.
        writeInt((int) (value >> 32));
        writeInt((int) value);
    }

    /**
     * An unsigned short byte count and the UTF-8 bytes; null is written as "". Longer strings are
     * cut at 65535 bytes.
     */
    public static void writeString(String value) {
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        int length = Math.min(bytes.length, 0xFFFF);
        // Counts over 32767 turn negative in the short cast, so 65535 is stored as -1. The two
        // bytes are unchanged, and readString's mask restores the count.
        writeShort((short) length);
        reserve(length);
        System.arraycopy(bytes, 0, writeBuffer, writeOffset, length);
        writeOffset += length;
    }

    // ================================================================ sound

    /**
     * Plays sound n of pack 7 once, replacing the sound playing; only while sound is on.
     */
    public void playSound(byte n) {
        // This is the lock the completion listener takes, so a finishing sound cannot clear the
        // field while it is being replaced here.
        synchronized (this) {
            // soundEnabled follows soundOn even when nothing is played, so the icon stays in step.
            soundEnabled = soundOn;
            if (!soundOn) {
                return;
            }
            // The old sound is stopped and freed before the new one starts, so at most one sound
            // plays.
            soundPlayer = stop(soundPlayer);
            soundPlayer = start(n, false);
        }
    }

    /**
     * Plays sound n of pack 7 as music, looping, replacing the music playing; only while sound is
     * on.
     */
    public void setMusic(byte n) {
        synchronized (this) {
            soundEnabled = soundOn;
            if (!soundOn) {
                return;
            }
            musicPlayer = stop(musicPlayer);
            musicPlayer = start(n, true);
        }
    }

    /**
     * Applies soundOn after it has changed: off stops the music and the sound.
     */
    public void refreshSound() {
        synchronized (this) {
            soundEnabled = soundOn;
            if (!soundOn) {
                // Turning sound back on starts nothing; music resumes only when a screen next
                // calls setMusic.
                stopAll();
            }
        }
    }

    /**
     * Silences the screen being left: stops the music and the sound (a new screen starts its
     * own), and takes soundOn for the icon.
     */
    public void clearView() {
        synchronized (this) {
            soundEnabled = soundOn;
            stopAll();
        }
    }

    /**
     * Ends the game: stops all sound and has the running app exit, which finishes the activity
     * (on the UI thread).
     */
    public static void destroy() {
        // Before the constructor has run there are no players to stop.
        if (instance != null) {
            synchronized (instance) {
                instance.stopAll();
            }
        }
        final MidletApp app = ActivityHost.getApp();
        if (app == null) {
            return;
        }
        Activity activity = ActivityHost.getActivity();
        if (activity != null) {
            activity.runOnUiThread(app::exit);
        } else {
            app.exit();
        }
    }

    /**
     * Every caller holds this object's lock; both fields end up null.
     */
    private void stopAll() {
        musicPlayer = stop(musicPlayer);
        soundPlayer = stop(soundPlayer);
    }

    /** Stops and frees a player; returns null for the caller's field. */
    private static MediaPlayer stop(MediaPlayer player) {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // Not started or already completed: releasing is enough.
            }
            player.release();
        }
        // Returning null lets a caller clear its field in the same statement, as in soundPlayer =
        // stop(soundPlayer).
        return null;
    }

    /**
     * A started player for raw resource 7168 + n, or null when there is no activity, no such
     * resource or the player cannot play it.
     */
    private MediaPlayer start(int n, boolean loop) {
        Activity activity = ActivityHost.getActivity();
        if (activity == null) {
            return null;
        }
        String pkg = activity.getPackageName();
        // 7168 is pack 7, item 0, so sound 3 is named rp7part3; pack 7 is not one of the
        // single-item packs.
        String name = ImageLoader.resourceName(SOUND_BASE_ID + n);
        int resId = activity.getResources().getIdentifier(name, "raw", pkg);
        if (resId == 0) {
            // The game's R class names every raw resource, also when the package name differs.
            try {
                resId = Class.forName("com.tortelin.tortelin.R$raw").getField(name).getInt(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        final MediaPlayer player = new MediaPlayer();
        try {
            // The player reads the resource through an android.resource URI built from the package
            // and the numeric id.
            player.setDataSource(activity, Uri.parse("android.resource://" + pkg + "/" + resId));
            player.setLooping(loop);
            if (!loop) {
                // A finished sound frees its player, unless another sound has replaced it.
                player.setOnCompletionListener(mp -> {
                    synchronized (SaveStore.this) {
                        // Compared by identity, so a completion from an older player never clears
                        // the newer sound held in the field.
                        if (soundPlayer == mp) {
                            soundPlayer = stop(mp);
                        }
                    }
                });
            }
            // prepare loads synchronously, so the caller waits here while holding this object's
            // lock.
            player.prepare();
            player.start();
            return player;
        } catch (IOException | RuntimeException e) {
            System.out.println("SaveStore: sound " + n + " not played: " + e);
            // A player that failed at any step is freed at once and null is returned in its place.
            player.release();
            return null;
        }
    }

    // ================================================================ name entry

    /**
     * Draws the text cursor: a bar width pixels wide and one line of the current font high, gap
     * pixels right of x, in the current colour.
     */
    public static void drawCursor(Graphics graphics, int x, int y, int width, int gap) {
        // The bar's height is the line height of the shared font renderer, whichever font it is
        // set to.
        graphics.fillRect(x + gap, y, width, font.getHeight());
    }

    /**
     * Hit-tests the on-screen keypad of the name entry, once TournamentScreen has laid it out.
     * Returns the key code of the key at (x, y) and marks it touched (touchIndex, touchActive), or
     * returns 0 when no key is there.
     */
    public static int keypadKey(int x, int y) {
        // layoutKeypad places the keypad near the bottom, so a laid out key never has y 0.
        if (touchY[touchBase] == 0) {
            return 0;
        }
        // Keys are tested in order and the first hit wins. touchBase + i must stay within the
        // 12-entry arrays, so touchBase has to be 0 here.
        for (int i = 0; i < KEYPAD_KEYS; i++) {
            int kx = touchX[touchBase + i];
            int ky = touchY[touchBase + i];
            // Each key covers 45 pixels from its corner, with the right and bottom edges excluded:
            // for a key at (10, 300), (54, 344) hits and (55, 300) misses.
            if (x >= kx && x < kx + KEYPAD_KEY_SIZE && y >= ky && y < ky + KEYPAD_KEY_SIZE) {
                touchIndex = touchBase + i;
                touchActive = true;
                // The code is taken by position within the keypad, so the tenth key returns 16,
                // the '0' key in the table above.
                return KEYPAD_CODES[i];
            }
        }
        return 0;
    }
}
