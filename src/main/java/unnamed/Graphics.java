/*
 * Draws on an Android Canvas using J2ME's Graphics rules: one current colour, font and clip,
 * anchor bits that place images and text by a chosen point, and a mirror transform for image
 * regions. Shapes are not anti-aliased and images are not filtered, so output lands on whole
 * pixels. One Matrix and one RectF are reused across calls. The clip is kept as a canvas save
 * level: setClip restores to it and saves again, while drawRegion nests its own save and restores
 * it, so these calls can interleave in any order.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * J2ME-style graphics over an Android Canvas: one current colour, font and clip, anchors and
 * the mirror Sprite transform as J2ME has them. Coordinates are canvas pixels (the screen is
 * 320 x 480).
 */
public class Graphics {

    /** Anchor bits, as J2ME's Graphics has them. */
    static final int HCENTER = 1;
    static final int VCENTER = 2;
    static final int LEFT = 4;
    static final int RIGHT = 8;
    static final int TOP = 16;
    static final int BOTTOM = 32;
    static final int BASELINE = 64;

    /** The Sprite transform drawRegion mirrors for, as J2ME's Sprite has it; 0 draws as is. */
    private static final int TRANS_MIRROR = 2;

    private final Canvas canvas;
    /** Shapes: no anti-aliasing, so lines and rectangles fall on whole pixels as in J2ME. */
    private final Paint shapePaint = new Paint();
    private final Paint textPaint = new Paint();
    /**
     * Bitmap filtering is off, so images placed through the matrix keep hard pixel edges.
     */
    private final Paint imagePaint = new Paint();
    /**
     * Reused by every drawRegion and fillArc or drawArc call instead of being allocated per draw.
     */
    private final Matrix matrix = new Matrix();
    private final RectF oval = new RectF();
    private GameFont font;
    private int color;
    /** Save count to restore before a new clip, since a Canvas clip can only shrink. */
    private int clipSave;

    public Graphics(Canvas canvas) {
        this.canvas = canvas;
        shapePaint.setAntiAlias(false);
        shapePaint.setStrokeWidth(0);
        imagePaint.setFilterBitmap(false);
        setColor(0);
        // The first save marks the unclipped state that every setClip returns to.
        clipSave = canvas.save();
    }

    /**
     * Sets the colour of lines, shapes and drawString, as 0xRRGGBB; the top byte is ignored, so
     * colours are always opaque.
     */
    public void setColor(int rgb) {
        color = rgb & 0xFFFFFF;
        // The top byte is forced to 0xFF: 0x80FF0000 stores color 0xFF0000 and paints with
        // 0xFFFF0000.
        int argb = 0xFF000000 | (rgb & 0xFFFFFF);
        shapePaint.setColor(argb);
        textPaint.setColor(argb);
    }

    /**
     * Sets the colour from red, green and blue parts, each 0 to 255: (255, 128, 0) is 0xFF8000.
     */
    public void setColor(int red, int green, int blue) {
        setColor(((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF));
    }

    int getColor() {
        return color;
    }

    GameFont getFont() {
        return font;
    }

    /**
     * Sets the font drawString uses; null returns to the medium system font.
     */
    public void setFont(GameFont font) {
        this.font = font;
    }

    /**
     * Replaces the clip with the rectangle (x, y, width, height); later drawing is cut to it.
     */
    public void setClip(int x, int y, int width, int height) {
        // Restoring first undoes the previous clip; clipRect alone would only intersect with it.
        // It also drops any other save made after clipSave.
        canvas.restoreToCount(clipSave);
        clipSave = canvas.save();
        canvas.clipRect(x, y, x + width, y + height);
    }

    /**
     * Draws a line covering both end points, 1 pixel wide, on the pixels Bresenham's method picks.
     */
    public void drawLine(int x1, int y1, int x2, int y2) {
        shapePaint.setStyle(Paint.Style.FILL);
        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        int stepX = x1 < x2 ? 1 : -1;
        int stepY = y1 < y2 ? 1 : -1;
        // Bresenham's error term; each step moves x, y or both. From (0, 0) to (3, 1): dx 3, dy 1,
        // error 2. The first step moves x only; the second moves both, which ends the run and
        // fills (0..1, 0). The last point fills (2..3, 1).
        int error = dx - dy;
        int x = x1;
        int y = y1;
        // Pixels are gathered into runs along the major axis and each run is filled at once.
        int runX = x;
        int runY = y;
        while (true) {
            boolean last = x == x2 && y == y2;
            int nextX = x;
            int nextY = y;
            if (!last) {
                int twice = error << 1;
                if (twice > -dy) {
                    error -= dy;
                    nextX += stepX;
                }
                if (twice < dx) {
                    error += dx;
                    nextY += stepY;
                }
            }
            // A run ends when the step leaves the major axis. For shallow lines that is a change
            // in y, for steep ones a change in x, so each run is one straight horizontal or
            // vertical strip.
            boolean runEnds = last || (dx >= dy ? nextY != y : nextX != x);
            if (runEnds) {
                // Rects are end-exclusive, so +1 covers the run's last pixel. A line from a point
                // to itself fills that single pixel.
                canvas.drawRect(Math.min(runX, x), Math.min(runY, y), Math.max(runX, x) + 1, Math.max(runY, y) + 1, shapePaint);
                runX = nextX;
                runY = nextY;
            }
            if (last) {
                return;
            }
            x = nextX;
            y = nextY;
        }
    }

    /**
     * Fills width x height pixels from (x, y); nothing for a width or height of 0 or less.
     */
    public void fillRect(int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        shapePaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, shapePaint);
    }

    /**
     * Outlines a rectangle that covers width + 1 by height + 1 pixels, as J2ME does.
     */
    public void drawRect(int x, int y, int width, int height) {
        // Four 1-pixel strips give the J2ME size, so drawRect(0, 0, 0, 0) fills one pixel. Only
        // negative sizes draw nothing.
        if (width < 0 || height < 0) {
            return;
        }
        shapePaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width + 1, y + 1, shapePaint);
        canvas.drawRect(x, y + height, x + width + 1, y + height + 1, shapePaint);
        canvas.drawRect(x, y, x + 1, y + height + 1, shapePaint);
        canvas.drawRect(x + width, y, x + width + 1, y + height + 1, shapePaint);
    }

    /**
     * Fills a pie slice of the ellipse inside (x, y, width, height). Angles are in degrees,
     * counter-clockwise from 3 o'clock, so (0, 360) fills the whole ellipse.
     */
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        if (width <= 0 || height <= 0) {
            return;
        }
        shapePaint.setStyle(Paint.Style.FILL);
        oval.set(x, y, x + width, y + height);
        // Android measures angles clockwise, J2ME counter-clockwise.
        canvas.drawArc(oval, -startAngle, -arcAngle, true, shapePaint);
    }

    /**
     * Outlines an arc of the ellipse inside (x, y, width, height); angles as in fillArc. An
     * ellipse 0 wide (or high) is drawn as a line, as J2ME does.
     */
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        if (width < 0 || height < 0) {
            return;
        }
        if (width == 0 || height == 0) {
            // With a zero width this runs from (x, y) straight down to (x, y + height).
            drawLine(x, y, x + width, y + height);
            return;
        }
        shapePaint.setStyle(Paint.Style.STROKE);
        // Stroke width 0 is a hairline. The half-pixel offset centres the stroke on pixel centres
        // so the outline matches J2ME's pixels.
        oval.set(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f);
        canvas.drawArc(oval, -startAngle, -arcAngle, false, shapePaint);
    }

    /**
     * Draws the whole image with its anchor point at (x, y): anchor 20 puts its top-left corner
     * there, 17 its top centre, 3 its centre, 33 its bottom centre. A null image draws nothing.
     */
    public void drawImage(GameImage image, int x, int y, int anchor) {
        if (image == null) {
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // With anchor 17 (TOP|HCENTER), a 30-wide image at x 100 has its left edge at 85.
        canvas.drawBitmap(image.bitmap, anchorX(x, width, anchor), anchorY(y, height, anchor), imagePaint);
    }

    /**
     * Draws the region (srcX, srcY, width, height) of the image, as it is (transform 0) or
     * mirrored left to right (transform 2, as J2ME's Sprite has it), with the anchor point of
     * the region at (x, y).
     */
    public void drawRegion(GameImage image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
        if (image == null || width <= 0 || height <= 0) {
            return;
        }
        int left = anchorX(x, width, anchor);
        int top = anchorY(y, height, anchor);

        // The bitmap point (px, py) is the region point (u, v) = (px - srcX, py - srcY), drawn at
        // (left + u, top + v), or mirrored at (left + width - u, top + v).
        if (transform == TRANS_MIRROR) {
            matrix.setScale(-1, 1);
            // Column u = 0 of a region with srcX 10 and width 20, placed at left 50, covers bitmap
            // x 10 to 11 and lands on 69 to 70, the box's last column.
            matrix.postTranslate(width + srcX + left, top - srcY);
        } else {
            matrix.setTranslate(left - srcX, top - srcY);
        }

        int saved = canvas.save();
        // The clip keeps the rest of the bitmap outside the box; the save and restore keep
        // setClip's save level intact.
        canvas.clipRect(left, top, left + width, top + height);
        canvas.drawBitmap(image.bitmap, matrix, imagePaint);
        canvas.restoreToCount(saved);
    }

    /**
     * Draws text in the current font and colour with its anchor point at (x, y): TOP, BASELINE or
     * BOTTOM vertically, LEFT, HCENTER or RIGHT horizontally (20 is TOP|LEFT).
     */
    public void drawString(String text, int x, int y, int anchor) {
        if (text == null) {
            return;
        }
        // With no font set, GameFont.getFont(0, 0, 0) is used. The font is applied to textPaint on
        // every call, because the font can change between calls.
        GameFont current = font != null ? font : GameFont.getFont(0, 0, 0);
        current.apply(textPaint);
        int left = anchorX(x, current.stringWidth(text), anchor);
        int baseline;
        if ((anchor & BASELINE) != 0) {
            baseline = y;
        } else {
            // For TOP or BOTTOM the box top is found first and the font's baseline offset is
            // added. Anchor 20 at y 10, with height 16 and baseline 12, draws on y 22.
            baseline = anchorY(y, current.getHeight(), anchor) + current.getBaselinePosition();
        }
        canvas.drawText(text, left, baseline, textPaint);
    }

    /**
     * Left edge of a box width wide whose anchor point is at x.
     */
    static int anchorX(int x, int width, int anchor) {
        // HCENTER is tested before RIGHT, so HCENTER|RIGHT centres. An odd width rounds the left
        // edge right: 31 wide at x 100 gives 85.
        if ((anchor & HCENTER) != 0) {
            return x - (width >> 1);
        }
        if ((anchor & RIGHT) != 0) {
            return x - width;
        }
        return x;
    }

    /**
     * Top edge of a box height high whose anchor point is at y; BASELINE is taken as BOTTOM.
     */
    static int anchorY(int y, int height, int anchor) {
        // VCENTER wins over BOTTOM, matching anchorX's order. BASELINE acts as BOTTOM here, and
        // drawString handles BASELINE before it calls this.
        if ((anchor & VCENTER) != 0) {
            return y - (height >> 1);
        }
        if ((anchor & (BOTTOM | BASELINE)) != 0) {
            return y - height;
        }
        return y;
    }
}
