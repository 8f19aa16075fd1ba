/*
 * Shows the featured home list: a RecyclerView fed with featured events, active banners and
 * countdown events read from a Realm opened in onViewCreated and closed in onDestroyView. Loading
 * and display are split. loadFeaturedEvents fires the network requests, and the callback only
 * updates paging state and the refresh spinner. The Realm change listener pushes the three lists
 * into the adapter again on every Realm change. The paging state (mCurrentPage, mIsLoading,
 * mHasNextPage) is shared by the scroll listener, the pull-to-refresh handler and the callback,
 * and every callback outcome clears mIsLoading so later pages can load.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.UserLocationUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.old.EventsEventsAdapter;
import fr.obrerex.fnactickets.interfaces.IEventListener;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.EventsFilter;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.BestSellersMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.models.realm.RealmInterstitial;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;

public class HomeFeaturedFragment extends BaseFragment implements IEventListener, RealmChangeListener<Realm> {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.recyclerEmptyView)
    View mRecyclerEmptyView;

    /**
     * Zero-based page sent with the best sellers call. The scroll listener increments it,
     * pull-to-refresh resets it to 0, and a failure steps it back.
     */
    private int mCurrentPage = 0;
    /**
     * Set by loadFeaturedEvents and cleared by the callback; while it is true the scroll listener
     * starts no other page.
     */
    private boolean mIsLoading = false;
    /**
     * Taken from the last best sellers response. It starts false, so the first page must report a
     * next page before scroll paging begins.
     */
    private boolean mHasNextPage = false;

    private EventsEventsAdapter mAdapter;

    /**
     * Realm-backed lists fetched once in onViewCreated and handed to the adapter again on each
     * Realm change.
     */
    private List<RealmInterstitial> mBannerList;
    private List<RealmEvent> mListFeaturedEvents;
    private List<RealmEvent> mListCountdownEvents;

    private Realm mRealm;

    /**
     * Handles the best sellers request result. None of its branches touch the event lists; each
     * one stops the spinner and clears mIsLoading so the scroll listener can fire again.
     */
    private ITaskCallback<TickLiveResponse> mFeaturedEventsLoadingCallback = new ITaskCallback<TickLiveResponse>() {

        @Override
        public void onSuccess(TickLiveResponse response) {
            updateHasNextPage(response);
            mSwipeRefreshLayout.setRefreshing(false);
            mIsLoading = false;
        }

        @Override
        public void onFailure(Throwable t) {
            mSwipeRefreshLayout.setRefreshing(false);
            mIsLoading = false;
            // Steps back so the failed page is requested again. If page 3 fails, mCurrentPage
            // returns to 2, and the next bottom-of-list scroll increments it to 3 again. Page 0
            // stays at 0.
            if (mCurrentPage > 0) {
                mCurrentPage--;
            }

            // A failure with no throwable is still logged, under a placeholder exception.
            if (t == null) {
                Crashlytics.logException(new RuntimeException("Call unsuccessful"));
            } else {
                Crashlytics.logException(t);
            }
        }

        @Override
        public void onAuthenticationError() {
            mSwipeRefreshLayout.setRefreshing(false);
            mIsLoading = false;
        }

        // Resets to false first, so a response without any best sellers result ends paging. If
        // there are several such results, the last one wins.
        void updateHasNextPage(TickLiveResponse response) {
            mHasNextPage = false;
            for (TickLiveCallResponse callResponse : response.getResponses()) {
                ITickLiveMethodResponse result = callResponse.getResult();
                if (result instanceof BestSellersMethodResponse) {
                    BestSellersMethodResponse featuredResponse = (BestSellersMethodResponse) result;
                    mHasNextPage = featuredResponse.hasNextPage();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_featured;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The change listener added here is removed before the Realm is closed in onDestroyView.
        mRealm = RealmGuardian.getRealm();
        mRealm.addChangeListener(this);

        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        // Pull-to-refresh restarts at page 0. It does not check mIsLoading, so it can overlap a
        // page load already running.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 0;
                loadFeaturedEvents();
            }
        });

        RealmResults<RealmEventCategory> eventsCategories = RealmGuardian.getEventsCategories(mRealm);
        mBannerList = RealmGuardian.getActiveBanners(mRealm);
        mListFeaturedEvents = RealmGuardian.getListFeaturedEvents(mRealm);
        mListCountdownEvents = RealmGuardian.getListCountdownEvents(mRealm);

        // Children without layout params get full width and wrap-content height.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        this.mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new EventsEventsAdapter(this, mListFeaturedEvents, eventsCategories, new EventsFilter(mRealm));
        // Fills the adapter and sets the empty view before the adapter is attached, so the first
        // layout already shows the stored lists.
        updateAdapter();

        this.mRecyclerView.setAdapter(mAdapter);

        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mAdapter != null && mHasNextPage) {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    boolean canScrollVertically = recyclerView.canScrollVertically(1);
                    // Load the next page once the bottom of the list is reached
                    if (!canScrollVertically && firstVisibleItem != 0 && mCurrentPage < 100 && !mIsLoading) {
                        mCurrentPage++;
                        loadFeaturedEvents();
                    }


                }
            }
        });

        // Initial load, for page 0.
        loadFeaturedEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalytics();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        sendAnalytics();
    }

    /**
     * Called from both onResume and setUserVisibleHint, because a pager page can become visible
     * before or after it resumes. The event is sent only when both conditions hold.
     */
    private void sendAnalytics() {
        if (getUserVisibleHint() && isResumed())
            AnalyticsFacade.INSTANCE.homeFeaturedDisplayed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRealm.removeChangeListener(this);
        mRealm.close();
    }

    /**
     * Any Realm change rebinds all three lists and redraws the whole adapter.
     */
    @Override
    public void onChange(Realm realm) {
        updateAdapter();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Must run after mAdapter is created. It also recomputes the empty view, since the adapter's
     * item count may change.
     */
    protected void updateAdapter() {
        mAdapter.setListEvents(mListFeaturedEvents);
        mAdapter.setBannerList(mBannerList);
        mAdapter.setListCountdowns(mListCountdownEvents);
        updateListVisibility();
    }

    private void updateListVisibility() {
        if (mAdapter.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventClick(RealmEvent event, String source) {
        AnalyticsFacade.INSTANCE.onEventFeaturedClick();
        if ("countdown".equals(source)) {
            getParentActivity().onEventClick(event, "countdown");
        } else {
            getParentActivity().onEventClick(event, "home");
        }
    }

    private void loadFeaturedEvents() {
        mIsLoading = true;
        mSwipeRefreshLayout.setRefreshing(true);

        // The postcode stays null when no user information is stored; it is passed to the banner
        // request.
        String postCode = null;
        if (DataContainer.INSTANCE.getUserInformation() != null) {
            postCode = DataContainer.INSTANCE.getUserInformation().getPostCode();
        }

        // Banners and countdowns are requested with a null callback on every load, including
        // next-page loads. Only the best sellers request drives the paging callback.
        NetworkManager.INSTANCE.getBanners(mRealm, postCode, null);
        NetworkManager.INSTANCE.getCountdowns(mRealm, null);

        // Builds one request holding a best sellers call for mCurrentPage and the user's location,
        // then executes it with the Realm and the paging callback.
        TickLiveRequest tickLiveRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addBestSellersCall(tickLiveRequest, mCurrentPage, UserLocationUtils.getUserLocation(getActivity()));
        NetworkManager.INSTANCE.executeTickAndLiveRequest(tickLiveRequest, mRealm, mFeaturedEventsLoadingCallback);
    }
}
