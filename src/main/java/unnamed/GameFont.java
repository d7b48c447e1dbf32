package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A font, J2ME Font-like: a typeface at a pixel size, measured with an Android Paint. getFont
 * gives the system faces; ImageLoader.loadFont makes one from a TTF resource.
 */
public class GameFont {

    /** J2ME face, style and size values that getFont takes. */
    private static final int FACE_SYSTEM = 0;
    private static final int FACE_MONOSPACE = 32;
    private static final int FACE_PROPORTIONAL = 64;
    private static final int STYLE_PLAIN = 0;
    private static final int STYLE_BOLD = 1;
    private static final int STYLE_ITALIC = 2;
    private static final int STYLE_UNDERLINED = 4;
    private static final int SIZE_MEDIUM = 0;
    private static final int SIZE_SMALL = 8;
    private static final int SIZE_LARGE = 16;

    /**
     * Text sizes of SIZE_SMALL, SIZE_MEDIUM and SIZE_LARGE on the 320 x 480 screen; a DejaVu line
     * is about 1.16 times the text size, so these give lines of about 13, 14 and 16 pixels.
     */
    static final float SMALL_PIXELS = 11f;
    static final float MEDIUM_PIXELS = 12f;
    static final float LARGE_PIXELS = 14f;

    /** getFont results, keyed by face << 16 | style << 8 | size. */
    private static IntHashMap systemFonts = new IntHashMap(8);

    private final Typeface typeface;
    private final float pixelSize;
    private final boolean underlined;
    /** Measures only; drawing paints are set up by apply. */
    private final Paint paint = new Paint();
    private final int ascent;
    private final int descent;

    public GameFont(Typeface typeface, float pixelSize, boolean underlined) {
        this.typeface = typeface;
        this.pixelSize = pixelSize;
        this.underlined = underlined;
        apply(paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative (above the baseline); both are rounded to whole pixels, so a 14 px
        // DejaVu font gives 13 + 3 = 16.
        this.ascent = Math.round(-metrics.ascent);
        this.descent = Math.round(metrics.descent);
    }

    /**
     * Returns the font for a J2ME face, style and size, e.g. getFont(0, 1, 8) is the bold small
     * system font (11 px text, a 13 px line). The same arguments return the same object.
     */
    public static GameFont getFont(int face, int style, int size) {
        int key = (face << 16) | (style << 8) | size;
        GameFont font = (GameFont) systemFonts.get(key);
        if (font == null) {
            Typeface family;
            if (face == FACE_MONOSPACE) {
                family = Typeface.MONOSPACE;
            } else if (face == FACE_PROPORTIONAL) {
                family = Typeface.SANS_SERIF;
            } else {
                family = Typeface.DEFAULT;
            }
            int typefaceStyle = Typeface.NORMAL;
            if ((style & STYLE_BOLD) != 0 && (style & STYLE_ITALIC) != 0) {
                typefaceStyle = Typeface.BOLD_ITALIC;
            } else if ((style & STYLE_BOLD) != 0) {
                typefaceStyle = Typeface.BOLD;
            } else if ((style & STYLE_ITALIC) != 0) {
                typefaceStyle = Typeface.ITALIC;
            }
            float pixels = size == SIZE_SMALL ? SMALL_PIXELS : size == SIZE_LARGE ? LARGE_PIXELS : MEDIUM_PIXELS;
            font = new GameFont(Typeface.create(family, typefaceStyle), pixels, (style & STYLE_UNDERLINED) != 0);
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
        return (int) Math.ceil(paint.measureText(text));
    }

    /**
     * Ink height of one character: from the top of its glyph to its bottom, e.g. the cap height
     * for 'R'.
     */
    int inkHeight(char c) {
        android.graphics.Rect bounds = new android.graphics.Rect();
        paint.getTextBounds(String.valueOf(c), 0, 1, bounds);
        return bounds.height();
    }

    /**
     * Sets this font's typeface, size and underline on a drawing paint.
     */
    void apply(Paint target) {
        target.setTypeface(typeface);
        target.setTextSize(pixelSize);
        target.setUnderlineText(underlined);
        target.setAntiAlias(true);
    }
}
