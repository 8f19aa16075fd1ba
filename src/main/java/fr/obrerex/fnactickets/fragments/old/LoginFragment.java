package fr.obrerex.fnactickets.fragments.old;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.DrawerFragment;
import fr.obrerex.common.fragments.ProgressDialogFragment;
import fr.obrerex.common.tools.FormUtils;
import fr.obrerex.common.tools.RsaEncryptDecrypt;
import fr.obrerex.common.tools.RsaEncryptDecryptException;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.old.AccountEditionActivity;
import fr.obrerex.fnactickets.activities.old.MainActivity;
import fr.obrerex.fnactickets.interfaces.IOldLoginListener;
import fr.obrerex.fnactickets.menu.old.MenuItem;
import fr.obrerex.fnactickets.models.CustomHomeConfiguration;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.EventCategoryUtils;
import fr.obrerex.fnactickets.models.FavoritesConfiguration;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetCustomHomeCategoriesResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetFavoritesMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.models.tickets.VaultService;
import fr.obrerex.fnactickets.network.AbstractAccountWsCallback;
import fr.obrerex.fnactickets.network.NetworkManager;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment displaying a login form to allow the user to be authentificated if he already has an account
 */
public class LoginFragment extends DrawerFragment {

    private static final String TAG = LoginFragment.class.getCanonicalName();
    private static final String FORGOTTEN_PASSWORD_URL = "https://secure.shop.example/" +
            "account/reset-password?Origin=spectacles&NID=-10&RNID=-10";
    private static final String ET_USER_KEY = "CLIENTS_ID_CLIENT_PROD_IRIS";

    private static final String ARG_REDIRECTION_ID = "ARG_REDIRECTION_ID";

    private MenuItem.MenuItemId mRedirectionId;

    @BindView(R.id.login_email) protected TextView mEmailEdit;
    @BindView(R.id.login_password) protected TextView mPasswordEdit;

    /**
     * Callback called from the client server when the response of getUserInfo method is available.
     */
    private ITaskCallback<TickLiveResponse> mLoginCallback = new AbstractAccountWsCallback() {

        @Override
        protected void onResponseParsingFinished() {
            ProgressDialogFragment.hideProgress(LoginFragment.this);

            // Login counts as successful only when both the token and the user information were
            // parsed. Otherwise the server message is shown, or a generic error when there is
            // none.
            if (mUserToken != null && mUserInformation != null) {

                //Recording user information and authentication token into data container (to make
                //them easily accessibles to all layers of the application)
                DataContainer.INSTANCE.setAuthenticationToken(mUserToken);
                DataContainer.INSTANCE.saveUserInformation(mUserInformation);
                // Starts the background sync as soon as the token is stored.
                getContext().startService(VaultService.createSyncIntent(getContext()));

                // We merge the local and remote custom home info
                CustomHomeConfiguration localCustomHome = new CustomHomeConfiguration();
                // Read without a null check, so a successful login relies on both sub-responses
                // always being set. An empty remote list leaves the merge with an empty local
                // configuration.
                if (!mCustomHomeCategoriesResponse.isEmpty()) {
                    // The server's ids are registered as their parent codes, once each.
                    List<String> parentCategories = new ArrayList<>();
                    for (RealmEventCategory category : mCustomHomeCategoriesResponse) {
                        for (String parent : EventCategoryUtils.getParent(category.getId())) {
                            if (!parentCategories.contains(parent)) {
                                parentCategories.add(parent);
                            }
                        }
                    }
                    localCustomHome.addRegisteredCategories(parentCategories);
                }
                DataContainer.INSTANCE.mergeCustomHomeConfiguration(localCustomHome);
                // Runs after the merge so the configuration pushed back to the server already
                // includes the remote categories.
                sendLocalCustomHomeConfiguration();

                // We merge the local and remote favorites info
                if (!mFavoritesMethodResponse.isEmpty()) {
                    List<String> favoriteIds = new ArrayList<>(mFavoritesMethodResponse.getFavoritesIds());
                    boolean hasLocalFavorites = DataContainer.INSTANCE.hasFavoritesConfiguration();
                    if (hasLocalFavorites) {
                        for (String localId : DataContainer.INSTANCE.getFavoritesConfiguration().getFavoriteEvents()) {
                            if (!favoriteIds.contains(localId)) {
                                favoriteIds.add(localId);
                            }
                        }
                    }
                    FavoritesConfiguration localFavorites = new FavoritesConfiguration(favoriteIds);
                    DataContainer.INSTANCE.setFavoritesConfiguration(localFavorites);
                    if (hasLocalFavorites) {
                        sendLocalFavoritesConfiguration();
                    }
                } else if (DataContainer.INSTANCE.hasFavoritesConfiguration()){
                    sendLocalFavoritesConfiguration();
                }

                // The listener is notified only while resumed, so a login that completes after the
                // fragment is paused stores the session but triggers no redirection. The hosting
                // activity must implement IOldLoginListener, or this cast throws
                // ClassCastException.
                if (LoginFragment.this.isResumed()) {
                    //We notify the LoginListener (Activity)
                    //that the user login is successful
                    //noinspection ConstantConditions
                    ((IOldLoginListener) getActivity()).onAuthenticationSucceeded(mRedirectionId);
                }
            } else {
                if (mErrorMessage != null) {
                    //An error message is provide by the server: display it
                    UiUtils.toast(getContext(), mErrorMessage);
                } else {
                    //A problem occurred on the server side: display a generic error message
                    UiUtils.toast(getContext(), R.string.common_network_error);
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ProgressDialogFragment.hideProgress(LoginFragment.this);
            //A problem occurred on the client side: display a generic error message
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onAuthenticationError() {
        }

    };

    /**
     * Creates a new login fragment to display a login formular to the user (if he already has an account)
     * @param redirectionId : id of the redirection to perform when the login is successful
     * @return a new login fragment.
     */
    public static LoginFragment buildFragment(MenuItem.MenuItemId redirectionId) {
        // A null redirectionId is allowed. onViewCreated then falls back to HOME.
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_REDIRECTION_ID, redirectionId);
        LoginFragment result = new LoginFragment();
        result.setArguments(arguments);
        return result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.old_fragment_login;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Initializing the toolbar according to the current activity
        Activity activity = getActivity();
        // The toolbar is configured only when hosted by MainActivity. Other hosts keep their own
        // toolbar.
        if (activity instanceof MainActivity) {
            //noinspection ConstantConditions
            getMainActivity().initialiseToolbar(true, false, R.string.account_sign_in_title);
        }
        //Reading fragment arguments (redirection id)
        Bundle arguments = getArguments();
        if (arguments != null) {
            mRedirectionId = (MenuItem.MenuItemId) arguments.getSerializable(ARG_REDIRECTION_ID);
        }
        // Covers both missing arguments and a stored null, so mRedirectionId is never null after
        // this point.
        if (mRedirectionId == null) {
            mRedirectionId = MenuItem.MenuItemId.HOME;
        }
        AnalyticsFacade.INSTANCE.loginDisplayed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //51: account creation request
        if (requestCode == 51
                && resultCode == Activity.RESULT_OK
                && getActivity() instanceof IOldLoginListener) {
            //noinspection ConstantConditions
            ((IOldLoginListener) getActivity()).onAuthenticationSucceeded(mRedirectionId);
        }
    }

    @SuppressWarnings("all")
    @OnEditorAction(R.id.login_password)
    protected boolean onPasswordEditorAction(int actionId, KeyEvent keyEvent) {
        // IME actions arrive with a null KeyEvent, and a hardware Enter key arrives with an event,
        // so both are checked. Returning true consumes the action.
        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            //Sign in action: hide the keyboard and launch the login request
            UiUtils.hideKeyboard(getActivity());
            onLoginButtonClick();
            return true;
        }
        return false;
    }

    @OnClick(R.id.login_button)
    protected void onLoginButtonClick() {
        if (checkForm()) {
            //Encrypting the password before sending it
            try {
                // The password is RSA-encrypted with the public key shipped in the assets before
                // it leaves the device. The progress dialog is shown only after encryption
                // succeeded, so the catch branch has nothing to hide.
                PublicKey pubKey
                        = RsaEncryptDecrypt.getPublicKeyFromAssets(getContext(), "pubtl.pem");// On charge la clef
                String pwdEncrypt
                        = RsaEncryptDecrypt.encryptRSA(mPasswordEdit.getText().toString(), pubKey);
                //Showing the progress dialog
                ProgressDialogFragment.showProgress(this, R.string.account_sign_in_progress);
                //Preparing the request
                TickLiveRequest liveRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
                //Add the login call to the request
                NetworkManager.INSTANCE.addTickAndLiveLoginCall(liveRequest,
                        mEmailEdit.getText().toString(), pwdEncrypt,
                        DataContainer.INSTANCE.getDeviceUuid());

                //Adding the user account information request to the request
                // (in case of successful login)
                NetworkManager.INSTANCE.addTickAndLiveUserInfoCall(liveRequest);
                // All calls go into one batched request, login first, and are answered once
                // through mLoginCallback.
                NetworkManager.INSTANCE.addTickAndLiveGetCustomCategoriesCall(liveRequest);
                NetworkManager.INSTANCE.addTickAndLiveGetFavoritesCall(liveRequest);
                //Executing the request
                NetworkManager.INSTANCE.executeTickAndLiveRequest(liveRequest, mLoginCallback);
            } catch (RsaEncryptDecryptException e) {
                Log.e(TAG, "Password could not be encrypted!", e);
                UiUtils.toast(getContext(), R.string.common_unavailable_encryption_method);
            }
        }
    }

    @OnClick(R.id.login_password_forgotten)
    protected void onPasswordForgottenButtonClick() {
        //noinspection ConstantConditions
        getParentActivity().openUrlInChromeTab(FORGOTTEN_PASSWORD_URL);
    }

    @OnClick(R.id.login_facebook)
    protected void onFacebookLoginButtonClick() {
        onSignUpButtonClick();
    }

    @OnClick(R.id.login_sign_up)
    protected void onSignUpButtonClick() {
        Intent intent = new Intent(getContext(), AccountEditionActivity.class);
        intent.putExtra("EXTRA_EDIT_MODE", false);
        // The result comes back through onActivityResult with this same request code 51.
        startActivityForResult(intent, 51);
    }

    /**
     * Checks every field of the login form.
     *
     * Highlight every field with an error.
     *
     * @return true if no error was found
     */
    private boolean checkForm() {
        boolean result = true;
        //Checking the login (displaying appropriate error if necessary)
        result &= FormUtils.checkFieldNonNullity(mEmailEdit, R.string.account_sign_in_empty_field, result);
        result &= FormUtils.checkEmailValidity(mEmailEdit, R.string.account_sign_in_invalid_email, result);
        //Checking the password (displaying appropriate error if necessary)
        result &= FormUtils.checkFieldNonNullity(mPasswordEdit, R.string.account_sign_in_empty_field, result);
        // The password format is checked only when every other field passed. A bad format shows
        // the reset dialog instead of a field error.
        if (result && !FormUtils.checkPasswordValidity(mPasswordEdit, 0, false)) {
            //Displaying a dialog to ask the user to reset its password
            displayWrongPasswordFormatDialog();
            result = false;
        }
        return result;
    }

    /**
     * Displays a dialog inviting the user to renew its password
     */
    private void displayWrongPasswordFormatDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A button with a null listener only dismisses the dialog.
        builder.setTitle(R.string.account_sign_in_reset_password)
                .setMessage(R.string.account_sign_in_reset_password_message)
                .setPositiveButton(R.string.common_done, null)
                .setNeutralButton(R.string.account_sign_in_reset_password_button,
                        //Click behavior: open the password recovery page
                        (dialog, which) -> onPasswordForgottenButtonClick());
        builder.create().show();
    }

    /**
     * Tries to send the local custom home configuration to the remote server in background.
     *
     * If the server reports a successful merge operation, the data container is updated.
     */
    private void sendLocalCustomHomeConfiguration() {
        CustomHomeConfiguration localCustomHomeConfiguration
                = DataContainer.INSTANCE.getCustomHomeConfiguration();
        //Preparing the request
        TickLiveRequest liveRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        //Adding custom home categories adding request to the request
        for (String localCategoryId : localCustomHomeConfiguration.getRegisteredCategories()) {
            NetworkManager.INSTANCE.addTickAndLiveAddCustomCategoryCall(liveRequest, localCategoryId);
        }
        //Adding a custom category fetching request to check the new
        // custom home categories list in call results
        NetworkManager.INSTANCE.addTickAndLiveGetCustomCategoriesCall(liveRequest);

        //Executing the request
        NetworkManager.INSTANCE.executeTickAndLiveRequest(liveRequest, mCustomCategoriesEditionCallback);
    }

    /**
     * Tries to send the local favorites configuration to the remote server in background.
     *
     * If the server reports a successful merge operation, the data container is updated.
     */
    private void sendLocalFavoritesConfiguration() {
        FavoritesConfiguration currentConfiguration = DataContainer.INSTANCE.getFavoritesConfiguration();

        //Preparing the request
        TickLiveRequest liveRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        //Add a call for each favorite event
        for (String favoriteEvent : currentConfiguration.getFavoriteEvents()) {
            NetworkManager.INSTANCE.addTickAndLiveUpdateFavoriteCall(liveRequest, favoriteEvent, true);
        }

        //Adding a favorites fetching request to check the new
        // favorites list in call results
        NetworkManager.INSTANCE.addTickAndLiveGetFavoritesCall(liveRequest);

        NetworkManager.INSTANCE.executeTickAndLiveRequest(liveRequest, mFavoritesEditionCallback);
    }

    /**
     * Callback called when the merged favorites configuration is sent to the server and
     * a new list of remote favorites is returned.
     */
    private ITaskCallback<TickLiveResponse> mFavoritesEditionCallback =
            new ITaskCallback<TickLiveResponse>() {

                @Override
                public void onSuccess(TickLiveResponse serializedResponse) {
                    boolean success = true;
                    String localErrorMessage = null;

                    GetFavoritesMethodResponse favoritesResponse = null;

                    //Reading every sub-response
                    List<TickLiveCallResponse> callResponses
                            = serializedResponse.getResponses();
                    for (TickLiveCallResponse response : callResponses) {
                        //Reading the method id of the response
                        TickLiveMethod method = TickLiveMethod.parseMethodId(
                                response.getId());
                        // Only a failed add-or-remove call marks the batch as failed. A failed
                        // fetch leaves favoritesResponse null, so nothing is stored either
                        // way.
                        if (!response.isSuccess()
                                && TickLiveMethod.ADD_OR_REMOVE_FAVORITE.equals(method)) {
                            success = false;
                            if (localErrorMessage == null && response.hasErrorMessage()) {
                                //We store the first error message found
                                localErrorMessage = response.getErrorMessage();
                            }
                        } else if (TickLiveMethod.GET_USER_FAVORITES.equals(method)) {
                            // The cast assumes the fetch call's result is always a
                            // GetFavoritesMethodResponse.
                            favoritesResponse = (GetFavoritesMethodResponse) response.getResult();
                        }
                    }

                    // The local favorites are replaced by the server list only when every update
                    // succeeded and the fetch returned a result.
                    if (success && favoritesResponse != null) {

                        FavoritesConfiguration localFavorites
                                = new FavoritesConfiguration(favoritesResponse.getFavoritesIds());

                        DataContainer.INSTANCE.setFavoritesConfiguration(localFavorites);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // This sync runs in the background after login, so failures are only logged
                    // and never shown to the user.
                    Log.w(TAG,
                            "Custom favorites could not be saved remotely",
                            throwable);
                }

                @Override
                public void onAuthenticationError() {
                }
            };

    /**
     * Callback called when the merged custom home configuration is sent to the server and
     * a new list of remote custom home categories is returned.
     */
    private ITaskCallback<TickLiveResponse> mCustomCategoriesEditionCallback =
            new ITaskCallback<TickLiveResponse>() {

                @Override
                public void onSuccess(TickLiveResponse serializedResponse) {
                    boolean success = true;
                    String localErrorMessage = null;

                    GetCustomHomeCategoriesResponse customHomeConfiguration = null;

                    //Reading every sub-response
                    List<TickLiveCallResponse> callResponses
                            = serializedResponse.getResponses();
                    for (TickLiveCallResponse response : callResponses) {
                        //Reading the method id of the response
                        TickLiveMethod method = TickLiveMethod.parseMethodId(
                                response.getId());
                        // Same rule as the favorites callback: only a failed add call marks the
                        // batch as failed.
                        if (!response.isSuccess()
                                && TickLiveMethod.ADD_CUSTOM_HOME_CATEGORY.equals(method)) {
                            success = false;
                            if (localErrorMessage == null && response.hasErrorMessage()) {
                                //We store the first error message found
                                localErrorMessage = response.getErrorMessage();
                            }
                        } else if (TickLiveMethod.GET_CUSTOM_HOME_CATEGORIES.equals(method)) {
                            // The cast assumes the fetch call's result is always a
                            // GetCustomHomeCategoriesResponse.
                            customHomeConfiguration = (GetCustomHomeCategoriesResponse) response.getResult();
                        }
                    }

                    if (success && customHomeConfiguration != null) {

                        CustomHomeConfiguration localHomeConfiguration
                                = new CustomHomeConfiguration();
                        List<String> parentCategories = new ArrayList<>();
                        for (RealmEventCategory category : customHomeConfiguration) {
                            for (String parent : EventCategoryUtils.getParent(category.getId())) {
                                if (!parentCategories.contains(parent)) {
                                    parentCategories.add(parent);
                                }
                            }
                        }
                        localHomeConfiguration.addRegisteredCategories(parentCategories);

                        DataContainer.INSTANCE.mergeCustomHomeConfiguration(localHomeConfiguration);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Background sync, so a failure is only logged.
                    Log.w(TAG,
                            "Custom home configuration could not be saved remotely",
                            throwable);
                }

                @Override
                public void onAuthenticationError() {
                }
            };

}
