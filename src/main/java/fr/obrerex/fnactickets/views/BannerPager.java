/*
 * Shows a list of banners as a looping pager: BannerPager copies each banner's image and link into
 * two parallel lists, and a private PagerAdapter builds one ImageView per entry. That adapter is
 * wrapped in an InfinitePagerAdapter and handed to the indicator after every bind, so the dots
 * follow the new data. The pager scrolls by itself on a fixed period, set once in init.
 */
package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import fr.obrerex.common.tools.IntentUtils;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.realm.RealmInterstitial;

import java.util.ArrayList;
import java.util.List;

/**
 * Banners carousel: one page per banner, repeating without end, with one dot per banner. A tap on
 * a page opens the banner's link the way a deeplink is opened (a VIEW intent).
 */
public class BannerPager extends FrameLayout {

    /**
     * Milliseconds between two banners.
     */
    private static final int AUTO_SCROLL_PERIOD = 8000;

    @BindView(R.id.pager)
    InfiniteCustomHeightViewPager mPager;
    @BindView(R.id.pagerIndicator)
    InfiniteCirclePageIndicator mPagerIndicator;

    public BannerPager(Context context) {
        super(context);
        init();
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Binding must follow the inflate: the pager and indicator exist only once the layout is
     * attached, and the scroll period is set on the bound pager.
     */
    private void init() {
        View.inflate(getContext(), R.layout.view_pager_banner, this);
        ButterKnife.bind(this);
        mPager.setAutoScrollPeriod(AUTO_SCROLL_PERIOD);
    }

    /**
     * Banners bound this way fill their page (CENTER_CROP).
     */
    public void bind(List<RealmInterstitial> banners) {
        bind(false, banners);
    }

    /**
     * @param isInterstitial true for interstitials shown as banners: their image is shown whole
     *                       instead of filling the page.
     */
    public void bind(boolean isInterstitial, List<RealmInterstitial> banners) {
        // Image and link are read now: managed banners may be gone when a page is built.
        List<String> images = new ArrayList<>();
        // images and links stay the same length and in banner order, so page i reads image i and
        // link i. A null list leaves both empty, giving an adapter of zero pages.
        List<String> links = new ArrayList<>();
        if (banners != null) {
            for (RealmInterstitial banner : banners) {
                images.add(banner.getImage());
                links.add(banner.getLinkUrl());
            }
        }
        // FIT_CENTER shows the whole image with possible empty bands; CENTER_CROP fills the page
        // and crops the overflow.
        ImageView.ScaleType scaleType = isInterstitial ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP;
        // A new adapter is built on each bind; nothing of the previous one is reused.
        mPager.setAdapter(new InfinitePagerAdapter(new BannerPagerAdapter(images, links, scaleType)));
        // Called again on each bind so the indicator drops the old adapter's observer and counts
        // the new one.
        mPagerIndicator.setViewPager(mPager);
        // The dots show only for two banners or more; with one banner or none the indicator is
        // GONE.
        mPagerIndicator.setVisibility(images.size() > 1 ? VISIBLE : GONE);
    }

    private static class BannerPagerAdapter extends PagerAdapter {
        private final List<String> mImages;
        private final List<String> mLinks;
        private final ImageView.ScaleType mScaleType;

        BannerPagerAdapter(List<String> images, List<String> links, ImageView.ScaleType scaleType) {
            mImages = images;
            mLinks = links;
            mScaleType = scaleType;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The layout is inflated without attaching so it can be added once at the end; its
            // root must be an ImageView or the cast fails.
            ImageView page = (ImageView) LayoutInflater.from(container.getContext()).inflate(R.layout.view_banner_page, container, false);
            page.setScaleType(mScaleType);
            Glide.with(container.getContext()).load(mImages.get(position)).into(page);
            final String link = mLinks.get(position);
            // A null or empty link leaves the page without a click listener, so tapping it does
            // nothing.
            if (!StringUtils.isNullOrEmpty(link)) {
                page.setOnClickListener(view -> IntentUtils.sendViewIntent(view.getContext(), link));
            }
            container.addView(page);
            return page;
        }

        /**
         * The object returned by instantiateItem is the page view itself, so it can be removed
         * directly.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        /**
         * Pages are their own keys, matching instantiateItem's return value.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
