/*
 * Registration screen built on the profile edition form. It hides the extra fields and marks the
 * name, email and password inputs with a green check as they become valid. On validation it sends
 * one batched request that creates the account, logs in and fetches user information. Responses
 * come back through mSetAccountCallback, which stores the token and user data in DataContainer and
 * moves to the home screen once account creation succeeds. The same validation helpers serve the
 * live checks and the final submit, so both apply the same rules.
 */
package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import fr.obrerex.common.fragments.ProgressDialogFragment;
import fr.obrerex.common.tools.FormUtils;
import fr.obrerex.common.tools.RegexUtils;
import fr.obrerex.common.tools.RsaEncryptDecrypt;
import fr.obrerex.common.tools.RsaEncryptDecryptException;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.UserInformation;
import fr.obrerex.fnactickets.models.network.ticklive.Gender;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.CreateAccountParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.LoginMethodResponse;
import fr.obrerex.fnactickets.network.NetworkManager;

public class RegisterFragment extends ProfileEditionFragment {

    /**
     * Argument key for the inApp flag that getInstance puts in the fragment arguments.
     */
    private static final String EXTRA_IN_APP = "EXTRA_IN_APP";

    @BindView(R.id.fnac_card_switch)
    Switch mFnacCard;
    @BindView(R.id.newsletter)
    Switch mNewsletter;
    @BindView(R.id.adherent_card)
    CardView mAdherentCard;
    @BindView(R.id.register_password)
    TextInputEditText mPasswordEdit;

    /**
     * Stores the flag in the arguments Bundle rather than in a field, so Android can re-create the
     * fragment with it after a configuration change or process death.
     */
    static public RegisterFragment getInstance(boolean inApp) {
        RegisterFragment registerFragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IN_APP, inApp);
        registerFragment.setArguments(args);
        return registerFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParentActivity().setActionBarTitle(getString(R.string.subscribe_title));

        // GONE rather than INVISIBLE, so the hidden switches, the card and the birth date field
        // take no space in the form. mBirthDateEdit is declared by the parent class, not here.
        mFnacCard.setVisibility(View.GONE);
        mAdherentCard.setVisibility(View.GONE);
        mBirthDateEdit.setVisibility(View.GONE);
        mNewsletter.setVisibility(View.GONE);
    }

    /**
     * Called after each change to the first name. The int arguments are the left, top, right and
     * bottom drawable ids, where 0 means none. A valid name shows the check on the right, and an
     * invalid one clears every compound drawable.
     */
    @OnTextChanged(value = R.id.profile_edit_first_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void inputName(Editable editable) {
        if(isTextValid(editable)) {
            mFirstNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_green, 0);
        } else {
            mFirstNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @OnTextChanged(value = R.id.profile_edit_last_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void inputLastName(Editable editable) {
        if(isTextValid(editable)) {
            mLastNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_green, 0);
        } else {
            mLastNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Uses the stricter isPasswordValid, so the check appears only once the subscription password
     * pattern matches, not as soon as any text is present.
     */
    @OnTextChanged(value = R.id.register_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void inputPassword(Editable editable) {
        if(isPasswordValid(editable)) {
            mPasswordEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_green, 0);
        } else {
            mPasswordEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @OnTextChanged(value = R.id.profile_edit_email, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void inputEmail(Editable editable) {
        if(isEmailValid(editable)) {
            mEmailEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_green, 0);
        } else {
            mEmailEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * The emptiness test runs first and short-circuits, so the regex is only evaluated on
     * non-empty text.
     */
    private boolean isPasswordValid(Editable editable) {
        return !StringUtils.isNullOrEmpty(editable.toString()) && RegexUtils.isValidPasswordSubscription(editable.toString());
    }

    private boolean isEmailValid(Editable editable) {
        return !StringUtils.isNullOrEmpty(editable.toString()) && RegexUtils.isEmailValid(editable.toString());
    }

    /**
     * Presence check only, used for both name fields here and in onValidate.
     */
    private boolean isTextValid(Editable editable){
        return !StringUtils.isNullOrEmpty(editable.toString());
    }

    @Override
    @OnClick(R.id.profile_edit_validate)
    public void onValidate() {
        // Every check below runs even after a failure, so all invalid fields get their error
        // message in one pass. For example, an empty last name plus a malformed email leaves
        // errors at 2, and the method returns before any network work.
        int errors = 0;

        // A missing gender choice counts as an error but sets no message on any view.
        if(!mGenderMrs.isChecked() && !mGenderMr.isChecked()) {
            errors++;
        }

        if(!isTextValid(mFirstNameEdit.getEditableText())) {
            errors++;
            mFirstNameEdit.setError(getString(R.string.login_field_syntax_error_message));
        }

        if(!isTextValid(mLastNameEdit.getEditableText())) {
            errors++;
            mLastNameEdit.setError(getString(R.string.login_field_syntax_error_message));
        }

        if(!isEmailValid(mEmailEdit.getEditableText())) {
            errors++;
            mEmailEdit.setError(getString(R.string.login_mail_syntax_error_message));
        }

        if(!isPasswordValid(mPasswordEdit.getEditableText())) {
            errors++;
            mPasswordEdit.setError(getString(R.string.login_password_syntax_error_message));
        }


        if(errors > 0) {
            return;
        }

        // Progress is shown before encryption and the request so that it covers the whole round
        // trip; the callback methods hide it again.
        ProgressDialogFragment.showProgress(this, R.string.account_edit_progress);
        String password = FormUtils.readField(mPasswordEdit);
        try {
            // The public key is read from the pubtl.pem asset. The encrypted result replaces
            // password, and that is the value the login call below receives.
            password = RsaEncryptDecrypt.encryptRSA(password, RsaEncryptDecrypt.getPublicKeyFromAssets(getContext(), "pubtl.pem"));
        } catch (RsaEncryptDecryptException e) {
            e.printStackTrace();
        }

        // The three calls are queued on one request in this order: create account, login, user
        // information. executeTickAndLiveRequest sends them together, and the results arrive in
        // mSetAccountCallback.
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();

        CreateAccountParameters params = new CreateAccountParameters();
        // Gender.MR is chosen whenever mGenderMrs is unchecked; the checks above have already
        // ensured that one of the two buttons is checked.
        params.setGender(mGenderMrs.isChecked()? Gender.MRS : Gender.MR);
        params.setFirstName(FormUtils.readField(mFirstNameEdit));
        params.setLastName(FormUtils.readField(mLastNameEdit));
        params.setUserEmail(FormUtils.readField(mEmailEdit));
        params.setPassword(FormUtils.readField(mPasswordEdit));
        NetworkManager.INSTANCE.addTickAndLiveCreateAccountCall(request, params);
        // Login uses the email from the form and the device UUID held by DataContainer.
        NetworkManager.INSTANCE.addTickAndLiveLoginCall(request, FormUtils.readField(mEmailEdit), password, DataContainer.INSTANCE.getDeviceUuid());
        NetworkManager.INSTANCE.addTickAndLiveUserInfoCall(request);
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mSetAccountCallback);
    }

    /**
     * Handles the batched response. onSuccess drops the result when the fragment is not resumed.
     * UI work is posted to the main looper, so the toasts and navigation run on the UI thread
     * whichever thread delivered the callback.
     */
    private ITaskCallback<TickLiveResponse> mSetAccountCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(final TickLiveResponse response) {
            if(!isResumed()) {
                return;
            }

            ProgressDialogFragment.hideProgress(RegisterFragment.this);
            Handler refresh = new Handler(Looper.getMainLooper());
            refresh.post(() -> {
                if (response.getResponse() != null) {
                    // A request-level error message is shown as a toast, but the per-call
                    // responses are still processed afterward.
                    if (!StringUtils.isNullOrEmpty(response.getResponse().getErrorMessage())) {
                        UiUtils.toast(getContext(), response.getResponse().getErrorMessage());
                    }
                    for (TickLiveCallResponse tickLiveCallResponse : response.getResponses()) {
                        // Each call response is matched to its method by id; ids that map to other
                        // methods pass through the switch untouched.
                        switch (TickLiveMethod.parseMethodId(tickLiveCallResponse.getId())) {
                            case CREATE_ACCOUNT:
                                if (tickLiveCallResponse.getError() != null) {
                                    UiUtils.toast(getContext(), R.string.common_network_error);
                                } else if (getActivity() != null) {
                                    startActivity(HomeActivity.restart(getActivity().getIntent()));
                                } else {
                                    setContentFragment(new HomeFragment());
                                }
                                break;
                            case LOGIN:
                                if (tickLiveCallResponse.getResult() != null) {
                                    // The token is stored only when the login call returned a
                                    // result; the cast assumes LOGIN results are
                                    // LoginMethodResponse.
                                    DataContainer.INSTANCE.setAuthenticationToken(((LoginMethodResponse) tickLiveCallResponse.getResult()).getToken());
                                }
                                break;
                            case USER_INFORMATION:
                                DataContainer.INSTANCE.saveUserInformation(((UserInformation)tickLiveCallResponse.getResult()));
                                break;
                        }
                    }
                } else {
                    // A null top-level response gets the same generic network error toast as a
                    // failure.
                    UiUtils.toast(getContext(), R.string.common_network_error);
                }
            });
        }

        @Override
        public void onFailure(Throwable cause) {
            // Transport failures and authentication errors get the same handling: hide progress
            // and show the generic network error toast.
            ProgressDialogFragment.hideProgress(RegisterFragment.this);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onAuthenticationError() {
            ProgressDialogFragment.hideProgress(RegisterFragment.this);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

}
