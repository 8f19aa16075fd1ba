/*
 * ImageView that starts Glide loads from a URL into a GlideImageTarget bound to itself, so
 * placeholder handling and scale types come from that target. The convenience overloads only build
 * the target and pass it to loadImage or loadBlurImage. Those two log the URL and start a request
 * on the view's context, and the blur variant runs the result through FrostyTransformation before
 * it reaches the target.
 */
package fr.obrerex.common.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import fr.obrerex.common.extensions.glide.FrostyTransformation;

/**
 * Extention de {@link ForegroundImageView} pour permettre l'utilisation de {@link Glide} dans nos
 * modules. Ce view encapsule quelques paramètres pour le chargement des images.
 */
public class GlideImageView extends ForegroundImageView {

    private static final String TAG = GlideImageView.class.getName();

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The order differs from the target constructor: scaleType becomes the placeholder scale type
     * and imageScaleType the loaded image's, so callers must pass them in this order.
     */
    public void loadImage(String url, ImageView.ScaleType imageScaleType, @DrawableRes int placeHolderResource, ImageView.ScaleType scaleType) {
        loadImage(url, new GlideImageTarget(this, getContext(), placeHolderResource, scaleType, imageScaleType));
    }

    public void loadBlurImage(String url, ImageView.ScaleType imageScaleType, @DrawableRes int placeHolderResource, ImageView.ScaleType scaleType, boolean blur) {
        loadBlurImage(url, new GlideImageTarget(this, getContext(), placeHolderResource, scaleType, imageScaleType));
    }

    /**
     * Both scale types default to FIT_XY here, so the view width follows each drawable's aspect
     * ratio.
     */
    public void loadImage(String url, @DrawableRes int placeHolderResource) {
        loadImage(url, new GlideImageTarget(this, getContext(), placeHolderResource));
    }

    public void loadImage(String url, GlideImageTarget target) {
        Log.d(TAG, "Loading image: " + url);
        // Glide.with ties the request to the lifecycle of the context, and into() hands each load
        // stage to the target's callbacks.
        Glide.with(getContext())
                .load(url)
                .into(target);
    }

    public void loadBlurImage(String url, GlideImageTarget target) {
        Log.d(TAG, "Loading image: " + url);
        Glide.with(getContext())
                .load(url)
                .transform(new FrostyTransformation(getContext()))
                .into(target);
    }
}
