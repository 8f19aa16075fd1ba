/*
 * Glide target that shows a placeholder in a weakly held ImageView while an image loads and again
 * if the load fails, then swaps in the loaded drawable. The view and the context both sit behind
 * weak references, so a callback that arrives after either has been collected does nothing. Every
 * display goes through loadDrawable. It sets the drawable and the scale type and, when that scale
 * type is FIT_XY, resizes the view width to the drawable's aspect ratio at the view's measured
 * height.
 */
package fr.obrerex.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.lang.ref.WeakReference;

public class GlideImageTarget extends SimpleTarget<GlideDrawable>{

    /**
     * Weak so that a pending load does not keep the view alive; subclasses reading it through
     * get() must handle null.
     */
    protected WeakReference<ImageView> mTargetView;
    private WeakReference<Context> mContext;
    private int mPlaceHolderResource;
    private ImageView.ScaleType mPlaceHolderScaleType;
    private ImageView.ScaleType mImageScaleType;

    /**
     * Uses FIT_XY for both the placeholder and the image, so both get the width resize in
     * loadDrawable.
     */
    public GlideImageTarget(ImageView targetView, Context context, int placeHolderResource) {
        this(targetView, context, placeHolderResource, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY);
    }

    public GlideImageTarget(ImageView targetView, Context context, int placeHolderResource, ImageView.ScaleType placeHolderScaleType, ImageView.ScaleType imageScaleType) {
        super();
        mTargetView = new WeakReference<>(targetView);
        mContext = new WeakReference<>(context);
        mPlaceHolderResource = placeHolderResource;
        mPlaceHolderScaleType = placeHolderScaleType;
        mImageScaleType = imageScaleType;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        Context context = mContext.get();
        ImageView targetView = mTargetView.get();
        // A resource id of 0 or less means no placeholder, and the view keeps whatever it was
        // showing.
        if (context != null && targetView != null && mPlaceHolderResource > 0){
            loadDrawable(targetView, context.getResources().getDrawable(mPlaceHolderResource), mPlaceHolderScaleType, mPlaceHolderScaleType == ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // Shows the same placeholder as onLoadStarted; Glide's errorDrawable and the exception are
        // not used.
        super.onLoadFailed(e, errorDrawable);
        Context context = mContext.get();
        ImageView targetView = mTargetView.get();
        if (context != null && targetView != null && mPlaceHolderResource > 0){
            loadDrawable(targetView, context.getResources().getDrawable(mPlaceHolderResource), mPlaceHolderScaleType, mPlaceHolderScaleType == ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // glideAnimation is not used, so the image appears without a transition; the context is
        // not needed here, so only the view is checked.
        ImageView targetView = mTargetView.get();
        if (targetView != null){
            loadDrawable(targetView, resource, mImageScaleType, mImageScaleType == ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * isPlaceHolder is computed by callers as scaleType == FIT_XY, for the loaded image as well as
     * the placeholder, and only that flag selects the width resize.
     */
    private void loadDrawable(ImageView targetView, Drawable drawable, ImageView.ScaleType scaleType, boolean isPlaceHolder){
        targetView.setImageDrawable(drawable);
        if (drawable != null) {
            // Needs a measured view and a drawable with a real height; a drawable with no
            // intrinsic size reports -1, which the > 0 test excludes and which also keeps the
            // division below from dividing by zero.
            if (isPlaceHolder && targetView.getMeasuredHeight() > 0 && drawable.getIntrinsicHeight() > 0){
                int viewHeight = targetView.getMeasuredHeight();
                int drawableHeight = drawable.getIntrinsicHeight();
                int drawableWidth = drawable.getIntrinsicWidth();
                // Keeps the drawable's aspect ratio at the view's height: a view 200 px high and a
                // 300x150 drawable give (200*300)/150 = 400 px. Integer division drops any
                // remainder, and only the layout params change, so requestLayout below is what
                // applies it.
                targetView.getLayoutParams().width = (viewHeight * drawableWidth) / drawableHeight;

            }
            targetView.setScaleType(scaleType);
            targetView.requestLayout();
        }
    }

}
