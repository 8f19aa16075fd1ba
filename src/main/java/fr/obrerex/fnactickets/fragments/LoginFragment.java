/*
 * Runs the login screen in two modes picked by a launch argument: a setup mode, with its own
 * styling and a skip link, and an in-app mode with a register button. A valid form has its
 * password RSA-encrypted and sent in one batched request that chains login, user info, home
 * categories and favorites. One callback handles the whole reply. On success it stores the token,
 * profile, merged parent categories and favorites, then moves on, while the static favorite fields
 * let a favorite tap that needed a login be replayed once an in-app login succeeds.
 */
package fr.obrerex.fnactickets.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.crashlytics.android.Crashlytics;
import com.salesforce.marketingcloud.MarketingCloudSdk;

import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.fragments.ProgressDialogFragment;
import fr.obrerex.common.tools.FormUtils;
import fr.obrerex.common.tools.RsaEncryptDecrypt;
import fr.obrerex.common.tools.RsaEncryptDecryptException;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.activities.SetupActivity;
import fr.obrerex.fnactickets.interfaces.Favorable;
import fr.obrerex.fnactickets.interfaces.ILoginListener;
import fr.obrerex.fnactickets.models.CustomHomeConfiguration;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.EventCategoryUtils;
import fr.obrerex.fnactickets.models.FavoritesConfiguration;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.network.AbstractAccountWsCallback;
import fr.obrerex.fnactickets.network.NetworkManager;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends BaseFragment implements ILoginListener {

    private static final String EXTRA_IN_APP = "EXTRA_IN_APP";
    private static final String EXTRA_GOTO_HOME = "EXTRA_GOTO_HOME";
    private static final String FORGOTTEN_PASSWORD_URL = "https://secure.tickets.example/account/reset-password";

    /**
     * Attribute key under which the signed-in user's id is written to the push SDK's registration
     * once login succeeds.
     */
    private static final String ET_USER_KEY = "CLIENTS_ID_CLIENT_PROD_IRIS";

    /**
     * These are static, so the pending favorite action set by the three-argument factory stays in
     * place for later instances until an in-app login replays it.
     */
    private static Favorable mFavorable;
    private static Checkable mCheckable;
    /**
     * Copied from the arguments in onViewCreated; after an in-app login it chooses between
     * restarting the home activity and returning RESULT_OK to the calling activity.
     */
    private boolean mRedirectToHome;

    @BindView(R.id.login_layout)
    View mLoginLayout;
    @BindView(R.id.mLoginBackground)
    ImageView mLoginBackground;
    @BindView(R.id.login_settings)
    ImageView mLoginSettings;
    @BindView(R.id.login_title)
    TextView mLoginTitle;
    @BindView(R.id.login_subtitle)
    TextView mLoginSubtitle;
    @BindView(R.id.login_email)
    TextView mEmailEdit;
    @BindView(R.id.login_password)
    TextView mPasswordEdit;
    @BindView(R.id.login_button)
    Button mLoginButton;
    @BindView(R.id.register_button)
    Button mRegisterButton;
    @BindView(R.id.login_ignore)
    TextView mIgnoreLogin;

    public static LoginFragment getInstance(boolean inApp) {
        return getInstance(inApp, true);
    }

    public static LoginFragment getInstance(boolean inApp, boolean gotoHome) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IN_APP, inApp);
        args.putBoolean(EXTRA_GOTO_HOME, gotoHome);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the pending favorite action in the static fields before building the fragment, and
     * delegates to the one-argument factory, so gotoHome is always true on this path.
     */
    public static LoginFragment getInstance(boolean inApp, Favorable favorable, Checkable checkable) {
        mFavorable = favorable;
        mCheckable = checkable;
        return LoginFragment.getInstance(inApp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing flag counts as setup mode: toolbar, background image, settings icon and
        // register button are hidden, and the underlined skip link is shown instead.
        if (!getArguments().getBoolean(EXTRA_IN_APP, false)) {
            setToolbarVisible(false);
            mLoginBackground.setVisibility(View.GONE);
            mLoginSettings.setVisibility(View.GONE);
            mLoginLayout.setBackgroundResource(R.drawable.fnac_background_ttb);
            mLoginButton.setBackgroundResource(R.color.white);
            mLoginButton.setTextColor(getResources().getColor(R.color.buttercup));
            mRegisterButton.setVisibility(View.GONE);
            SpannableString content = new SpannableString(getString(R.string.tuto_connect_pass));
            // The underline runs from 0 to the full string length, so the whole skip label is
            // underlined.
            content.setSpan(new UnderlineSpan(), 0, getString(R.string.tuto_connect_pass).length(), 0);
            mIgnoreLogin.setText(content, TextView.BufferType.SPANNABLE);
            mIgnoreLogin.setVisibility(View.VISIBLE);
        } else {
            mLoginTitle.setText(getString(R.string.login_title));
            mLoginSubtitle.setText(getString(R.string.login_subtitle));
            mRegisterButton.setVisibility(View.VISIBLE);
            mIgnoreLogin.setVisibility(View.GONE);
        }
        // Defaults to true, so a fragment built without this flag restarts home after an in-app
        // login.
        mRedirectToHome = getArguments().getBoolean(EXTRA_GOTO_HOME, true);
    }

    @OnClick(R.id.login_settings)
    public void onSettingsClick() {
        setContentFragment(new ProfileSettingsFragment());
    }

    @OnEditorAction(R.id.login_password)
    protected boolean onPasswordEditorAction(int actionId, KeyEvent keyEvent) {
        // A hardware Enter key sends a down and then an up event; any non-down Enter event is
        // consumed here and does nothing, so only the down event reaches the check below and login
        // starts once per key press.
        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        // Either the keyboard's Done action or a hardware Enter key-down submits the form like the
        // login button.
        if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            UiUtils.hideKeyboard(getActivity());
            onLogin();
            return true;
        }
        return false;
    }

    @OnClick(R.id.login_button)
    public void onLogin() {
        if (checkForm()) {

            // The progress dialog is shown only after encryption succeeds, so the catch branch has
            // no dialog to hide.
            try {
                // encrypt the password with the bundled public key
                final PublicKey publicKey = RsaEncryptDecrypt.getPublicKeyFromAssets(getContext(), "pubtl.pem");
                final String encryptedPassword = RsaEncryptDecrypt.encryptRSA(mPasswordEdit.getText().toString(), publicKey);
                ProgressDialogFragment.showProgress(this, R.string.login_authentication);

                // method login
                TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
                // All four calls go into one request and run with one execute; mLoginCallback sees
                // the combined reply in onResponseParsingFinished, not one reply per call.
                NetworkManager.INSTANCE.addTickAndLiveLoginCall(request, mEmailEdit.getText().toString(), encryptedPassword, DataContainer.INSTANCE.getDeviceUuid());
                // method getUserInfo
                NetworkManager.INSTANCE.addTickAndLiveUserInfoCall(request);
                // method getCustomHomeCategories
                NetworkManager.INSTANCE.addTickAndLiveGetCustomCategoriesCall(request);
                // method getFavorites
                NetworkManager.INSTANCE.addTickAndLiveGetFavoritesCall(request);
                // execute
                NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mLoginCallback);

            } catch (RsaEncryptDecryptException rsaEDException) {
                // On encryption failure nothing is sent; the user only gets a toast.
                Log.e(TAG, "Password could not be encrypted!", rsaEDException);
                UiUtils.toast(getContext(), R.string.login_unavailable_encryption);
            }
        }
    }

    @OnClick(R.id.login_password_forgotten)
    protected void onPasswordForgottenButtonClick() {
        getParentActivity().openUrlInChromeTab(FORGOTTEN_PASSWORD_URL);
    }

    @OnClick(R.id.register_button)
    public void onRegister() {
        setContentFragment(RegisterFragment.getInstance(true));
    }

    @OnClick(R.id.login_ignore)
    public void onIgnore() {
        ((SetupActivity) getParentActivity()).setContentFragment(LocationFragment.getInstance(LocationFragment.Theme.SETUP), false);
    }

    private boolean checkForm() {
        boolean isOk = true;

        // The &= operator always runs all three checks, and the result so far is passed as the
        // third argument of each later check: an empty email gives false, and that false is what
        // the email and password checks receive.
        isOk &= FormUtils.checkFieldNonNullity(mEmailEdit, R.string.login_mail_syntax_error_title, true);
        isOk &= FormUtils.checkEmailValidity(mEmailEdit, R.string.login_mail_syntax_error_message, isOk);
        isOk &= FormUtils.checkFieldNonNullity(mPasswordEdit, R.string.login_password_syntax_error_title, isOk);

        return isOk;
    }

    @Override
    public void onAuthenticationSucceeded() {
        // Setup mode skips the favorite replay and redirect logic and always moves on to the setup
        // start screen.
        if (getArguments().getBoolean(EXTRA_IN_APP, false)) {
            // replay the pending favorite action, if any
            if (mFavorable != null && mCheckable != null) {
                // Replays the favorite tap that required the login, passing false as the last
                // argument.
                super.onFavoriteClick(mFavorable, mCheckable, false);
            }
            // The statics are cleared even when only one was set, so a stale action can't be
            // replayed by a later login.
            mFavorable = null;
            mCheckable = null;
            // Without an activity, the home fragment replaces this one instead of redirecting.
            if (getActivity() != null) {
                if (mRedirectToHome) {
                    startActivity(HomeActivity.restart(getActivity().getIntent()));
                } else {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().onBackPressed();
                }
            } else {
                setContentFragment(new HomeFragment());
            }
        } else {
            // User action done on setup
            ((SetupActivity) getParentActivity()).setContentFragment(new SetupStartFragment(), false);
        }
    }

    /**
     * Gets the batched login reply; success needs both a user token and user information, no
     * matter what the category and favorite calls returned.
     */
    private ITaskCallback<TickLiveResponse> mLoginCallback = new AbstractAccountWsCallback() {

        @Override
        protected void onResponseParsingFinished() {
            if (getActivity() != null) {
                // The dialog is hidden only while an activity is attached, because hideProgress
                // needs it.
                ProgressDialogFragment.hideProgress(getActivity());
            }

            if (mUserToken != null && mUserInformation != null) {
                // save authentication token
                DataContainer.INSTANCE.setAuthenticationToken(mUserToken);
                DataContainer.INSTANCE.saveUserInformation(mUserInformation);
                // merge parent categories into the local home configuration
                CustomHomeConfiguration customHomeConfiguration = new CustomHomeConfiguration();
                // Each selected category id is mapped to its parent categories; for example ids
                // "a" and "b" that both have parent "p" yield the single entry "p", since
                // duplicates are skipped.
                if (mCustomHomeCategoriesResponse != null && !mCustomHomeCategoriesResponse.isEmpty()) {
                    List<String> parentCategories = new ArrayList<>();
                    for (String id : mCustomHomeCategoriesResponse.getCategoriesIds()) {
                        List<String> parents = EventCategoryUtils.getParent(id);
                        if (parents != null) {
                            for (String parent : parents) {
                                if (!parentCategories.contains(parent)) {
                                    parentCategories.add(parent);
                                }
                            }
                        }
                    }
                    customHomeConfiguration.addRegisteredCategories(parentCategories);
                }
                // Merged even when no categories came back, in which case an empty configuration
                // is merged.
                DataContainer.INSTANCE.mergeCustomHomeConfiguration(customHomeConfiguration);
                // store the favorites returned by the server
                if (mFavoritesMethodResponse != null && !mFavoritesMethodResponse.isEmpty()) {
                    List<String> favoritesIds = mFavoritesMethodResponse.getFavoritesIds();
                    DataContainer.INSTANCE.setFavoritesConfiguration(new FavoritesConfiguration(favoritesIds));
                }

                // The reply can arrive after the fragment is detached; then data is still saved,
                // but no navigation runs.
                if (isAdded()) {
                    onAuthenticationSucceeded();
                }

                // Déclare l'id client pour les Push
                MarketingCloudSdk.requestSdk(sdk -> {
                    try {
                        sdk.getRegistrationManager().edit().setAttribute(ET_USER_KEY, mUserId).commit();
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                });
            } else {
                // The server's error message takes priority; the generic network error is the
                // fallback.
                if (mErrorMessage != null) {
                    UiUtils.toast(getContext(), mErrorMessage);
                } else {
                    UiUtils.toast(getContext(), R.string.common_network_error);
                }
            }
        }

        @Override
        public void onAuthenticationError() {
            // A stored session that has expired fails the batch's other calls: same end as a failure.
            onFailure(null);
        }

        @Override
        public void onFailure(Throwable t) {
            UiUtils.toast(getContext(), R.string.common_network_error);
            // The toast is shown first; hiding the dialog needs an activity, so it is skipped once
            // the fragment is detached.
            if (getActivity() == null) {
                return;
            }
            ProgressDialogFragment.hideProgress(getActivity());
        }
    };

}
