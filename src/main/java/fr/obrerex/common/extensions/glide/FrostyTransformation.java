/*
 * Copies the bitmap's pixels into an int array, box-blurs every row with a radius scaled to the
 * image's shorter side, and writes the result into a bitmap of the same size, taken from Glide's
 * pool or newly created.
 */
package fr.obrerex.common.extensions.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Frosted glass: blurs the whole image strongly, keeping its size (the target scales it).
 */
public class FrostyTransformation extends BitmapTransformation {

    private static final int RADIUS_DIVIDER = 15;

    public FrostyTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // A null config falls back to ARGB_8888, so pool.get and createBitmap always get a real
        // config.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;

        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius is a fifteenth of the shorter side, at least 2. A 600x400 image gets 400 / 15
        // = 26, while a 20x20 thumbnail gets 20 / 15 = 1, raised to 2. fromRow 0 blurs every row.
        BoxBlur.blur(pixels, width, height, 0, Math.max(2, Math.min(width, height) / RADIUS_DIVIDER));

        Bitmap result = pool.get(width, height, config);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key, and it includes the divider, so changing
        // RADIUS_DIVIDER gives a new key.
        return "fr.obrerex.common.extensions.glide.FrostyTransformation(radius=1/" + RADIUS_DIVIDER + ")";
    }
}
