/*
 * Tab showing the events picked by the user's custom home configuration, or a prompt to create one
 * when none exists. updateContent resets paging, picks the layout, reads the events from Realm and
 * starts a network load, and scrolling to the bottom requests further pages. The whole Realm is
 * observed, and any change redraws the list from mListCustomEvents. The loading flag, page counter
 * and refresh spinner are shared by the scroll listener, the load callback and updateContent. The
 * configure buttons open a configuration screen, and a successful result reloads the tab.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.UserLocationUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.old.CustomHomeConfigurationActivity;
import fr.obrerex.fnactickets.adapters.old.EventsEventsAdapter;
import fr.obrerex.fnactickets.interfaces.IEventListener;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.EventsFilter;
import fr.obrerex.fnactickets.models.Location;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.network.CustomHomeHelper;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.List;

public class CustomHomeFragment extends BaseFragment
        implements RealmChangeListener<Realm>, IEventListener {

    /**
     * Request code matched in onActivityResult to recognise a finished configuration edit.
     */
    private static final int RC_EDIT_CUSTOM_HOME_CONFIG = 533;

    /**
     * Paging starts only once the adapter holds at least this many items. With 24 items, scrolling
     * never asks for another page.
     */
    private static final int EVENTS_PER_PAGE = 25;

    @BindView(R.id.custom_home_no_conf)
    protected View mNoConfigurationLayout;

    @BindView(R.id.custom_home_no_conf_message_2)
    protected TextView mNoConfigurationMessage;

    @BindView(R.id.custom_home_conf)
    protected View mConfiguredLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private EventsEventsAdapter mAdapter;
    private List<RealmEvent> mListCustomEvents;
    private Realm mRealm;
    /**
     * Zero-based page sent to the helper. updateContent resets it to 0, the scroll listener raises
     * it, and a failed load lowers it again.
     */
    private int mCurrentPage = 0;
    /**
     * Stops the scroll listener from starting a second page load while one is running.
     */
    private boolean mIsLoading = false;
    CustomHomeHelper mCustomHomeHelper;

    /**
     * The helper receives only a WeakReference to this callback, so keeping it in a field is what
     * keeps it reachable while the fragment lives.
     */
    private ITaskCallback<TickLiveResponse> mCustomEventsLoadingCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse result) {
            mIsLoading = false;
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onAuthenticationError() {
            mIsLoading = false;
            mSwipeRefreshLayout.setRefreshing(false);
            // An expired token stops the spinner and is handed to the inherited expiry handling
            // with this fragment's Realm.
            onAuthenticationTokenExpired(mRealm);
        }

        @Override
        public void onFailure(Throwable t) {
            mIsLoading = false;
            // Stepping back means the next scroll to the bottom retries the same page. A failed
            // load of page 3 leaves the counter at 2, and the next trigger asks for 3 again, while
            // page 0 stays 0.
            if (mCurrentPage > 0) {
                mCurrentPage--;
            }
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRealm = RealmGuardian.getRealm();
        // The listener watches the whole Realm rather than one query, so any write to it redraws
        // the list.
        mRealm.addChangeListener(this);

        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateContent();
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RealmResults<RealmEventCategory> listEventCategories = RealmGuardian.getEventsCategories(mRealm);
        mAdapter = new EventsEventsAdapter(this, null, listEventCategories, new EventsFilter(mRealm));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mAdapter == null || mAdapter.getItemCount() < EVENTS_PER_PAGE) {
                    return;
                }

                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // A page loads only when the list can't scroll further down, the first visible
                // item isn't position 0, the counter is below 100 and no load is running. At page
                // 99 one more trigger moves to 100, and after that paging stops.
                if (!recyclerView.canScrollVertically(1) && firstVisibleItem != 0
                        && mCurrentPage < 100 && !mIsLoading) {
                    mCurrentPage += 1;
                    loadCustomHomeEvents();
                }
            }
        });

        // Only a tab the user can see loads at once. A hidden tab loads later through
        // setUserVisibleHint.
        if (getUserVisibleHint()) {
            updateContent();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // sendAnalytics reports only when the tab is both visible and resumed, so it is called
        // here and in onResume, and whichever call comes second sends the report.
        sendAnalytics();
        // This callback can arrive before the view exists or after the Realm is closed, and these
        // checks skip the reload in both cases.
        if (isVisibleToUser && getView() != null && mRealm != null && !mRealm.isClosed()) {
            updateContent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        sendAnalytics();
    }

    private void sendAnalytics() {
        if (getUserVisibleHint() && isResumed()) {
            AnalyticsFacade.INSTANCE.customHomeDisplayed();
            if (DataContainer.INSTANCE.hasCustomHomeConfiguration()) {
                AnalyticsFacade.INSTANCE.customHomeConfigured();
            } else {
                AnalyticsFacade.INSTANCE.customHomeNoConfigurationDisplayed();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCustomHomeHelper = null;
        // The listener is removed before the Realm closes, so no change callback reaches a closed
        // Realm.
        mRealm.removeChangeListener(this);
        mRealm.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful configuration edit reloads the tab from the new configuration. Other
        // results go to the base class.
        if (requestCode == RC_EDIT_CUSTOM_HOME_CONFIG && resultCode == Activity.RESULT_OK) {
            updateContent();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.custom_home_configure)
    protected void onConfigureCustomHomeButtonClick() {
        AnalyticsFacade.INSTANCE.onCustomHomeModifyClick();
        launchConfiguration();
    }

    @OnClick(R.id.custom_home_no_conf_message_2)
    protected void onInitCustomHomeButtonClick() {
        AnalyticsFacade.INSTANCE.onCustomHomeInitClick();
        launchConfiguration();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.old_fragment_home_custom;
    }

    @Override
    public void onChange(Realm element) {
        // Redraws from the list last read in updateContent, not from the Realm passed in.
        updateUi(mListCustomEvents);
    }

    @Override
    public void onEventClick(RealmEvent event, String origin) {
        // origin is not passed on.
        getParentActivity().onEventClick(event, "home");
        AnalyticsFacade.INSTANCE.onCustomHomeEventClick();
    }

    @Override
    protected void onAuthenticatedAgain(int successCount) {
    }

    private void updateContent() {
        // A full reload always starts again from the first page.
        mCurrentPage = 0;
        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
            mNoConfigurationMessage.setText(R.string.custom_home_no_conf_message_2_auth);
        } else {
            mNoConfigurationMessage.setText(R.string.custom_home_no_conf_message_2_no_auth);
        }
        if (DataContainer.INSTANCE.hasCustomHomeConfiguration()) {
            mNoConfigurationLayout.setVisibility(View.GONE);
            mConfiguredLayout.setVisibility(View.VISIBLE);
            mListCustomEvents = RealmGuardian.getCustomHomeEvents(mRealm);
            mAdapter.setListEvents(mListCustomEvents);
            loadCustomHomeEvents();
        } else {
            mNoConfigurationLayout.setVisibility(View.VISIBLE);
            mConfiguredLayout.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * An empty adapter brings back the no-configuration layout even when a configuration exists.
     */
    private void updateUi(List<RealmEvent> events) {
        mAdapter.setListEvents(events);
        mAdapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
        if (mAdapter.getItemCount() == 0) {
            mNoConfigurationLayout.setVisibility(View.VISIBLE);
            mConfiguredLayout.setVisibility(View.GONE);
        } else {
            mNoConfigurationLayout.setVisibility(View.GONE);
            mConfiguredLayout.setVisibility(View.VISIBLE);
        }
    }

    private void launchConfiguration() {
        Intent intent = new Intent(getContext(), CustomHomeConfigurationActivity.class);
        startActivityForResult(intent, RC_EDIT_CUSTOM_HOME_CONFIG);
    }

    private void loadCustomHomeEvents() {
        mIsLoading = true;
        // The spinner is shown for scroll-triggered page loads as well as full reloads.
        mSwipeRefreshLayout.setRefreshing(true);
        Location location = UserLocationUtils.getUserLocation(getActivity());
        // The helper receives the user's location, the Realm, the current page and a weak
        // reference to the callback.
        getCustomHomeHelper().loadCustomHomeEvents(location, mRealm, mCurrentPage, new WeakReference<>(mCustomEventsLoadingCallback));
    }

    /**
     * Created lazily on first use, and dropped in onDestroyView so a new view gets a new helper.
     */
    private CustomHomeHelper getCustomHomeHelper() {
        if (mCustomHomeHelper == null) {
            mCustomHomeHelper = new CustomHomeHelper();
        }
        return mCustomHomeHelper;
    }
}
