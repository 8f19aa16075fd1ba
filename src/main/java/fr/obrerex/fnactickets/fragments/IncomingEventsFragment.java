/*
 * Shows upcoming events on one scrolling screen: a banner carousel on top, two tabs (today and
 * later) and a paged event list below. Tab selection, resume and reaching the bottom of the outer
 * scroll view all lead into updateRecycler, which adjusts the shared SearchMethodParameters for
 * the current tab, sets the page from mPaginationStep and sends a search. Responses pass through
 * latestOnly, so only the newest request reaches mSearchCallback, which replaces the list on page
 * 0 and appends to it on later pages. Banners load separately on each resume. The filter button
 * opens a parameters screen that hands new parameters back through onFilterListener.
 */
package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fr.obrerex.common.extensions.recyclerview.MarginItemDecoration;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.interfaces.IFilterListener;
import fr.obrerex.fnactickets.interfaces.IHomeFragment;
import fr.obrerex.fnactickets.interfaces.IMenuFragment;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.SimpleEvent;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmInterstitial;
import fr.obrerex.fnactickets.network.NetworkManager;
import fr.obrerex.fnactickets.views.BannerPager;

import java.io.Serializable;
import java.util.List;

public class IncomingEventsFragment extends BaseFragment implements IHomeFragment, IMenuFragment, IFilterListener {

    /**
     * Bundle key under which getInstance stores the search parameters and onViewCreated reads them
     * back.
     */
    protected static final String EXTRA_SEARCH_METHOD_PARAMETERS = "EXTRA_SEARCH_METHOD_PARAMETERS";
    /**
     * Tab labels; the index is the tab position, so the dummy adapter's count of 2 must match this
     * array's length.
     */
    private final static int[] TITLES = new int[] {
            R.string.next_title_today,
            R.string.next_title_next,
    };

    @BindView(R.id.mGlobalScrollView)
    NestedScrollView mGlobalScrollView;
    @BindView(R.id.banner_pager)
    BannerPager mBannerPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    /**
     * A pager without page views; it exists only so the TabLayout can build its tabs and report
     * which one is selected.
     */
    @BindView(R.id.view_pager)
    ViewPager mViewPagerDummy;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_result_text)
    TextView mNoResultText;

    private MultiAdapter mAdapter;
    /**
     * Zero-based page index sent with each search; 0 also tells the search callback to replace the
     * list instead of appending.
     */
    private int mPaginationStep;
    /**
     * Set to true when a response carries no events; reset to false whenever paging restarts at
     * page 0.
     */
    private boolean mIsLastPage = false;
    /**
     * Incremented for every search so that latestOnly can tell the newest request from older ones
     * still in flight.
     */
    private int mSearchRequestId;
    /**
     * Defaults apply unless the fragment arguments supply parameters; updateRecycler mutates this
     * object and onFilterListener replaces it.
     */
    private SearchMethodParameters mSearchMethodParameters = new SearchMethodParameters();

    // TICKLIVE task callback def
    private ITaskCallback<TickLiveSearchResponse> mSearchCallback = new ITaskCallback<TickLiveSearchResponse>() {
        @Override
        public void onSuccess(TickLiveSearchResponse content) {
            // Callbacks that arrive after the fragment has paused are dropped, so no view is
            // touched while it is off screen.
            if (!isResumed()) {
                return;
            }

            SearchMethodResponse resp = content.getResult();
            if (resp != null) {
                handleVisibility(true);
                // Page 0 starts a fresh list; later pages are appended to what is already shown.
                if (mPaginationStep == 0)
                    mAdapter.clear();
                // A null or empty event list marks the end; on page 0 this shows the no-result
                // text, on later pages the existing list stays visible.
                mIsLastPage = (content.getResult().getEventList() == null || content.getResult().getEventList().isEmpty());
                if (!mIsLastPage) {
                    handleVisibility(true);
                    for (RealmEvent event : content.getResult().getEventList()) {
                        mAdapter.add(new SimpleEvent(event));
                    }
                } else if (mPaginationStep == 0) {
                    handleVisibility(false);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                UiUtils.toast(getContext(), R.string.common_network_error);
                handleVisibility(false);
            }
            // Paired with the setLoading(1) issued in updateRecycler before the request.
            setLoading(-1);
        }

        @Override
        public void onFailure(Throwable t) {
            if (!isResumed()) {
                return;
            }

            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onAuthenticationError() {
            if (!isResumed()) {
                return;
            }

            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    /**
     * An empty banner list hides the carousel; otherwise the carousel is shown and bound to the
     * banners.
     */
    private ITaskCallback<List<RealmInterstitial>> mBannersCallback = new ITaskCallback<List<RealmInterstitial>>() {
        @Override
        public void onSuccess(List<RealmInterstitial> content) {
            if (!isResumed()) {
                return;
            }

            if (content.size() == 0)
                mBannerPager.setVisibility(View.GONE);
            else {
                mBannerPager.setVisibility(View.VISIBLE);
                mBannerPager.bind(false, content);
            }
            // Paired with the setLoading(1) issued in loadData before the banner request.
            setLoading(-1);
        }

        @Override
        public void onFailure(Throwable t) {
            if (!isResumed()) {
                return;
            }

            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onAuthenticationError() {
            if (!isResumed()) {
                return;
            }

            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    /**
     * Has two pages but no page views: instantiateItem returns the title string and
     * isViewFromObject is always false, so nothing is attached; only getPageTitle matters,
     * supplying the tab labels.
     */
    private PagerAdapter mDummyAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return false;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return getPageTitle(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            return IncomingEventsFragment.this.getString(TITLES[position]);
        }
    };

    /**
     * Selecting a tab restarts paging at page 0 and searches with that tab's filter.
     */
    private ViewPager.OnPageChangeListener mDummyListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mPaginationStep = 0;
            mIsLastPage = false;
            updateRecycler(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The parameters travel as a Serializable in the arguments bundle and are restored in
     * onViewCreated.
     */
    public static IncomingEventsFragment getInstance(@NonNull SearchMethodParameters searchMethodParameters) {
        IncomingEventsFragment fragment = new IncomingEventsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IncomingEventsFragment.EXTRA_SEARCH_METHOD_PARAMETERS, searchMethodParameters);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.fab_incoming_events_filters)
    protected void onFilterButtonClick() {
        // Passes the current parameters, whether the second tab is selected, and this fragment as
        // the listener that receives the edited parameters.
        setContentFragment(SearchParametersFragment.getInstance(mSearchMethodParameters, mTabLayout.getSelectedTabPosition() > 0, true, this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_incoming_events;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Banners reload on every resume; paging is reset before the search because setPage and
        // the callback's list clearing both depend on step 0.
        loadData();

        mPaginationStep = 0;
        mIsLastPage = false;

        updateRecycler(mTabLayout.getSelectedTabPosition());
    }

    private void loadData() {
        setLoading(false);

        // postCode is null when no user information is stored and is passed to the banner request
        // as is.
        String postCode = (DataContainer.INSTANCE.getUserInformation() != null) ? DataContainer.INSTANCE.getUserInformation().getPostCode() : null;

        setLoading(1);
        NetworkManager.INSTANCE.getBanners(mRealm, postCode, mBannersCallback);
    }

    private void updateRecycler(int position) {
        // Tab 0 always forces the today filter; tab 1 keeps a custom date filter chosen on the
        // filter screen and applies the after-today filter only without one. Location, radius and
        // sorting are set only when a GPS location exists, and any other position leaves the
        // parameters unchanged.
        switch (position) {
            case 0:
                mSearchMethodParameters.setTodayFilter();
                if (DataContainer.INSTANCE.hasGPSLocation()) {
                    mSearchMethodParameters.setUserLocation(DataContainer.INSTANCE.getGPSLocation());
                    mSearchMethodParameters.setSearchRadius(DataContainer.INSTANCE.getSearchRadius());
                    mSearchMethodParameters.setSortingRule(SearchMethodParameters.SortingRule.BEST_SELLERS_DESCENDING);
                }
                break;
            case 1:
                if (!mSearchMethodParameters.hasCustomDateFilter()) {
                    mSearchMethodParameters.setAfterTodayFilter();
                    if (DataContainer.INSTANCE.hasGPSLocation()) {
                        mSearchMethodParameters.setUserLocation(DataContainer.INSTANCE.getGPSLocation());
                        mSearchMethodParameters.setSearchRadius(DataContainer.INSTANCE.getSearchRadius());
                        mSearchMethodParameters.setSortingRule(SearchMethodParameters.SortingRule.DATE_ASCENDING);
                    }
                }
                break;
        }

        setLoading(1);
        mSearchMethodParameters.setPage(mPaginationStep);
        // The pre-increment makes this request's id equal the new counter value, so it counts as
        // the latest until another search starts.
        NetworkManager.INSTANCE.searchEvents(mSearchMethodParameters, latestOnly(++mSearchRequestId));
    }

    /**
     * Example: searches 3 and 4 are sent; when 3 answers, 3 != 4, so its result is dropped and
     * only the loading state is balanced; when 4 answers, it goes to mSearchCallback.
     */
    private ITaskCallback<TickLiveSearchResponse> latestOnly(final int requestId) {
        return new ITaskCallback<TickLiveSearchResponse>() {
            @Override
            public void onSuccess(TickLiveSearchResponse content) {
                if (requestId == mSearchRequestId) mSearchCallback.onSuccess(content);
                else if (isResumed()) setLoading(-1);
            }

            @Override
            public void onFailure(Throwable t) {
                if (requestId == mSearchRequestId) mSearchCallback.onFailure(t);
                else if (isResumed()) setLoading(-1);
            }

            @Override
            public void onAuthenticationError() {
                if (requestId == mSearchRequestId) mSearchCallback.onAuthenticationError();
                else if (isResumed()) setLoading(-1);
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable searchFilters = bundle.getSerializable(IncomingEventsFragment.EXTRA_SEARCH_METHOD_PARAMETERS);
            if (searchFilters != null) {
                mSearchMethodParameters = (SearchMethodParameters) searchFilters;
            }
        }

        mViewPagerDummy.setAdapter(mDummyAdapter);
        mViewPagerDummy.addOnPageChangeListener(mDummyListener);
        mTabLayout.setupWithViewPager(mViewPagerDummy);

        // Nested scrolling is disabled so the outer NestedScrollView scrolls all content and its
        // listener can detect reaching the bottom.
        mAdapter = new MultiAdapter(mRecyclerView, MultiAdapter.VERTICAL, this);
        mRecyclerView.addItemDecoration(new MarginItemDecoration(view.getContext(), R.dimen.margin_small));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        mGlobalScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // Bottom reached when scrollY equals the content height minus the viewport
                    // height, e.g. 3000 - 1000 = 2000 pixels.
                    if (scrollY == ((v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()))) {
                        // Last element in scroll
                        if (!isLoading()) {
                            // Get next step
                            mPaginationStep = mPaginationStep + 1;
                            updateRecycler(mTabLayout.getSelectedTabPosition());
                        }
                    }
                });
    }

    @Override
    public void onFilterListener(@NonNull SearchMethodParameters searchFilters) {
        // No search is sent here; the next onResume searches with these parameters from page 0.
        mSearchMethodParameters = searchFilters;

        mPaginationStep = 0;
        mIsLastPage = false;
    }

    /**
     * true shows the list and hides the no-result text; false does the reverse.
     */
    private void handleVisibility(boolean state) {
        if (state) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoResultText.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoResultText.setVisibility(View.VISIBLE);
        }
    }

}
