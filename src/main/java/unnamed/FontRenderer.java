/*
 * Every draw goes through drawString, which splits the text at line breaks, places the block
 * vertically and each line horizontally. drawLine then skips the backquote runs, and drawText
 * draws each remaining run in the renderer's font and colour before restoring the Graphics. Width
 * is the widest line and height is the line count times the line height, so measure and drawString
 * agree on any text. Font and colour are renderer state that lasts between calls until a setter
 * changes it.
 */
package unnamed;

/**
 * Draws and measures game text in its own font and colour, whatever the Graphics colour is. Text
 * may hold line breaks; each line is aligned on its own. A backquote is a blank the width of a
 * backquote: the score cards pad their columns with it.
 * <p>
 * setStyle picks a font and colour from the style table: STYLE_HEADER (the large font, white),
 * STYLE_BODY (the small font, white) and STYLE_HIGHLIGHT (the large font, yellow); setFont
 * picks a font by its resource id (5120 large, 5121 small); useFont takes a font object. Both
 * keep the colour.
 */
public class FontRenderer {

    public static final int STYLE_HEADER = 0;
    public static final int STYLE_BODY = 1;
    public static final int STYLE_HIGHLIGHT = 2;

    /** Font resource ids: the large and the small TTF. */
    static final int LARGE_FONT_ID = 5120;
    static final int SMALL_FONT_ID = 5121;

    /** Per style: font resource id and colour. */
    private static final int[] STYLE_FONTS = {LARGE_FONT_ID, SMALL_FONT_ID, LARGE_FONT_ID};
    private static final int[] STYLE_COLORS = {0xFFFFFF, 0xFFFFFF, 0xFFFF00};

    private static final char PAD = '`';

    private GameFont font;
    /**
     * Only setStyle changes the colour; the setters that pick a font leave it as it is.
     */
    private int color = 0xFFFFFF;

    /** Size of the text given to the last measure call. */
    int measuredWidth;
    int measuredHeight;

    /**
     * A renderer that starts in the given font, in white.
     */
    public FontRenderer(GameFont font) {
        this.font = font;
    }

    /**
     * Selects a style from the table above, font and colour together; an unknown style number
     * selects STYLE_HEADER.
     */
    public void setStyle(int style) {
        // An out-of-range number falls back instead of throwing: setStyle(5) gives the large white
        // font.
        if (style < 0 || style >= STYLE_FONTS.length) {
            style = STYLE_HEADER;
        }
        font = ImageLoader.loadFont(STYLE_FONTS[style]);
        color = STYLE_COLORS[style];
    }

    /**
     * Selects the font loaded from font resource fontId (ImageLoader.loadFont); the colour stays.
     */
    public void setFont(int fontId) {
        font = ImageLoader.loadFont(fontId);
    }

    /**
     * Selects a font object, e.g. SaveStore.largeFont; the colour stays. null keeps the current
     * font.
     */
    public void useFont(GameFont newFont) {
        if (newFont != null) {
            font = newFont;
        }
    }

    GameFont getFont() {
        return font;
    }

    /**
     * Line height of the current font.
     */
    public int getHeight() {
        return font.getHeight();
    }

    /**
     * Width of the widest line of the text in the current font.
     */
    public int stringWidth(String text) {
        if (text == null) {
            return 0;
        }
        // Scans the text line by line with indexOf; a trailing break adds an empty line of width
        // 0, so "ab\n" is as wide as "ab".
        int widest = 0;
        int start = 0;
        while (true) {
            int end = text.indexOf('\n', start);
            String line = end < 0 ? text.substring(start) : text.substring(start, end);
            widest = Math.max(widest, font.stringWidth(line));
            if (end < 0) {
                return widest;
            }
            start = end + 1;
        }
    }

    /**
     * Height of the text as drawString lays it out: one line height per line, so "A" gives the
     * line height and "A\nB" twice it.
     */
    public int stringHeight(String text) {
        // Counts line breaks, not non-empty lines, so "A\n" is two lines high.
        return lineCount(text) * font.getHeight();
    }

    /**
     * Height of a block of the text's lines; the same measure as stringHeight.
     */
    public int textHeight(String text) {
        return stringHeight(text);
    }

    /**
     * Height of the ink of one character in the current font, e.g. the cap height for 'R'.
     */
    public int charHeight(char c) {
        return font.inkHeight(c);
    }

    /**
     * Measures the text in the current font and keeps its size in measuredWidth and
     * measuredHeight.
     */
    public void measure(String text) {
        measuredWidth = stringWidth(text);
        measuredHeight = stringHeight(text);
    }

    /**
     * Draws the text with the anchor point of its block at (x, y) (J2ME anchors; 17 centres it
     * under y, 20 starts it there). Each line is placed by the horizontal part of the anchor.
     */
    public void drawString(Graphics graphics, String text, int x, int y, int anchor) {
        if (text == null) {
            return;
        }
        int lineHeight = font.getHeight();
        int top;
        // A baseline anchor puts the last line's baseline at y: with a 16-pixel line, an ascent of
        // 13 and three lines, top is y - 13 - 32.
        if ((anchor & Graphics.BASELINE) != 0) {
            top = y - font.getBaselinePosition() - (lineCount(text) - 1) * lineHeight;
        } else {
            // The whole block's height is passed, so the vertical anchor applies to the block as a
            // whole rather than to one line.
            top = Graphics.anchorY(y, stringHeight(text), anchor);
        }
        int start = 0;
        while (true) {
            int end = text.indexOf('\n', start);
            String line = end < 0 ? text.substring(start) : text.substring(start, end);
            // Line widths include backquotes, so padding counts towards centring and right
            // alignment.
            drawLine(graphics, line, Graphics.anchorX(x, font.stringWidth(line), anchor), top);
            if (end < 0) {
                return;
            }
            start = end + 1;
            // Lines are stacked one font line height apart, the same step stringHeight counts.
            top += lineHeight;
        }
    }

    /**
     * Draws a number, padded with leading zeros to at least minDigits digits (0 for none), like
     * drawString: drawValue(g, 7, 2, x, y, 17) draws "07" centred under (x, y).
     */
    public void drawValue(Graphics graphics, int value, int minDigits, int x, int y, int anchor) {
        // Zeros pad the magnitude and the sign goes in front: -7 with minDigits 3 gives "-007".
        StringBuilder digits = new StringBuilder(Integer.toString(Math.abs(value)));
        while (digits.length() < minDigits) {
            digits.insert(0, '0');
        }
        if (value < 0) {
            digits.insert(0, '-');
        }
        drawString(graphics, digits.toString(), x, y, anchor);
    }

    /**
     * Draws one line with its top-left corner at (left, top), leaving backquotes blank.
     */
    private void drawLine(Graphics graphics, String line, int left, int top) {
        // A line with no backquote is drawn in one call.
        if (line.indexOf(PAD) < 0) {
            drawText(graphics, line, left, top);
            return;
        }
        // Splits the line into alternating runs of backquotes and other characters: "AB``C" gives
        // "AB", "``" and "C".
        int start = 0;
        while (start < line.length()) {
            int end = start;
            boolean pad = line.charAt(start) == PAD;
            while (end < line.length() && (line.charAt(end) == PAD) == pad) {
                end++;
            }
            String run = line.substring(start, end);
            if (!pad) {
                // Each run's x is the width of the whole prefix, skipped backquotes included, so
                // "C" lands where it would stand if the backquotes were drawn.
                drawText(graphics, run, left + font.stringWidth(line.substring(0, start)), top);
            }
            start = end;
        }
    }

    /**
     * Draws in this renderer's font and colour, then gives the Graphics back its own.
     */
    private void drawText(Graphics graphics, String text, int left, int top) {
        // Saving and restoring the Graphics font and colour leaves callers drawing on the same
        // Graphics unaffected.
        GameFont oldFont = graphics.getFont();
        int oldColor = graphics.getColor();
        graphics.setFont(font);
        graphics.setColor(color);
        // Always top-left, because drawString has already worked out the position from the anchor.
        graphics.drawString(text, left, top, Graphics.TOP | Graphics.LEFT);
        graphics.setFont(oldFont);
        graphics.setColor(oldColor);
    }

    private static int lineCount(String text) {
        if (text == null) {
            return 0;
        }
        int lines = 1;
        // One more line for each break: "a\nb\n" holds 3 lines, and null holds none.
        for (int i = text.indexOf('\n'); i >= 0; i = text.indexOf('\n', i + 1)) {
            lines++;
        }
        return lines;
    }
}
