/*
 * Lays text out once and draws it many times. Layout keeps the renderer and its current font,
 * wraps the text with wrapLines, and stores the line height and the width of the widest line.
 * drawLines later switches the renderer to that font, places each line in a box of the given width
 * by the anchor, and then restores the renderer's previous font. Paint and draw use the wrap width
 * as the box, while drawText uses the measured text width; before any layout, drawing does
 * nothing.
 */
package unnamed;

import java.util.Vector;

/**
 * A block of text word-wrapped to a width in a FontRenderer's font, drawn line under line. The
 * font is the renderer's current one when the text is laid out (setText, wrap or layoutText,
 * which all do the same); drawing uses that font and the renderer's colour.
 */
public class TextBox {

    private String[] lines = new String[0];
    /**
     * Set only by layout and read by drawLines; while it is null nothing has been laid out, so
     * every draw returns at once.
     */
    private FontRenderer renderer;
    private GameFont font;
    /** The width the text was wrapped to. */
    private int width;
    /** Width of the widest line. */
    private int textWidth;
    private int lineHeight;

    public TextBox() {
    }

    /**
     * Wraps text to width pixels in the renderer's current font.
     */
    public void setText(FontRenderer renderer, String text, int width) {
        layout(renderer, text, width);
    }

    /**
     * Wraps text to width pixels in the renderer's current font; the same as setText.
     */
    public void wrap(FontRenderer renderer, String text, int width) {
        layout(renderer, text, width);
    }

    /**
     * Wraps text to width pixels in the renderer's current font; the same as setText.
     */
    public void layoutText(FontRenderer renderer, String text, int width) {
        layout(renderer, text, width);
    }

    public int getLineCount() {
        return lines.length;
    }

    /**
     * Height of one line: the layout font's line height.
     */
    public int getLineHeight() {
        return lineHeight;
    }

    /**
     * Height of the block: line count times line height.
     */
    public int getHeight() {
        return lines.length * lineHeight;
    }

    /**
     * Width of the widest line.
     */
    public int getTextWidth() {
        return textWidth;
    }

    /**
     * The width the text was wrapped to.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Draws the block in a box of the wrap width whose top-left corner is (x, y): the horizontal
     * part of the anchor places each line in the box (17 centres it, 20 starts it at x), the
     * vertical part places the block at y (TOP, VCENTER or BOTTOM).
     */
    public void paint(Graphics graphics, int x, int y, int anchor) {
        drawLines(graphics, x, y, anchor, width);
    }

    /**
     * The same as paint.
     */
    public void draw(Graphics graphics, int x, int y, int anchor) {
        drawLines(graphics, x, y, anchor, width);
    }

    /**
     * Like paint, but the box is as wide as the widest line, so x is the left edge of the text
     * itself: (screenWidth - getTextWidth()) / 2 with anchor 17 centres the block on screen.
     */
    public void drawText(Graphics graphics, int x, int y, int anchor) {
        drawLines(graphics, x, y, anchor, textWidth);
    }

    private void layout(FontRenderer newRenderer, String text, int wrapWidth) {
        renderer = newRenderer;
        font = newRenderer.getFont();
        width = wrapWidth;
        lineHeight = font.getHeight();
        lines = wrapLines(font, text, wrapWidth);
        textWidth = 0;
        for (int i = 0; i < lines.length; i++) {
            // Measured on the wrapped lines, so this is usually narrower than width. It can be
            // wider when width is 0 or less, or when a single character is wider than width.
            textWidth = Math.max(textWidth, font.stringWidth(lines[i]));
        }
    }

    private void drawLines(Graphics graphics, int x, int y, int anchor, int boxWidth) {
        if (renderer == null) {
            return;
        }
        // The baseline bit is removed first, so only the other vertical flags of anchor decide
        // where the block's top goes.
        int top = Graphics.anchorY(y, getHeight(), anchor & ~Graphics.BASELINE);
        // The renderer may have been switched to another font since layout, so its current font is
        // saved here and restored after the loop; drawing leaves it as it was.
        GameFont oldFont = renderer.getFont();
        renderer.useFont(font);
        for (int i = 0; i < lines.length; i++) {
            int lineWidth = font.stringWidth(lines[i]);
            int left = x;
            if ((anchor & Graphics.HCENTER) != 0) {
                // The line is shifted by half the spare width. A 100-pixel box and a 37-pixel line
                // give x + 31; a line wider than the box gets a negative shift and starts left of
                // x.
                left = x + ((boxWidth - lineWidth) >> 1);
            } else if ((anchor & Graphics.RIGHT) != 0) {
                // Right alignment puts the line's end at x + boxWidth; with neither flag set, the
                // line starts at x.
                left = x + boxWidth - lineWidth;
            }
            // Each line is drawn top-left at top + i * lineHeight, so the horizontal anchor is
            // applied here and not by the renderer.
            renderer.drawString(graphics, lines[i], left, top + i * lineHeight, Graphics.TOP | Graphics.LEFT);
        }
        renderer.useFont(oldFont);
    }

    /**
     * Splits text into lines no wider than width in the font: at line breaks, then between
     * words; a word wider than width on its own is split between characters. A width of 0 or
     * less only splits at line breaks. null gives no lines.
     */
    static String[] wrapLines(GameFont font, String text, int width) {
        Vector result = new Vector();
        if (text != null) {
            int start = 0;
            while (true) {
                // Each newline ends a paragraph; two breaks in a row, or a trailing break, give an
                // empty paragraph, which is passed on like any other.
                int end = text.indexOf('\n', start);
                String paragraph = end < 0 ? text.substring(start) : text.substring(start, end);
                wrapParagraph(font, paragraph, width, result);
                if (end < 0) {
                    break;
                }
                start = end + 1;
            }
        }
        String[] lines = new String[result.size()];
        result.copyInto(lines);
        return lines;
    }

    private static void wrapParagraph(GameFont font, String paragraph, int width, Vector result) {
        // A paragraph that fits, or any paragraph when width is 0 or less, is kept whole, spaces
        // and all.
        if (width <= 0 || font.stringWidth(paragraph) <= width) {
            result.addElement(paragraph);
            return;
        }
        String line = "";
        int pos = 0;
        while (pos < paragraph.length()) {
            int space = paragraph.indexOf(' ', pos);
            String word = space < 0 ? paragraph.substring(pos) : paragraph.substring(pos, space);
            pos = space < 0 ? paragraph.length() : space + 1;
            // Two spaces in a row, or a leading or trailing space, give an empty word that is
            // skipped, so wrapped lines never hold double spaces or spaces at their ends.
            if (word.length() == 0) {
                continue;
            }
            String joined = line.length() == 0 ? word : line + " " + word;
            if (font.stringWidth(joined) <= width) {
                line = joined;
                continue;
            }
            // The current line is emitted before the word that did not fit is handled; an empty
            // line is never emitted here.
            if (line.length() > 0) {
                result.addElement(line);
            }
            // A word too wide for a line of its own is cut between characters.
            while (font.stringWidth(word) > width) {
                // Greedy cut that always takes at least one character, so each pass shortens the
                // word. With 10-pixel characters and width 25, "abcdefg" gives "ab", "cd" and
                // "ef", and "g" is left to start the next line.
                int cut = 1;
                while (cut < word.length() && font.stringWidth(word.substring(0, cut + 1)) <= width) {
                    cut++;
                }
                result.addElement(word.substring(0, cut));
                word = word.substring(cut);
            }
            // The leftover piece, or the whole word when it fits alone, starts the next line so
            // that later words can join it.
            line = word;
        }
        // Emits the last line. A paragraph made only of spaces that is too wide leaves line empty
        // and adds nothing.
        if (line.length() > 0) {
            result.addElement(line);
        }
    }
}
