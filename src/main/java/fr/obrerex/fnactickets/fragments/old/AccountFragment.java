/*
 * Shows the signed-in user's first and last name, lets the user edit those names, open the
 * notices, conditions and about pages, and sign out. The names are read from DataContainer when
 * the view is created, and again when the edit screen returns RESULT_OK for request code 51.
 * Sign-out sends a logout call and logs out of Facebook. Whatever the call's outcome,
 * mLogoutCallback runs cleanAfterLogout, which wipes stored user data, deletes the vault through
 * VaultService and resets custom home flags in Realm.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.DrawerFragment;
import fr.obrerex.common.fragments.ProgressDialogFragment;
import fr.obrerex.common.social.SocialLoginHelper;
import fr.obrerex.common.social.SocialNetwork;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.old.AboutWebViewActivity;
import fr.obrerex.fnactickets.activities.old.AccountEditionActivity;
import fr.obrerex.fnactickets.activities.old.ConditionsWebViewActivity;
import fr.obrerex.fnactickets.activities.old.NoticesWebViewActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.UserInformation;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.tickets.VaultService;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;

public class AccountFragment extends DrawerFragment {

    @BindView(R.id.user_account_last_name)
    protected TextView mUserLastNameTextView;
    @BindView(R.id.user_account_first_name)
    protected TextView mUserFirstNameTextView;

    /**
     * Held only for the life of the view; the logout cleanup does not use it and opens its own
     * instance instead.
     */
    private Realm mRealm;

    /**
     * Application context captured when sign-out starts, so cleanAfterLogout can still start
     * VaultService if the fragment has lost its host by the time the network callback arrives; it
     * stays null until the first sign-out tap.
     */
    private Context mAppContext;

    /**
     * All three outcomes hide the progress dialog and run the same cleanup. The user therefore
     * ends up signed out locally whether the server accepted the logout, rejected the token or
     * could not be reached.
     */
    private ITaskCallback<TickLiveResponse> mLogoutCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            ProgressDialogFragment.hideProgress(AccountFragment.this);

            cleanAfterLogout();
        }

        @Override
        public void onAuthenticationError() {
            ProgressDialogFragment.hideProgress(AccountFragment.this);

            // Local data is cleared even when the logout request fails
            cleanAfterLogout();
        }

        @Override
        public void onFailure(Throwable throwable) {
            ProgressDialogFragment.hideProgress(AccountFragment.this);

            // Local data is cleared even when the logout request fails
            cleanAfterLogout();
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // This instance is open only between here and onDestroyView.
        mRealm = RealmGuardian.getRealm();

        // Initialise toolbar
        getMainActivity().initialiseToolbar(true, false, R.string.user_account_title);

        // Update user information
        updateUserInformation();

        // Log event
        AnalyticsFacade.INSTANCE.accountDisplayed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRealm.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 51 is the request code used by onUserNameTextsClick; a cancelled edit or any other
        // result leaves the shown names unchanged.
        if (requestCode == 51 && resultCode == Activity.RESULT_OK) {
            updateUserInformation();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.old_user_account, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = false;

        // The toolbar's update item reuses the same path as tapping either name.
        if (item.getItemId() == R.id.user_account_update) {
            onUserNameTextsClick();
            retVal = true;
        }
        else {
            retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }

    @OnClick({R.id.user_account_last_name, R.id.user_account_first_name})
    protected void onUserNameTextsClick() {
        Intent intent = new Intent(getContext(), AccountEditionActivity.class);
        intent.putExtra("EXTRA_EDIT_MODE", true);

        // The request code 51 must match the check in onActivityResult, or the names are not
        // refreshed after an edit.
        startActivityForResult(intent, 51);
    }

    @OnClick(R.id.user_account_sign_out)
    protected void onSignOutButtonClick() {
        // Show progress
        ProgressDialogFragment.showProgress(this, R.string.user_account_sign_out_progress);

        // Logout
        mAppContext = getContext().getApplicationContext();
        // mAppContext is set above before the request runs, since every callback outcome reads it
        // inside cleanAfterLogout.
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveLogoutCall(request);
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mLogoutCallback);

        // Logout from facebook
        SocialLoginHelper socialHelper = new SocialLoginHelper(getActivity(), null);
        // The Facebook logout runs at once and does not wait for the server logout to finish.
        socialHelper.logout(SocialNetwork.FACEBOOK);
    }

    @OnClick(R.id.user_account_notices)
    protected void onNoticesButtonClick() {
        startActivity(new Intent(getContext(), NoticesWebViewActivity.class));
    }

    @OnClick(R.id.user_account_conditions)
    protected void onConditionsButtonClick() {
        startActivity(new Intent(getContext(), ConditionsWebViewActivity.class));
    }

    @OnClick(R.id.user_account_about)
    protected void onAboutButtonClick() {
        startActivity(new Intent(getContext(), AboutWebViewActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    private void updateUserInformation() {
        UserInformation information = DataContainer.INSTANCE.getUserInformation();
        // With no stored information the text views keep whatever text they already show.
        if (information != null) {
            mUserFirstNameTextView.setText(information.getFirstName());
            mUserLastNameTextView.setText(information.getLastName());
        }
    }

    private void cleanAfterLogout() {
        // Clear information
        DataContainer.INSTANCE.saveUserInformation(null);
        // Clearing the token, together with the user information and both configurations, is what
        // leaves the app signed out locally.
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.setCustomHomeConfiguration(null);
        DataContainer.INSTANCE.setFavoritesConfiguration(null);

        // Remove vault
        mAppContext.startService(VaultService.createDeleteIntent(mAppContext));

        // Remove custom home setting
        Realm realm = RealmGuardian.getRealm();
        // A separate Realm instance is opened here because mRealm is closed in onDestroyView and
        // the callback can arrive after that; the finally block closes it even if the reset
        // throws.
        try {
            RealmGuardian.resetCustomHomeFlagFromEvents(realm, null);
        }
        finally {
            realm.close();
        }

        // Notify the activity only while the fragment is resumed
        if(isResumed()) {
            getMainActivity().onSignOutSucceeded();
        }
    }
}
