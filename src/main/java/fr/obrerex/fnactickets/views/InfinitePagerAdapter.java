package fr.obrerex.fnactickets.views;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a page adapter so that its pages repeat without end: the pager sees many virtual pages,
 * and every virtual position is mapped onto a real page by {@link #getRealPosition(int)}. With
 * fewer than two real pages nothing repeats. The wrapped adapter must build a new page view on
 * each instantiateItem, since the same real page may be shown at two virtual positions.
 */
public class InfinitePagerAdapter extends PagerAdapter {

    /**
     * How many times the real pages repeat. The pager starts in the middle of the range.
     */
    private static final int LOOPS = 1000;

    private final PagerAdapter mAdapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        // Changes of the real pages are passed on to the pager and the indicator.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public int getRealCount() {
        return mAdapter.getCount();
    }

    /**
     * Example: with 3 real pages, virtual position 7 shows real page 1.
     */
    public int getRealPosition(int position) {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : position % realCount;
    }

    /**
     * First virtual position of the real page 0 in the middle of the range, or 0 when nothing
     * repeats.
     */
    public int getStartPosition() {
        int realCount = getRealCount();
        return realCount > 1 ? realCount * (LOOPS / 2) : 0;
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount > 1 ? realCount * LOOPS : realCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return mAdapter.instantiateItem(container, getRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mAdapter.destroyItem(container, getRealPosition(position), object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mAdapter.setPrimaryItem(container, getRealPosition(position), object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mAdapter.getPageTitle(getRealPosition(position));
    }

    @Override
    public float getPageWidth(int position) {
        return mAdapter.getPageWidth(getRealPosition(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return mAdapter.isViewFromObject(view, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return mAdapter.getItemPosition(object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        mAdapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        mAdapter.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return mAdapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        mAdapter.restoreState(state, loader);
    }
}
