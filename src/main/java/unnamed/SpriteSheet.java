/*
 * Treats a GameImage as a strip of equal frames side by side and can make a faded copy of it.
 * Frame size comes from the sheet size and the frame count. withAlpha reads every pixel, scales
 * its alpha and builds a new sheet from a fresh bitmap with the same frame count.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * One sprite sheet: an image holding a row of equal frames, left to right (see
 * ImageLoader.getSprites).
 */
public class SpriteSheet {

    /** Size of the whole sheet. */
    public int width;
    public int height;

    private final GameImage image;
    private final int frameCount;

    public SpriteSheet(GameImage image, int frameCount) {
        this.image = image;
        // At least one frame, so frameWidth never divides by zero.
        this.frameCount = Math.max(1, frameCount);
        this.width = image.getWidth();
        this.height = image.getHeight();
    }

    /**
     * Width of frame index; the frames of a sheet are all the same size, so every index gives the
     * sheet width divided by the frame count.
     */
    public int frameWidth(int index) {
        // Integer division: a 100 px sheet of 3 frames gives 33, and the last pixel column is
        // never part of a frame.
        return width / frameCount;
    }

    /**
     * Height of frame index: the sheet's height.
     */
    public int frameHeight(int index) {
        return height;
    }

    /**
     * Returns a copy of this sheet at the given opacity, 0 (clear) to 255 (as it is): each
     * pixel's alpha is scaled by alpha / 255.
     */
    public SpriteSheet withAlpha(int alpha) {
        alpha = Math.max(0, Math.min(255, alpha));
        int[] pixels = new int[width * height];
        // The stride is width, so the rows land one after another in the array.
        image.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // Full alpha 255 at opacity 128 becomes 128. Alpha 200 at opacity 128 becomes 100.
            int a = (pixels[i] >>> 24) * alpha / 255;
            pixels[i] = (a << 24) | (pixels[i] & 0xFFFFFF);
        }
        Bitmap copy = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return new SpriteSheet(new GameImage(copy), frameCount);
    }
}
