/*
 * Shows a list of events as an auto-scrolling carousel with a page indicator. init inflates the
 * layout, binds the pager and indicator and sets the scroll period. bind stores the click
 * listener, then wraps a CountdownPagerAdapter in an InfinitePagerAdapter and hands it to the
 * pager. Each page is a CountdownView bound to one event and to the shared listener, so bind must
 * run before any page is created.
 */
package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.IEventListener;
import fr.obrerex.fnactickets.models.realm.RealmEvent;

import java.util.List;

public class CountdownPager extends FrameLayout {

    /**
     * Value handed to the pager's setAutoScrollPeriod in init; that method defines its unit.
     */
    private static final int AUTO_SCROLL_PERIOD = 8000;

    public CountdownPager(Context context) {
        super(context);
        init();
    }

    public CountdownPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountdownPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @BindView(R.id.pager)
    InfiniteCustomHeightViewPager mPager;

    @BindView(R.id.pagerIndicator)
    InfiniteCirclePageIndicator mPagerIndicator;

    private IEventListener mEventListener;

    private void init() {
        View.inflate(getContext(), R.layout.view_pager_countdown, this);
        ButterKnife.bind(this);
        mPager.setAutoScrollPeriod(AUTO_SCROLL_PERIOD);
    }

    public void bind(IEventListener eventListener, List<RealmEvent> listEvents) {
        mEventListener = eventListener;
        CountdownPagerAdapter pagerAdapter = new CountdownPagerAdapter(listEvents);
        InfinitePagerAdapter adapter = new InfinitePagerAdapter(pagerAdapter);
        mPager.setAdapter(adapter);
        // The indicator is pointed at the pager only after the pager's adapter has been set.
        mPagerIndicator.setViewPager(mPager);
    }

    /**
     * An inner class rather than a static one, so each page reads the enclosing pager's current
     * mEventListener. Positions index mListEvents directly, from 0 to size minus 1.
     */
    class CountdownPagerAdapter extends PagerAdapter {
        private List<RealmEvent> mListEvents;

        CountdownPagerAdapter(List<RealmEvent> listEvents) {
            mListEvents = listEvents;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Creates a new CountdownView for each page. The view starts its own timer when it is
            // attached and stops it when destroyItem removes it from the container.
            CountdownView view = new CountdownView(container.getContext());
            view.bind(mListEvents.get(position), mEventListener);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The list is stored by reference, so later changes to it change the page count. An
            // empty list gives no pages.
            return mListEvents.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key that instantiateItem returns for a page is the page view itself.
            return view.equals(object);
        }
    }
}
