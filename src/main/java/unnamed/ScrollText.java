/*
 * Keeps a wrapped text with a pixel scroll offset and draws the part of it that falls inside a
 * clipped window. setText wraps the text and records the font and line pitch. scroll and
 * setAnimated move a target kept within limit, and paint eases offset toward target by
 * SCROLL_SPEED pixels per call before drawing. paint draws nothing until setText has run.
 */
package unnamed;

/**
 * A text view that shows a few lines of a longer text at a time and scrolls through it: the help
 * and about texts and the match score cards. Lines are wrapped to the screen width less a margin
 * on each side, in the renderer's font of the moment setText is called, and drawn from the left
 * margin one line pitch (1.25 line heights) apart, in the renderer's colour.
 */
public class ScrollText {

    /** Left and right margin, in pixels. */
    private static final int MARGIN = 12;
    /** Pixels an animated scroll moves per paint. */
    private static final int SCROLL_SPEED = 4;

    private final FontRenderer renderer;
    private GameFont font;
    private String[] lines = new String[0];
    private int visibleLines;
    private int pitch = 1;
    /** How far the view is scrolled, in pixels from the first line. */
    private int offset;
    /** Where an animated scroll is heading; equal to offset when none is under way. */
    private int target;

    public ScrollText(FontRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Shows text from its first line, visibleLines lines at a time.
     */
    public void setText(String text, int visibleLines) {
        font = renderer.getFont();
        // Pitch is height plus a quarter: a 16 px font gives 16 + 4 = 20.
        pitch = font.getHeight() + (font.getHeight() >> 2);
        // Wrap width leaves MARGIN on both sides: a 240 px screen gives 216.
        lines = TextBox.wrapLines(font, text, GameState.screenWidth - (MARGIN << 1));
        // At least one line shows, even for a zero or negative request.
        this.visibleLines = Math.max(1, visibleLines);
        offset = 0;
        target = 0;
    }

    /**
     * Scrolls one line at once: up shows the line before the first one shown, down the line
     * after the last. Nothing moves past either end of the text.
     */
    public void scroll(boolean up) {
        // Steps from target, not offset, so presses during a glide add up. Setting offset too
        // makes the move instant.
        target = limit(target + (up ? -pitch : pitch));
        offset = target;
    }

    /**
     * Scrolls one line up or down like scroll, but gliding there over the next paints.
     */
    public void setAnimated(boolean up) {
        // Only target moves here; paint brings offset there step by step.
        target = limit(target + (up ? -pitch : pitch));
    }

    /**
     * Draws the visible lines from y down, cut to the view's height, and moves an animated scroll
     * on. The clip is the whole screen again afterwards.
     */
    public void paint(Graphics graphics, int y) {
        if (offset < target) {
            // Offset 0 with target 20 reaches it in five paints: 4, 8, 12, 16, 20. The last step
            // is cut so it never passes target.
            offset = Math.min(target, offset + SCROLL_SPEED);
        } else if (offset > target) {
            offset = Math.max(target, offset - SCROLL_SPEED);
        }
        // Before setText there is no font, but the glide above still advances.
        if (font == null) {
            return;
        }
        graphics.setClip(0, y, GameState.screenWidth, visibleLines * pitch);
        GameFont oldFont = renderer.getFont();
        renderer.useFont(font);
        int first = offset / pitch;
        for (int i = first; i < lines.length && i <= first + visibleLines; i++) {
            renderer.drawString(graphics, lines[i], MARGIN, y + i * pitch - offset, Graphics.TOP | Graphics.LEFT);
        }
        // Restores the renderer's font, so drawing that follows is not changed by this view.
        renderer.useFont(oldFont);
        // Resets the clip to the full screen, whatever clip was set before paint.
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
    }

    /**
     * The same as paint.
     */
    public void draw(Graphics graphics, int y) {
        paint(graphics, y);
    }

    /**
     * Keeps a scroll offset between the first line and the last page.
     */
    private int limit(int value) {
        int max = Math.max(0, (lines.length - visibleLines) * pitch);
        return Math.max(0, Math.min(max, value));
    }
}
