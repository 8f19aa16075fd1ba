/*
 * A swiping image gallery for an event, built from a custom-height pager and a circle indicator
 * bound at construction. bind wraps the image list in ImagesPagerAdapter, which builds one page
 * per image, then in InfinitePagerAdapter. It then attaches the indicator to the pager and hides
 * it unless there are at least two images. Each page starts a Glide load through
 * EventImagesPagerTarget, which swaps a loading view and the image view as the load starts, fails
 * or completes. The target holds the loading view only weakly.
 */
package fr.obrerex.fnactickets.views.old;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;

import fr.obrerex.common.views.GlideImageTarget;
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.ImageInfo;
import fr.obrerex.fnactickets.views.InfiniteCirclePageIndicator;
import fr.obrerex.fnactickets.views.InfiniteCustomHeightViewPager;
import fr.obrerex.fnactickets.views.InfinitePagerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class EventImagesPager extends FrameLayout {
    public EventImagesPager(Context context) {
        super(context);

        init();
    }

    public EventImagesPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public EventImagesPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @BindView(R.id.pager) InfiniteCustomHeightViewPager mPager;
    @BindView(R.id.pagerIndicator) InfiniteCirclePageIndicator mPagerIndicator;

    private void init() {
        View root = inflate(getContext(), R.layout.view_pager_event_images, this);
        ButterKnife.bind(this, root);
    }

    public void bind(List<ImageInfo> imagesInfo) {
        // Fresh adapters are built on every call, so a new list replaces the earlier pages.
        ImagesPagerAdapter images = new ImagesPagerAdapter(imagesInfo);
        InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(images);
        mPager.setAdapter(infinitePagerAdapter);
        mPagerIndicator.setViewPager(mPager);

        // Example: zero or one image hides the indicator, and two or more show it.
        mPagerIndicator.setVisibility(imagesInfo.size() > 1 ? VISIBLE : GONE);
    }

    class ImagesPagerAdapter extends PagerAdapter {
        /**
         * May be null, in which case getCount reports zero pages.
         */
        private List<ImageInfo> mImagesInfo;

        ImagesPagerAdapter(List<ImageInfo> imagesInfo) {
            mImagesInfo = imagesInfo;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // position indexes the list directly, so it must stay below the size getCount reports.
            final ImageInfo imageInfo = mImagesInfo.get(position);

            // The page is inflated without attaching so it can be added explicitly below, matching
            // removeView in destroyItem.
            View imageView = LayoutInflater.from(getContext()).inflate(R.layout.view_pager_event_image, container, false);
            GlideImageView glideImageView = ButterKnife.findById(imageView, R.id.event_image);
            TextView imageCopyright = ButterKnife.findById(imageView, R.id.event_image_copyright);
            View imageLoading = ButterKnife.findById(imageView, R.id.event_image_loading);

            // The image is fit-centered while the placeholder drawable is centered inside. The
            // target also gets the loading view so it can toggle it.
            EventImagesPagerTarget target = new EventImagesPagerTarget(glideImageView, getContext(), R.drawable.fnac_placeholder, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER_INSIDE, imageLoading);

            glideImageView.loadImage(imageInfo.getUrl(), target);
            imageCopyright.setVisibility(imageInfo.hasCopyright() ? VISIBLE : INVISIBLE);
            imageCopyright.setText(getContext().getString(R.string.copyright_format, imageInfo.getCopyright()));

            container.addView(imageView);
            // The returned page view is the key the pager later hands to isViewFromObject and
            // destroyItem.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mImagesInfo == null ? 0 : mImagesInfo.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys, so a view matches only the object instantiateItem returned
            // for it.
            return view.equals(object);
        }
    }

    /**
     * Static, so it keeps no reference to the enclosing pager. The loading view is held weakly,
     * and the image view comes from the superclass's mTargetView.
     */
    static private class EventImagesPagerTarget extends GlideImageTarget {
        private final WeakReference<View> mLoadingView;

        EventImagesPagerTarget(ImageView view, Context context, int placeholderId, ImageView.ScaleType scaleType, ImageView.ScaleType placeholderScaleType, View loadingView) {
            super(view, context, placeholderId, scaleType, placeholderScaleType);

            mLoadingView = new WeakReference<>(loadingView);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            updateUi(true);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            // The superclass runs first. The loading view is then hidden and the image view shown,
            // so a failed load does not leave the spinner up.
            super.onLoadFailed(e, errorDrawable);

            updateUi(false);
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            super.onResourceReady(resource, glideAnimation);

            updateUi(false);
        }

        private void updateUi(boolean isLoading) {
            // Either view may already be gone. Each one is updated only if its reference still
            // returns it.
            View loadingView = mLoadingView.get();
            if (loadingView != null) {
                loadingView.setVisibility(isLoading ? VISIBLE : GONE);
            }

            View imageView = mTargetView.get();
            if (imageView != null) {
                imageView.setVisibility(isLoading ? GONE : VISIBLE);
            }
        }
    }
}
