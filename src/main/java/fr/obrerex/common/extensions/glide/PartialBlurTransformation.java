package fr.obrerex.common.extensions.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DimenRes;
import android.util.TypedValue;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Crops the image to the target size (center crop), then blurs and darkens the part below a
 * given fraction of its height, where a card lays its text over the image.
 */
public class PartialBlurTransformation extends BitmapTransformation {

    private static final float DARKEN_AMOUNT = 0.3f;

    private final float mStartFraction;

    /**
     * @param startPercentRes a dimen resource holding a float (e.g. 0.6): the fraction of the height
     *                        where the blurred part starts
     */
    public PartialBlurTransformation(Context context, @DimenRes int startPercentRes) {
        super(context);
        TypedValue value = new TypedValue();
        context.getResources().getValue(startPercentRes, value, true);
        float fraction = value.type == TypedValue.TYPE_FRACTION ? value.getFraction(1f, 1f) : value.getFloat();
        mStartFraction = Math.max(0f, Math.min(1f, fraction));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap cropped = toTransform;
        if (toTransform.getWidth() != outWidth || toTransform.getHeight() != outHeight) {
            cropped = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, config), toTransform, outWidth, outHeight);
        }
        int width = cropped.getWidth();
        int height = cropped.getHeight();

        int[] pixels = new int[width * height];
        cropped.getPixels(pixels, 0, width, 0, 0, width, height);
        int fromRow = Math.round(height * mStartFraction);
        BoxBlur.blur(pixels, width, height, fromRow, Math.max(2, Math.min(width, height) / 30));
        BoxBlur.darken(pixels, width, height, fromRow, DARKEN_AMOUNT);

        // Never write into the source bitmap: it may be held by the cache.
        Bitmap result = cropped;
        if (result == toTransform || !result.isMutable()) {
            result = pool.get(width, height, config);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, config);
            }
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    @Override
    public String getId() {
        return "fr.obrerex.common.extensions.glide.PartialBlurTransformation(start=" + mStartFraction + ")";
    }
}
