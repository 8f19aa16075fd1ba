/*
 * Lists the user's friends that have events and drives the Facebook flow that fills that list.
 * After login, the friends are saved to Realm and the Facebook id is sent to the server. On
 * success, the friends' events are fetched and passed to RealmGuardian, and the change listener on
 * the RealmResults redraws the list through updateUi. When the authentication token expires, the
 * base class re-login result comes back through onActivityResult with one of two request codes,
 * which say which call to resume. mRealm is opened in onCreate and closed in onDestroy, and the
 * Realm calls here all use it.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import fr.obrerex.common.fragments.DrawerFragment;
import fr.obrerex.common.social.Friend;
import fr.obrerex.common.social.SimpleSocialLoginListener;
import fr.obrerex.common.social.SocialLoginHelper;
import fr.obrerex.common.social.SocialLoginListener;
import fr.obrerex.common.social.SocialNetwork;
import fr.obrerex.common.social.SocialUser;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.views.LineItemDecoration;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.old.FriendAdapter;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.realm.RealmFriend;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class FriendsFragment extends DrawerFragment implements RealmChangeListener<RealmResults<RealmFriend>> {
    /**
     * Request codes handed to onAuthenticationTokenExpired. They come back in onActivityResult and
     * choose what onAuthenticatedAgain repeats: registering the Facebook id or fetching the
     * friends' events.
     */
    private static final int REQ_AUTH_TOKEN_EXPIRED_REGISTER = 404;
    private static final int REQ_AUTH_TOKEN_EXPIRED_GET_FRIENDS = 405;
    private static final String TAG = "FriendsFragment";
    @BindView(R.id.recyclerEmptyView)
    View mEmptyView;
    @BindView(R.id.sign_up_facebook)
    FrameLayout mFacebookButton;
    /**
     * Created in onViewCreated before loadData, because updateUi needs it.
     */
    private FriendAdapter mFriendAdapter;
    @BindView(R.id.friend_content)
    View mFriendContent;
    private Realm mRealm;
    /**
     * Live query result set in loadData. It is null until then, which is why both teardown methods
     * check it.
     */
    private RealmResults<RealmFriend> mRealmFriends;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private SocialLoginHelper mSocialLoginHelper;
    /**
     * Set only when a Facebook login succeeds. onFacebookAuthenticationSuccess and
     * retrieveFriendsEvents read its id and friends, so they have to run after that.
     */
    private SocialUser mSocialUser;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Given to SocialLoginHelper in onCreate. It receives every login outcome for this fragment.
     */
    private SocialLoginListener mSocialLoginListener = new SimpleSocialLoginListener() {
        @Override
        public void onLoginSucceeded(SocialUser user, String token, SocialNetwork network) {
            Log.i(FriendsFragment.TAG, network.toString() + " authentication succeeded");
            // The button visibility is refreshed first. mSocialUser must be assigned before
            // onFacebookAuthenticationSuccess, which reads it.
            FriendsFragment.this.updateFacebookButtonVisibility();
            FriendsFragment.this.mSocialUser = user;
            FriendsFragment.this.onFacebookAuthenticationSuccess();
        }

        @Override
        public void onLoginFailed(String message, SocialNetwork network) {
            Log.i(FriendsFragment.TAG, network.toString() + " authentication failed.\nError message: " + message);
            FriendsFragment.this.onNetworkError();
        }

        @Override
        public void onLogout() {
            // Logging out only stops the spinner. The button and content visibility stay as they
            // are until the next updateFacebookButtonVisibility.
            FriendsFragment.this.mSwipeRefreshLayout.setRefreshing(false);
            Log.i(FriendsFragment.TAG, "Logged out");
        }

        @Override
        public void onCancel() {
            super.onCancel();
            Log.i(FriendsFragment.TAG, "Facebook Cancel");
            // A cancelled login is handled like a network error, so the spinner stops and a toast
            // appears while the fragment is resumed.
            FriendsFragment.this.onNetworkError();
        }
    };
    private ITaskCallback<TickLiveResponse> mSaveFacebookIdCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            Log.i(FriendsFragment.TAG, "Save facebook id");
            // Events are requested only after the server has accepted the Facebook id.
            FriendsFragment.this.retrieveFriendsEvents();
        }

        @Override
        public void onAuthenticationError() {
            // After re-authentication the save is retried through onFacebookAuthenticationSuccess.
            FriendsFragment.this.onAuthenticationTokenExpired(FriendsFragment.this.mRealm, FriendsFragment.REQ_AUTH_TOKEN_EXPIRED_REGISTER);
        }

        @Override
        public void onFailure(Throwable t) {
            Log.i(FriendsFragment.TAG, "Save facebook id failed");
            FriendsFragment.this.onNetworkError();
        }
    };
    private ITaskCallback<TickLiveResponse> mEventsOfFriendsCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            Log.i(FriendsFragment.TAG, " retrieved all events of friend");
            // The result is cast to a raw List and handed to RealmGuardian. The UI is not touched
            // here, and redrawing is left to onChange.
            final List realmFriends = (List) response.getResponse().getResult();
            RealmGuardian.updateFriendsWithEvent(FriendsFragment.this.mRealm, realmFriends);
        }

        @Override
        public void onAuthenticationError() {
            FriendsFragment.this.onAuthenticationTokenExpired(FriendsFragment.this.mRealm, FriendsFragment.REQ_AUTH_TOKEN_EXPIRED_GET_FRIENDS);
        }

        @Override
        public void onFailure(Throwable t) {
            Log.i(FriendsFragment.TAG, " failed retrieving all events of friend");
            FriendsFragment.this.onNetworkError();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mSocialLoginHelper = new SocialLoginHelper(getActivity(), this.mSocialLoginListener);
        this.mRealm = RealmGuardian.getRealm();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two false flags and the title are passed as they stand to the activity's toolbar
        // setup.
        getMainActivity().initialiseToolbar(false, false, R.string.friends_title);
        this.mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        // Chooses between the login button and the friend content from the current login state,
        // before any data is loaded.
        updateFacebookButtonVisibility();
        this.mFacebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendsFragment.this.getUserInformation();
            }
        });
        // A vertical list with divider lines from LineItemDecoration.
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.mRecyclerView.addItemDecoration(new LineItemDecoration(getContext()));
        this.mFriendAdapter = new FriendAdapter();
        this.mRecyclerView.setAdapter(this.mFriendAdapter);
        // Runs after the adapter is attached, because loadData calls updateUi, which feeds the
        // adapter.
        loadData();
    }

    @Override
    public void onChange(RealmResults<RealmFriend> element) {
        // Each change to the friends results redraws the whole list.
        updateUi();
    }

    @Override
    public void onDestroyView() {
        // The listener is detached when the views go, since updateUi touches them. The null check
        // covers a view that is destroyed before loadData ran.
        if (this.mRealmFriends != null) {
            this.mRealmFriends.removeChangeListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mRealm was opened in onCreate, so it is closed here, after the listener is detached from
        // its results.
        if (this.mRealmFriends != null) {
            this.mRealmFriends.removeChangeListener(this);
        }
        this.mRealm.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result first goes to the helper so a Facebook login can finish. Only RESULT_OK
        // together with one of this fragment's two codes resumes an interrupted call.
        this.mSocialLoginHelper.performOnActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (requestCode == REQ_AUTH_TOKEN_EXPIRED_GET_FRIENDS || requestCode == REQ_AUTH_TOKEN_EXPIRED_REGISTER)) {
            onAuthenticatedAgain(requestCode);
        }
    }

    @Override
    protected void onAuthenticatedAgain(int authenticationTokenExpiredCode) {
        // Code 405 repeats the events fetch, and 404 repeats the whole save step, which then leads
        // to the fetch. Any other code does nothing.
        if (authenticationTokenExpiredCode == REQ_AUTH_TOKEN_EXPIRED_GET_FRIENDS) {
            retrieveFriendsEvents();
        } else if (authenticationTokenExpiredCode == REQ_AUTH_TOKEN_EXPIRED_REGISTER) {
            onFacebookAuthenticationSuccess();
        }
    }

    private void onNetworkError() {
        // The toast and the spinner reset happen only while resumed. Otherwise the spinner state
        // is left as it is.
        if (isResumed()) {
            UiUtils.toast(getContext(), R.string.common_network_error);
            this.mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void updateFacebookButtonVisibility() {
        // When logged in, pull-to-refresh is enabled but only redraws from Realm through updateUi,
        // with no network call. When logged out, it is disabled and the login button replaces the
        // content.
        if (this.mSocialLoginHelper.isLoggedIn(SocialNetwork.FACEBOOK)) {
            this.mSwipeRefreshLayout.setEnabled(true);
            this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    FriendsFragment.this.updateUi();
                }
            });
            this.mFacebookButton.setVisibility(View.GONE);
            this.mFriendContent.setVisibility(View.VISIBLE);
            return;
        }
        this.mSwipeRefreshLayout.setEnabled(false);
        this.mFriendContent.setVisibility(View.GONE);
        this.mFacebookButton.setVisibility(View.VISIBLE);
    }

    private void getUserInformation() {
        // The spinner shows until the login listener, onNetworkError or updateUi turns it off.
        this.mSwipeRefreshLayout.setRefreshing(true);
        this.mSocialLoginHelper.login(SocialNetwork.FACEBOOK);
    }

    public void loadData() {
        // Friends that have events, read as live results tied to mRealm.
        this.mRealmFriends = RealmGuardian.getAllFriendsWithEvent(this.mRealm);
        // The listener is registered before the first draw, and onDestroyView removes it.
        this.mRealmFriends.addChangeListener(this);
        updateUi();
        // A user who is already logged in goes through login again on each load, which restarts
        // the save-and-fetch sequence once it succeeds.
        if (this.mSocialLoginHelper.isLoggedIn(SocialNetwork.FACEBOOK)) {
            getUserInformation();
        }
    }

    private void updateUi() {
        // Every redraw stops the spinner, so any Realm change ends the refreshing state.
        this.mSwipeRefreshLayout.setRefreshing(false);
        this.mFriendAdapter.setData(this.mRealmFriends);
        // Empty results swap the list for the empty view. Otherwise the list is shown and the
        // empty view hidden.
        if (this.mRealmFriends.isEmpty()) {
            this.mRecyclerView.setVisibility(View.GONE);
            this.mEmptyView.setVisibility(View.VISIBLE);
        } else {
            this.mEmptyView.setVisibility(View.GONE);
            this.mRecyclerView.setVisibility(View.VISIBLE);
        }
        this.mFriendAdapter.notifyDataSetChanged();
    }

    private void onFacebookAuthenticationSuccess() {
        // Friends are written to Realm before the request is built.
        RealmGuardian.saveFriends(this.mRealm, this.mSocialUser.getFriends());
        // A request is started, filled by saveUserFacebookId, then executed. retrieveFriendsEvents
        // follows the same start, fill, execute order.
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.saveUserFacebookId(request, this.mSocialUser.getId());
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, this.mSaveFacebookIdCallback);
    }

    private void retrieveFriendsEvents() {
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        ArrayList<String> friendsIds = new ArrayList<>();
        // Only the ids are sent. A user with no friends sends an empty list.
        for (Friend friend : this.mSocialUser.getFriends()) {
            friendsIds.add(friend.getId());
        }
        NetworkManager.INSTANCE.getEventsOfFriends(request, friendsIds);
        // This execute overload also receives mRealm, unlike the call that saves the Facebook id.
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, this.mRealm, this.mEventsOfFriendsCallback);
    }
}
