/*
 * Crops a bitmap to its largest centered square and paints that square as an anti-aliased circle,
 * as a Glide transformation. The output bitmap comes from Glide's bitmap pool when one of the
 * right size is free, and the result is handed back wrapped with that same pool.
 */
package fr.obrerex.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

@SuppressWarnings({"WeakerAccess", "unused", "UnusedReturnValue"})
public class CropCircleTransformation implements Transformation<Bitmap> {

	private BitmapPool mBitmapPool;
	

	public CropCircleTransformation(final Context context) {
		this(Glide.get(context).getBitmapPool());
	}

	public CropCircleTransformation(final BitmapPool pool) {
		this.mBitmapPool = pool;
	}

	@Override
	public Resource<Bitmap> transform(final Resource<Bitmap> resource, final int outWidth, final int outHeight) {
		final Bitmap source = resource.get();
		// The output side is the shorter source side, and the two offsets are half the surplus on
		// each axis. For a 300x200 source, size is 200, the width offset is 50 and the height
		// offset is 0.
		final int size = Math.min(source.getWidth(), source.getHeight());

		final int width = (source.getWidth() - size) / 2;
		final int height = (source.getHeight() - size) / 2;

		// A pooled bitmap of the exact size and config is reused when available; when the pool
		// returns null a new one is created.
		Bitmap bitmap = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
		
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}

		final Canvas canvas = new Canvas(bitmap);
		final Paint paint = new Paint();
		final BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		
		if (width != 0 || height != 0) {
			// source isn't square, move viewport to center
			final Matrix matrix = new Matrix();
			// Shifting the shader by the negative offsets makes canvas pixel (0,0) sample source
			// pixel (50,0) in the 300x200 example, which centers the crop.
			matrix.setTranslate(-width, -height);
			shader.setLocalMatrix(matrix);
		}
		
		paint.setShader(shader);
		paint.setAntiAlias(true);

		// A circle of radius size/2 centered at (size/2, size/2) touches all four edges; pixels
		// outside it are not painted by this call.
		final float radius = size / 2f;
		canvas.drawCircle(radius, radius, radius, paint);

		// Wrapping with the pool lets the bitmap go back to that pool when the resource is
		// recycled.
		return BitmapResource.obtain(bitmap, mBitmapPool);
	}

	@Override
	public String getId() {
		return "CropCircleTransformation()";
	}
}
