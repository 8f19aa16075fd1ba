/*
 * Shows a profile form in one of two modes and sends it as a single batch of account-service
 * calls. onCreate finds the fields for the chosen layout. In edit mode it first loads the profile
 * through mLoadCallback, which fills the form. On validate, checkForm marks every invalid field.
 * Then sendEdition or sendCreation builds the parameters and queues calls that end with a profile
 * request, so that mSaveCallback can store the returned profile (and the session in create mode)
 * before finishing. Both callbacks ignore answers that arrive once the activity is finishing or
 * destroyed.
 */
package fr.obrerex.fnactickets.activities.old;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.ProgressDialogFragment;
import fr.obrerex.common.tools.FormUtils;
import fr.obrerex.common.tools.RegexUtils;
import fr.obrerex.common.tools.RsaEncryptDecrypt;
import fr.obrerex.common.tools.RsaEncryptDecryptException;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.common.tools.TimeUtils;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.old.CountrySpinnerAdapter;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.UserInformation;
import fr.obrerex.fnactickets.models.network.ticklive.Gender;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.methods.CreateAccountParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.EditAccountParameters;
import fr.obrerex.fnactickets.models.tickets.VaultService;
import fr.obrerex.fnactickets.network.AbstractAccountWsCallback;
import fr.obrerex.fnactickets.network.NetworkManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Account form of the older screens, in two modes chosen by the boolean extra EXTRA_EDIT_MODE:
 * <ul>
 * <li>edit (true, from AccountFragment): loads the signed-in user's profile, sends the edited one
 * and stores the profile the server answers;</li>
 * <li>create (false, from LoginFragment): creates the account, signs in with it and stores the
 * session, as LoginFragment does after a login.</li>
 * </ul>
 * RESULT_OK tells the caller that the stored user changed. The forms are the layouts of the current
 * ProfileEditionFragment and RegisterFragment.
 */
public class AccountEditionActivity extends BaseActivity {

    /**
     * Boolean extra read by isEditMode; when it is absent it counts as false, so the create form
     * is the default.
     */
    public static final String EXTRA_EDIT_MODE = "EXTRA_EDIT_MODE";

    private static final String TAG = AccountEditionActivity.class.getSimpleName();

    /**
     * Copy of the extra taken in onCreate; the save callback reads it to tell the two modes apart.
     */
    private boolean mEditMode;

    private RadioButton mGenderMr;
    private RadioButton mGenderMrs;
    private TextView mLastNameEdit;
    private TextView mFirstNameEdit;
    private TextView mEmailEdit;
    private Switch mNewsletter;

    // Edit mode only
    private TextView mBirthDateEdit;
    /**
     * These fields are found only in edit mode and stay null in create mode; only edit-mode paths
     * (fillForm, sendEdition, the postal and phone checks) touch them.
     */
    private TextView mAddressEdit;
    private TextView mPostCodeEdit;
    private TextView mCityEdit;
    private TextView mPhoneEdit;
    private TextView mCellPhoneEdit;
    private Spinner mCountrySpinner;
    private CountrySpinnerAdapter mCountryAdapter;
    private Switch mMemberCardSwitch;
    private TextView mMemberIdEdit;

    // Create mode only
    private TextView mPasswordEdit;

    /**
     * The birth date; null until loaded or picked.
     */
    private Calendar mBirthDate;

    /**
     * The profile last loaded. The newsletter opt-ins the form does not show are sent back from it.
     */
    private UserInformation mUserInformation;

    /**
     * Answers the USER_INFORMATION call of the edit mode's load.
     */
    private final AbstractAccountWsCallback mLoadCallback = new AbstractAccountWsCallback() {
        @Override
        protected void onResponseParsingFinished() {
            // Answers can arrive after the user has left; a finishing or destroyed activity drops
            // them, as every method of both callbacks does.
            if (isGone()) return;
            ProgressDialogFragment.hideProgress(AccountEditionActivity.this);
            // A parsed profile means success; otherwise the batch's error message is shown, or the
            // generic network message when there is none.
            if (mUserInformation != null) {
                // The unqualified name on the right is the callback's own parsed profile; it is
                // kept in the activity so sendEdition can send back the opt-ins the form does not
                // show.
                AccountEditionActivity.this.mUserInformation = mUserInformation;
                fillForm(mUserInformation);
            } else {
                showError(mErrorMessage);
            }
        }

        @Override
        public void onAuthenticationError() {
            if (isGone()) return;
            ProgressDialogFragment.hideProgress(AccountEditionActivity.this);
            // Hands the expired session to the base activity; once the user signs in again,
            // onAuthenticatedAgain reloads the profile.
            onAuthenticationTokenExpired(null);
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (isGone()) return;
            ProgressDialogFragment.hideProgress(AccountEditionActivity.this);
            showError(null);
        }
    };

    /**
     * Answers SET_USER_INFORMATION + USER_INFORMATION (edit) or CREATE_ACCOUNT + LOGIN +
     * USER_INFORMATION (create). The first error message of the batch is shown when one call failed.
     */
    private final AbstractAccountWsCallback mSaveCallback = new AbstractAccountWsCallback() {
        @Override
        protected void onResponseParsingFinished() {
            if (isGone()) return;
            ProgressDialogFragment.hideProgress(AccountEditionActivity.this);
            // Success needs no error in the batch and a parsed profile, and in create mode also
            // the token returned by the login call; for example, a created account whose login
            // failed has no token and ends here.
            if (mErrorMessage != null || mUserInformation == null || (!mEditMode && mUserToken == null)) {
                showError(mErrorMessage);
                return;
            }
            if (!mEditMode) {
                // The new account is signed in: the session is stored here, the caller only
                // redirects.
                DataContainer.INSTANCE.setAuthenticationToken(mUserToken);
                // Starts VaultService's sync for the newly signed-in session.
                startService(VaultService.createSyncIntent(getApplicationContext()));
            }
            // Both modes store the profile returned by the batch's last call, then report
            // RESULT_OK so the caller knows the stored user changed.
            DataContainer.INSTANCE.saveUserInformation(mUserInformation);
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onAuthenticationError() {
            if (isGone()) return;
            ProgressDialogFragment.hideProgress(AccountEditionActivity.this);
            // Only edit mode has a session that can expire; a create batch that fails on
            // authentication is shown as a plain error.
            if (mEditMode) {
                onAuthenticationTokenExpired(null);
            } else {
                showError(null);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (isGone()) return;
            ProgressDialogFragment.hideProgress(AccountEditionActivity.this);
            showError(null);
        }
    };

    @Override
    protected int getLayoutId() {
        // Reads the intent rather than mEditMode, because mEditMode is only assigned after
        // super.onCreate.
        return isEditMode() ? R.layout.fragment_profile_edition : R.layout.fragment_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEditMode = isEditMode();

        setSupportActionBar((Toolbar) findViewById(R.id.common_toolbar));
        initActionBar(mEditMode ? R.string.profile_title_update : R.string.subscribe_title);

        mGenderMr = findViewById(R.id.profile_edit_gender_mr);
        mGenderMrs = findViewById(R.id.profile_edit_gender_mrs);
        mLastNameEdit = findViewById(R.id.profile_edit_last_name);
        mFirstNameEdit = findViewById(R.id.profile_edit_first_name);
        mEmailEdit = findViewById(R.id.profile_edit_email);
        mNewsletter = findViewById(R.id.newsletter);
        mBirthDateEdit = findViewById(R.id.profile_edit_birthdate);
        mMemberCardSwitch = findViewById(R.id.fnac_card_switch);
        mMemberIdEdit = findViewById(R.id.profile_edit_memberid);
        // The validate button exists in both layouts; onValidateClick chooses the call by mode.
        findViewById(R.id.profile_edit_validate).setOnClickListener(v -> onValidateClick());

        if (mEditMode) {
            mAddressEdit = findViewById(R.id.profile_edit_adress);
            mPostCodeEdit = findViewById(R.id.profile_edit_code_postal);
            mCityEdit = findViewById(R.id.profile_edit_ville);
            mPhoneEdit = findViewById(R.id.profile_edit_tel_fix);
            mCellPhoneEdit = findViewById(R.id.profile_edit_tel_portable);
            mCountrySpinner = findViewById(R.id.sign_up_country);
            mCountryAdapter = new CountrySpinnerAdapter(this);
            mCountrySpinner.setAdapter(mCountryAdapter);
            mBirthDateEdit.setOnClickListener(v -> onBirthDateClick());
            // The member number is edited only with the card switched on.
            mMemberCardSwitch.setOnCheckedChangeListener((button, checked) -> mMemberIdEdit.setEnabled(checked));
            // Starts disabled; fillForm checks the switch when the profile has a member number,
            // and the listener then enables the field.
            mMemberIdEdit.setEnabled(false);

            AnalyticsFacade.INSTANCE.accountEditDisplayed();
            // The form stays empty until mLoadCallback receives the profile.
            loadUserInformation();
        } else {
            mPasswordEdit = findViewById(R.id.register_password);
            // A new account has no birth date nor member card yet.
            mBirthDateEdit.setVisibility(View.GONE);
            mMemberCardSwitch.setVisibility(View.GONE);
            findViewById(R.id.adherent_card).setVisibility(View.GONE);

            AnalyticsFacade.INSTANCE.accountRegisterDisplayed();
        }
    }

    @Override
    protected void onAuthenticatedAgain() {
        // Signed in again after an expired session: the profile is loaded anew.
        if (mEditMode) {
            loadUserInformation();
        }
    }

    private boolean isEditMode() {
        return getIntent().getBooleanExtra(EXTRA_EDIT_MODE, false);
    }

    private boolean isGone() {
        // True once the activity is ending; the callbacks use it so they never touch the views or
        // dialogs of a closed screen.
        return isFinishing() || isDestroyed();
    }

    private void loadUserInformation() {
        // A batch with a single call; every outcome of mLoadCallback hides this progress dialog.
        ProgressDialogFragment.showProgress(this);
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveUserInfoCall(request);
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mLoadCallback);
    }

    private void fillForm(UserInformation user) {
        // Both radio buttons are set, so a profile with neither gender leaves both unchecked,
        // which checkForm then rejects.
        mGenderMr.setChecked(user.getGender() == Gender.MR);
        mGenderMrs.setChecked(user.getGender() == Gender.MRS);
        mLastNameEdit.setText(user.getLastName());
        mFirstNameEdit.setText(user.getFirstName());
        mEmailEdit.setText(user.getUserEmail());
        mAddressEdit.setText(user.getAddressLine1());
        mPostCodeEdit.setText(user.getPostCode());
        mCityEdit.setText(user.getCity());
        mPhoneEdit.setText(user.getPhoneNumber());
        mCellPhoneEdit.setText(user.getCellPhoneNumber());
        mNewsletter.setChecked(user.isFnacNewsletter());

        String memberId = user.getAccountNumber();
        mMemberCardSwitch.setChecked(!StringUtils.isNullOrEmpty(memberId));
        mMemberIdEdit.setText(memberId);

        // Without a country code the profile is taken as French.
        String countryCode = StringUtils.isNullOrEmpty(user.getCountryCode()) ? Locale.FRANCE.getISO3Country() : user.getCountryCode();
        mCountrySpinner.setSelection(mCountryAdapter.getPositionFor(countryCode));

        // Cleared first, so an absent or unreadable date leaves the field empty rather than
        // showing an earlier value.
        mBirthDate = null;
        mBirthDateEdit.setText(null);
        if (!StringUtils.isNullOrEmpty(user.getDateOfBirth())) {
            try {
                Calendar birthDate = Calendar.getInstance();
                // The service's date string is parsed with the service format and the French
                // locale; a ParseException is only logged.
                birthDate.setTime(new SimpleDateFormat(getString(R.string.date_format_ws), Locale.FRANCE).parse(user.getDateOfBirth()));
                setBirthDate(birthDate);
            } catch (ParseException e) {
                Log.w(TAG, "Unreadable birth date " + user.getDateOfBirth(), e);
            }
        }
    }

    private void onBirthDateClick() {
        // The picker opens on the current birth date, or on today when none is set.
        Calendar shown = mBirthDate != null ? mBirthDate : Calendar.getInstance();
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            // clear() zeroes the time fields, so the picked value is midnight of that day; the
            // month is zero-based in both the picker and Calendar.
            picked.clear();
            picked.set(year, month, dayOfMonth);
            setBirthDate(picked);
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void setBirthDate(Calendar birthDate) {
        mBirthDate = birthDate;
        // Clears an error left by checkForm, such as a future date, once a new date is set.
        mBirthDateEdit.setError(null);
        mBirthDateEdit.setText(TimeUtils.getTimeAsString(birthDate, getString(R.string.date_format_ui)));
    }

    private void onValidateClick() {
        UiUtils.hideKeyboard(this);
        // Nothing is sent while a field is in error; checkForm has already marked them.
        if (!checkForm()) {
            return;
        }
        if (mEditMode) {
            sendEdition();
        } else {
            sendCreation();
        }
    }

    /**
     * Marks every field in error at once.
     *
     * @return true if no error was found
     */
    private boolean checkForm() {
        boolean result = true;
        if (!mGenderMr.isChecked() && !mGenderMrs.isChecked()) {
            mGenderMrs.setError(getString(R.string.login_field_syntax_error_message));
            result = false;
        } else {
            mGenderMrs.setError(null);
        }
        // &= still evaluates every check after a failure, so all wrong fields are marked in one
        // pass.
        result &= FormUtils.checkFieldNonNullity(mLastNameEdit, R.string.login_field_syntax_error_message, result);
        result &= FormUtils.checkFieldNonNullity(mFirstNameEdit, R.string.login_field_syntax_error_message, result);
        result &= FormUtils.checkEmailValidity(mEmailEdit, R.string.login_mail_syntax_error_message, result);
        if (mEditMode) {
            // The postal details and phones are optional, but checked when given.
            result &= checkOptionalField(mPostCodeEdit, RegexUtils.isPostaleCodeValide(mPostCodeEdit.getText().toString()));
            result &= checkOptionalField(mPhoneEdit, RegexUtils.isPhoneNumberValid(mPhoneEdit.getText().toString()));
            result &= checkOptionalField(mCellPhoneEdit, RegexUtils.isPhoneNumberValid(mCellPhoneEdit.getText().toString()));
            // The date must be before now. A past day is held at midnight and passes, while a
            // future day fails. No date at all is accepted.
            if (mBirthDate != null && !mBirthDate.before(Calendar.getInstance())) {
                mBirthDateEdit.setError(getString(R.string.login_field_syntax_error_message));
                result = false;
            }
        } else if (!RegexUtils.isValidPasswordSubscription(mPasswordEdit.getText().toString())) {
            mPasswordEdit.setError(getString(R.string.login_password_syntax_error_message));
            result = false;
        }
        return result;
    }

    private boolean checkOptionalField(TextView field, boolean valid) {
        // An empty field passes whatever valid says; for example, an empty post code is accepted,
        // while a filled one needs valid to be true.
        if (StringUtils.isNullOrEmpty(field.getText().toString()) || valid) {
            field.setError(null);
            return true;
        }
        field.setError(getString(R.string.login_field_syntax_error_message));
        return false;
    }

    private void sendEdition() {
        EditAccountParameters parameters = new EditAccountParameters();
        parameters.setGender(mGenderMrs.isChecked() ? Gender.MRS : Gender.MR);
        parameters.setLastName(FormUtils.readField(mLastNameEdit));
        parameters.setFirstName(FormUtils.readField(mFirstNameEdit));
        parameters.setEmail(FormUtils.readField(mEmailEdit));
        if (mBirthDate != null) {
            // Sent in the service format that fillForm parses; with no date the field is left
            // unset.
            parameters.setDateOfBirth(TimeUtils.getTimeAsString(mBirthDate, getString(R.string.date_format_ws)).toString());
        }
        String address = FormUtils.readField(mAddressEdit);
        String postCode = FormUtils.readField(mPostCodeEdit);
        String city = FormUtils.readField(mCityEdit);
        parameters.setAddressLine1(address);
        parameters.setPostCode(postCode);
        parameters.setCity(city);
        // A profile without its postal details stays a light one.
        parameters.setLightProfile(address == null || postCode == null || city == null);
        CountrySpinnerAdapter.FnacLocale country = (CountrySpinnerAdapter.FnacLocale) mCountrySpinner.getSelectedItem();
        if (country != null) {
            parameters.setCountryCode(country.getIsoCode());
        }
        parameters.setPhoneNumber(FormUtils.readField(mPhoneEdit));
        parameters.setCellPhoneNumber(FormUtils.readField(mCellPhoneEdit));
        // With the switch off an empty member number is sent, so unchecking the card clears the
        // stored number.
        parameters.setAccountNumber(mMemberCardSwitch.isChecked() ? FormUtils.readField(mMemberIdEdit) : "");
        parameters.setFnacNewsletter(mNewsletter.isChecked());
        // Without a loaded profile these three opt-ins are left unset.
        if (mUserInformation != null) {
            parameters.setDartyNewsletter(mUserInformation.isDartyNewsletter());
            parameters.setPartnerNewsletter(mUserInformation.isPartnerNewsletter());
            parameters.setUnknownNewsletter(mUserInformation.isUnknownNewsletter());
        }

        ProgressDialogFragment.showProgress(this, R.string.account_edit_progress);
        // The profile call follows the update, so the answer carries the stored profile.
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveUpdateAccountCall(request, parameters);
        NetworkManager.INSTANCE.addTickAndLiveUserInfoCall(request);
        // mSaveCallback stores the answer's profile; on any failure the form stays open with its
        // values.
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mSaveCallback);
    }

    private void sendCreation() {
        String email = FormUtils.readField(mEmailEdit);
        String password = mPasswordEdit.getText().toString();
        String encryptedPassword;
        try {
            // The login call carries the password RSA-encrypted, as the login screen sends it.
            encryptedPassword = RsaEncryptDecrypt.encryptRSA(password, RsaEncryptDecrypt.getPublicKeyFromAssets(this, "pubtl.pem"));
        } catch (RsaEncryptDecryptException e) {
            Log.e(TAG, "Password could not be encrypted!", e);
            // When the key cannot be read or used, no call is sent and no progress is shown; the
            // form stays as typed.
            UiUtils.toast(this, R.string.common_unavailable_encryption_method);
            return;
        }

        CreateAccountParameters parameters = new CreateAccountParameters();
        parameters.setGender(mGenderMrs.isChecked() ? Gender.MRS : Gender.MR);
        parameters.setLastName(FormUtils.readField(mLastNameEdit));
        parameters.setFirstName(FormUtils.readField(mFirstNameEdit));
        // The same email is used by both the creation call and the login call of the batch.
        parameters.setUserEmail(email);
        // The account creation takes the password in clear.
        parameters.setPassword(password);
        parameters.setReceiveNewsletter(mNewsletter.isChecked());

        ProgressDialogFragment.showProgress(this, R.string.account_edit_progress);
        // One batch: the login after the creation opens the session the profile call needs.
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveCreateAccountCall(request, parameters);
        // The device id held by DataContainer is sent with the login.
        NetworkManager.INSTANCE.addTickAndLiveLoginCall(request, email, encryptedPassword, DataContainer.INSTANCE.getDeviceUuid());
        NetworkManager.INSTANCE.addTickAndLiveUserInfoCall(request);
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mSaveCallback);
    }

    private void showError(String message) {
        // A null or empty message falls back to the generic network error.
        if (!StringUtils.isNullOrEmpty(message)) {
            UiUtils.toast(this, message);
        } else {
            UiUtils.toast(this, R.string.common_network_error);
        }
    }
}
