/*
 * Holds a layer's image and records whether the layer owns its pixels. Every way of setting an
 * image calls destroy first, so an owned bitmap is recycled before it is replaced. Images from the
 * loader cache or handed in by a caller are marked not owned and are never recycled here;
 * recoloured copies and cut regions are owned. destroy is the only place owned pixels are freed.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * One image layer of a TileMap: the image its tiles are cut from (RegionDrawer draws regions of
 * it). The image comes from an image resource (allocate), a recoloured image resource (setData)
 * or a region of another layer (copyRegion).
 */
public class TileLayer {

    public GameImage image;
    /** True when image was made for this layer alone, so destroy may free its pixels. */
    private boolean owned;

    public TileLayer() {
    }

    /**
     * Gives the layer its image: the given one, or when it is null the PNG resource index (the
     * shared, cached image).
     */
    public void allocate(int index, GameImage source) {
        destroy();
        image = source != null ? source : ImageLoader.getImage(index);
        // A handed-in image belongs to its caller and a loaded one to the cache, so this layer
        // must not recycle either.
        owned = false;
    }

    /**
     * Builds the layer's image from PNG resource index, recoloured: every pixel whose colour is
     * sourceColors[k] (three bytes red, green, blue) becomes colors[k] (0xRRGGBB), keeping its
     * alpha. The cached image is left as it is. With either array null the image is used as it is.
     */
    public void setData(int index, int[] colors, byte[][] sourceColors) {
        destroy();
        GameImage base = ImageLoader.getImage(index);
        if (base == null || colors == null || sourceColors == null) {
            image = base;
            owned = false;
            return;
        }
        // Entries beyond the shorter of the two arrays are ignored.
        int pairs = Math.min(colors.length, sourceColors.length);
        int[] from = new int[pairs];
        for (int k = 0; k < pairs; k++) {
            byte[] rgb = sourceColors[k];
            // Packs three unsigned bytes as 0xRRGGBB, so {0x10, 0x20, 0x30} becomes 0x102030; a
            // missing or short entry becomes -1, which no packed 24-bit colour can equal.
            from[k] = rgb == null || rgb.length < 3 ? -1 : ((rgb[0] & 0xFF) << 16) | ((rgb[1] & 0xFF) << 8) | (rgb[2] & 0xFF);
        }
        image = base.recolor(from, colors);
        // Owned, so destroy recycles the recoloured image, while base stays in the loader cache.
        owned = true;
    }

    /**
     * Makes target's image a copy of the region (x, y, width, height) of source's image, as it is:
     * transform is the Sprite transform 0 (none), the only one callers pass. The region is cut at
     * the image edges; an empty region, or a source with no image, leaves target without one.
     */
    public static void copyRegion(TileLayer source, TileLayer target, int x, int y, int width, int height, int transform) {
        target.destroy();
        if (source == null || source.image == null) {
            return;
        }
        Bitmap bitmap = source.image.bitmap;
        // The region is clipped to the image. A 64x32 image with x -8, y 10, width 32 and height
        // 40 gives left 0, top 10, right 24 and bottom 32, a 24x22 region.
        int left = Math.max(0, x);
        int top = Math.max(0, y);
        int right = Math.min(bitmap.getWidth(), x + width);
        int bottom = Math.min(bitmap.getHeight(), y + height);
        // A region entirely outside the image, or one with zero or negative size, leaves target
        // empty after its destroy.
        if (right <= left || bottom <= top) {
            return;
        }
        Bitmap region = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        // For the whole image Android hands back the source itself; the target
        // gets its own pixels, since destroy frees them.
        if (region == bitmap) {
            region = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        target.image = new GameImage(region);
        target.owned = true;
    }

    /**
     * Drops the image; pixels made for this layer alone are freed, a shared cached image is kept.
     */
    public void destroy() {
        if (image != null && owned) {
            // recycle frees the pixels at once, and a recycled bitmap can no longer be drawn, so
            // only images this layer made are recycled.
            image.bitmap.recycle();
        }
        image = null;
        owned = false;
    }
}
