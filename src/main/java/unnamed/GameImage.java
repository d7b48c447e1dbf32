/*
 * Wraps an Android Bitmap so game code can size and draw it, and builds recoloured copies. recolor
 * reads every pixel into an int array, swaps RGB values that match a from/to pair, and packs the
 * result into a new ARGB_8888 bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * An image the game draws: a wrapper around an Android Bitmap, measured like a J2ME Image.
 */
public class GameImage {

    /** The pixels; drawn by Graphics.drawImage and drawRegion. */
    public Bitmap bitmap;

    public GameImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    /**
     * Returns a new image in which every pixel whose RGB equals from[k] takes the RGB of to[k];
     * alpha is kept, so transparent pixels stay transparent. Pairs beyond the shorter array are
     * ignored; with no pairs the result is a plain copy. This image is left unchanged.
     */
    public GameImage recolor(int[] from, int[] to) {
        int w = getWidth();
        int h = getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int pairs = (from == null || to == null) ? 0 : Math.min(from.length, to.length);
        if (pairs > 0) {
            for (int i = 0; i < pixels.length; i++) {
                // Only the low 24 bits are compared, so a pixel matches whatever its alpha. The
                // first matching pair wins because of the break: with from {0xFF0000, 0xFF0000}
                // and to {0x00FF00, 0x0000FF}, red pixels turn green.
                int rgb = pixels[i] & 0xFFFFFF;
                for (int k = 0; k < pairs; k++) {
                    if (rgb == (from[k] & 0xFFFFFF)) {
                        pixels[i] = (pixels[i] & 0xFF000000) | (to[k] & 0xFFFFFF);
                        break;
                    }
                }
            }
        }
        return new GameImage(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
    }
}
