package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The one resource loader. A resource id is pack << 10 | item, and names the raw resource
 * rp&lt;pack&gt;part&lt;item&gt; (rp&lt;pack&gt; for the one-item packs 4, 32, 52 and 59): 19477 is
 * rp19part21, 0x3000 is rp12part0. Resources are looked up by name in the activity's package.
 * Images are PNGs, fonts TTFs; data resources are read through open and the stream it leaves in
 * input.
 */
public class ImageLoader {

    /** The data resource opened last by open, read from its start; DataReader reads it. */
    public static DataInputStream input;
    /** Byte length of the resource in input. */
    public static int length;

    /** Images from getImage, by resource id; they stay for the rest of the run. */
    private static IntHashMap images = new IntHashMap(64);
    /** Fonts from loadFont, by resource id. */
    private static IntHashMap fonts = new IntHashMap(4);

    /** A sprite image (getSprites) holds this many sheets, one per row of equal height. */
    private static final int SPRITE_ROWS = 6;

    /** Text sizes of the font resources: the large font 5120 and the small font 5121. */
    private static final float LARGE_FONT_PIXELS = 14f;
    private static final float SMALL_FONT_PIXELS = 11f;

    /**
     * Returns the image of PNG resource id, decoded on the first call and cached after; null
     * (with a message) when the resource is missing or not an image.
     */
    public static GameImage getImage(int id) {
        GameImage image = (GameImage) images.get(id);
        if (image == null) {
            image = createImage(id);
            // Failures are not stored, so a missing image is looked up, and reported, again on
            // every call.
            if (image != null) {
                images.put(id, image);
            }
        }
        return image;
    }

    /**
     * Decodes PNG resource id into a new image each call, outside the cache, so dropping it
     * frees it; null (with a message) when the resource is missing or not an image.
     */
    public static GameImage createImage(int id) {
        byte[] data = readResource(id);
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at the stored pixel size rather than scaling for screen density, and asks for
        // 32-bit ARGB so frames keep full alpha.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            System.out.println("ImageLoader: " + resourceName(id) + " is not an image");
            return null;
        }
        return new GameImage(bitmap);
    }

    /**
     * Returns the font of TTF resource id: 5120 is the large font (14 px text, a 16 px line),
     * 5121 the small one (11 px, a 13 px line). The TTF is copied to a file in the activity's
     * cache directory, since a Typeface is made from a file. Loaded once per id; if the font
     * cannot be made, the default typeface at that size stands in.
     */
    public static GameFont loadFont(int id) {
        GameFont font = (GameFont) fonts.get(id);
        if (font != null) {
            return font;
        }
        // Any id other than the small font's gets the large size, so an unknown font id is drawn
        // at 14 px.
        float pixels = id == FontRenderer.SMALL_FONT_ID ? SMALL_FONT_PIXELS : LARGE_FONT_PIXELS;
        Typeface typeface = null;
        byte[] data = readResource(id);
        Activity activity = ActivityHost.getActivity();
        if (data != null && activity != null) {
            try {
                File file = new File(activity.getCacheDir(), resourceName(id) + ".ttf");
                // A cached file of exactly the resource's length is reused without rewriting, so
                // the copy normally happens once. A missing file has length 0, so it is written on
                // first use.
                if (file.length() != data.length) {
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                }
                typeface = Typeface.createFromFile(file);
            } catch (Exception e) {
                System.out.println("ImageLoader: font " + resourceName(id) + ": " + e);
            }
        }
        // Covers a missing resource, a missing activity and a file Typeface could not read, so the
        // caller always gets a usable font.
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        font = new GameFont(typeface, pixels);
        // Without an activity nothing could be tried, so the stand-in is not kept.
        if (activity != null) {
            fonts.put(id, font);
        }
        return font;
    }

    /**
     * Opens data resource id: input then reads it from its first byte and length holds its size.
     * A missing resource leaves an empty stream and length 0.
     */
    public static void open(int id) {
        // Closes the stream of the previous open first; input is shared, so any reader still on
        // that resource loses it here.
        if (input != null) {
            try {
                input.close();
            } catch (Exception e) {
            }
        }
        byte[] data = readResource(id);
        if (data == null) {
            // Keeps input non-null after every open: on the empty stream, DataInputStream's readX
            // methods throw EOFException rather than a null pointer.
            data = new byte[0];
        }
        input = new DataInputStream(new ByteArrayInputStream(data));
        length = data.length;
    }

    /**
     * Cuts PNG resource id into sprite sheets: the image holds six sheets stacked as rows of
     * equal height, and each row is a strip of square frames, left to right. A 120 x 180 image
     * gives six sheets 120 x 30 of four 30 x 30 frames. null if the image is missing.
     */
    public static SpriteSheet[] getSprites(int id) {
        GameImage image = getImage(id);
        if (image == null) {
            return null;
        }
        // The height is split into six equal rows and any remainder at the bottom is dropped. A
        // 184-pixel image gives 30-pixel rows and ignores its last 4 pixel rows. An image under 6
        // pixels high still gets 1-pixel rows.
        int rowHeight = Math.max(1, image.getHeight() / SPRITE_ROWS);
        SpriteSheet[] sheets = new SpriteSheet[SPRITE_ROWS];
        for (int row = 0; row < SPRITE_ROWS; row++) {
            // Clamps each strip inside the image. With 120 x 180, row 5 starts at min(150, 150) =
            // 150. With a 4-pixel-high image, rows 3 to 5 all start at min(row, 3) = 3.
            int top = Math.min(row * rowHeight, image.getHeight() - rowHeight);
            Bitmap strip = Bitmap.createBitmap(image.bitmap, 0, top, image.getWidth(), rowHeight);
            // Frames are square, as wide as the row is high, so the count is width / rowHeight
            // (120 / 30 = 4). It is at least 1 when the image is narrower than a row.
            sheets[row] = new SpriteSheet(new GameImage(strip), Math.max(1, image.getWidth() / rowHeight));
        }
        return sheets;
    }

    /**
     * Raw resource name of an id: 19477 gives "rp19part21", 4096 gives "rp4".
     */
    static String resourceName(int id) {
        // The bits above the low 10 pick the pack and the low 10 bits pick the item: 7171 is pack
        // 7, item 3, so its name is rp7part3.
        int pack = id >> 10;
        int item = id & 0x3FF;
        // These packs hold a single resource, so the item number is left out of the name.
        if (pack == 4 || pack == 32 || pack == 52 || pack == 59) {
            return "rp" + pack;
        }
        return "rp" + pack + "part" + item;
    }

    /**
     * All bytes of raw resource id, or null (with a message) when there is no activity or no such
     * resource.
     */
    private static byte[] readResource(int id) {
        String name = resourceName(id);
        Activity activity = ActivityHost.getActivity();
        if (activity == null) {
            System.out.println("ImageLoader: no activity to load " + name);
            return null;
        }
        Resources resources = activity.getResources();
        // getIdentifier answers 0 when no raw resource of that name exists under the activity's
        // package.
        int resId = resources.getIdentifier(name, "raw", activity.getPackageName());
        if (resId == 0) {
            // The game's R class names every raw resource, also when the package name differs.
            try {
                resId = Class.forName("com.tortelin.tortelin.R$raw").getField(name).getInt(null);
            } catch (Exception e) {
                System.out.println("ImageLoader: no resource " + name);
                return null;
            }
        }
        try {
            InputStream in = resources.openRawResource(resId);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies in 4096-byte chunks until read reports the end with -1, so the resource
                // size need not be known beforehand.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure ends in null, including an id that openRawResource cannot find, so a
            // caller never gets a partial array.
            System.out.println("ImageLoader: cannot read " + name + ": " + e);
            return null;
        }
    }
}
