/*
 * A font pairs a typeface with a text size and keeps one Paint for measuring. Ascent and descent
 * are read once in the constructor, so line height and baseline never change afterwards. getFont
 * caches the system fonts in a static map keyed by its three arguments. apply copies the typeface
 * and size onto a drawing Paint, so what is drawn matches what was measured.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A font, J2ME Font-like: a typeface at a pixel size, measured with an Android Paint. getFont
 * gives the system font; ImageLoader.loadFont makes one from a TTF resource.
 */
public class GameFont {

    /** The J2ME style and size values getFont tells from plain (0) and medium (0). */
    private static final int STYLE_BOLD = 1;
    /**
     * Any size other than 8 gets MEDIUM_PIXELS, and any style without bit 1 is plain, so a request
     * for italic or large still gets a plain or bold medium font.
     */
    private static final int SIZE_SMALL = 8;

    /**
     * Text sizes of SIZE_SMALL and the medium size on the 320 x 480 screen; a DejaVu line is
     * about 1.16 times the text size, so these give lines of about 13 and 14 pixels.
     */
    static final float SMALL_PIXELS = 11f;
    static final float MEDIUM_PIXELS = 12f;

    /** getFont results, keyed by face << 16 | style << 8 | size. */
    private static IntHashMap systemFonts = new IntHashMap(8);

    private final Typeface typeface;
    private final float pixelSize;
    /** Measures only; drawing paints are set up by apply. */
    private final Paint paint = new Paint();
    private final int ascent;
    private final int descent;

    public GameFont(Typeface typeface, float pixelSize) {
        this.typeface = typeface;
        this.pixelSize = pixelSize;
        // The measuring paint gets the same settings apply gives a drawing paint, so measured and
        // drawn widths agree.
        apply(paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative (above the baseline); both are rounded to whole pixels, so a 14 px
        // DejaVu font gives 13 + 3 = 16.
        this.ascent = Math.round(-metrics.ascent);
        this.descent = Math.round(metrics.descent);
    }

    /**
     * Returns the system font for a J2ME face, style and size. The callers ask only for
     * getFont(0, 0, 0), the plain medium system font, and getFont(0, 1, 8), the bold small one
     * (11 px text, a 13 px line), so the face is always the system one, the style plain (0) or
     * bold (1) and the size medium (0) or small (8). The same arguments return the same object.
     */
    public static GameFont getFont(int face, int style, int size) {
        // getFont(0, 1, 8) gives the key 256 + 8 = 264.
        int key = (face << 16) | (style << 8) | size;
        GameFont font = (GameFont) systemFonts.get(key);
        if (font == null) {
            int typefaceStyle = (style & STYLE_BOLD) != 0 ? Typeface.BOLD : Typeface.NORMAL;
            float pixels = size == SIZE_SMALL ? SMALL_PIXELS : MEDIUM_PIXELS;
            font = new GameFont(Typeface.create(Typeface.DEFAULT, typefaceStyle), pixels);
            // Kept for the rest of the run, so every later call with the same key returns this
            // instance and its Paint.
            systemFonts.put(key, font);
        }
        return font;
    }

    /**
     * Line height: ascent plus descent, e.g. 16 for the large font (14 px DejaVu Sans Bold).
     */
    public int getHeight() {
        return ascent + descent;
    }

    /**
     * Distance from the top of a line to its baseline.
     */
    int getBaselinePosition() {
        return ascent;
    }

    /**
     * Advance width of the text in whole pixels, rounded up; 0 for null or "".
     */
    public int stringWidth(String text) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        // Rounded up, so a measured 30.2 becomes 31 and drawn text never goes past the width it
        // reports.
        return (int) Math.ceil(paint.measureText(text));
    }

    /**
     * Ink height of one character: from the top of its glyph to its bottom, e.g. the cap height
     * for 'R'.
     */
    int inkHeight(char c) {
        android.graphics.Rect bounds = new android.graphics.Rect();
        paint.getTextBounds(String.valueOf(c), 0, 1, bounds);
        // Comes from the glyph's own bounds, not the line height, so a lowercase 'x' measures less
        // than 'R'.
        return bounds.height();
    }

    /**
     * Sets this font's typeface and size on a drawing paint.
     */
    void apply(Paint target) {
        target.setTypeface(typeface);
        target.setTextSize(pixelSize);
        target.setAntiAlias(true);
    }
}
