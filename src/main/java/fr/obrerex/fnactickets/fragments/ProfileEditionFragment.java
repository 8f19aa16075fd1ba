/*
 * Loads the user's account from the web service into an edit form, checks fields as the user
 * types, and sends the edited profile back. Each resume calls loadData, whose callback reads the
 * user-information result on the main thread, stores it in mUserInformation and fills the views
 * through updateUser. Text-change handlers toggle a green check icon per field, and onValidate
 * reruns the same checks, marks failing fields, then queues an account update followed by a
 * user-information call in one request. The birth date lives in mCalendar, shared by the picker,
 * the validator and the payload, and mUserInformation must be loaded before saving because some
 * payload flags come only from it.
 */
package fr.obrerex.fnactickets.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Optional;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.fragments.ProgressDialogFragment;
import fr.obrerex.common.tools.FormUtils;
import fr.obrerex.common.tools.RegexUtils;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.common.tools.TimeUtils;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.old.CountrySpinnerAdapter;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.network.ticklive.Gender;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.EditAccountParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.UserInformationMethodResponse;
import fr.obrerex.fnactickets.network.AbstractAccountWsCallback;
import fr.obrerex.fnactickets.network.NetworkManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ProfileEditionFragment extends BaseFragment {

    @BindView(R.id.profile_edit_gender_mr)
    RadioButton mGenderMr;
    @BindView(R.id.profile_edit_gender_mrs)
    RadioButton mGenderMrs;
    @BindView(R.id.profile_edit_last_name)
    TextInputEditText mLastNameEdit;
    @BindView(R.id.profile_edit_first_name)
    TextInputEditText mFirstNameEdit;
    @BindView(R.id.profile_edit_email)
    TextInputEditText mEmailEdit;
    @BindView(R.id.profile_edit_memberid)
    TextInputEditText mAccountNumberEdit;
    @BindView(R.id.profile_edit_birthdate)
    TextInputEditText mBirthDateEdit;
    @BindView(R.id.fnac_card_switch)
    Switch mFnacCard;
    @BindView(R.id.newsletter)
    Switch mNewsletter;

    @Nullable
    @BindView(R.id.adherent_text_input)
    TextInputLayout mAdherentTextInput;
    @Nullable
    @BindView(R.id.profile_edit_adress)
    TextInputEditText mAdresse;
    @Nullable
    @BindView(R.id.profile_edit_ville)
    TextInputEditText mCity;
    @Nullable
    @BindView(R.id.profile_edit_code_postal)
    TextInputEditText mPostalCode;
    @Nullable
    @BindView(R.id.profile_edit_tel_fix)
    TextInputEditText mTelFix;
    @Nullable
    @BindView(R.id.profile_edit_tel_portable)
    TextInputEditText mTelPortable;
    @Nullable
    @BindView(R.id.sign_up_country)
    protected Spinner mCountrySpinner;

    /**
     * Created in onViewCreated and used by updateUser to turn a country code into a spinner
     * position.
     */
    private CountrySpinnerAdapter mCountryAdapter;

    /**
     * Holds the birth date for the picker, the validator and the payload. It starts at the moment
     * the fragment is created and changes only when updateUser parses a date or the picker sets
     * year, month and day, which leave the time of day as it was.
     */
    protected Calendar mCalendar = Calendar.getInstance();

    /**
     * Last user information received from the server, null until a load succeeds; onValidate
     * refuses to save while it is null.
     */
    private UserInformationMethodResponse mUserInformation;

    /**
     * Handles the save request. Success needs both no error message from the base callback and
     * loaded user information; then the information is stored in DataContainer and the screen
     * closes through a back press. Otherwise the server message is shown, or a generic network
     * error when there is none.
     */
    private ITaskCallback<TickLiveResponse> mSetAccountCallback = new AbstractAccountWsCallback() {
        @Override
        protected void onResponseParsingFinished() {
            setLoading(-1);
            ProgressDialogFragment.hideProgress(ProfileEditionFragment.this);
            if (mErrorMessage == null && mUserInformation != null) {
                DataContainer.INSTANCE.saveUserInformation(mUserInformation);
                getParentActivity().onBackPressed();
            } else {
                if (!StringUtils.isNullOrEmpty(mErrorMessage)) {
                    UiUtils.toast(getContext(), mErrorMessage);
                } else {
                    UiUtils.toast(getContext(), R.string.common_network_error);
                }
            }
        }

        @Override
        public void onAuthenticationError() {
            // Responses arriving after the fragment has left the resumed state are dropped so no
            // view or toast is touched.
            if (!isResumed()) {
                return;
            }
            setLoading(false);
            // Unlike the load callback, an authentication failure here goes to the base handler
            // for an expired token instead of a toast.
            onAuthenticationTokenExpired(null);
        }

        @Override
        public void onFailure(Throwable e) {
            if (!isResumed()) {
                return;
            }
            setLoading(false);
            ProgressDialogFragment.hideProgress(ProfileEditionFragment.this);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    /**
     * Handles the load started by loadData; its failure and authentication paths both end in the
     * same network-error toast.
     */
    private ITaskCallback<TickLiveResponse> mGetAccountCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(final TickLiveResponse response) {
            if (!isResumed()) {
                return;
            }
            setLoading(-1);
            ProgressDialogFragment.hideProgress(ProfileEditionFragment.this);
            // The form update is posted to the main looper so view setters run on the UI thread
            // whichever thread delivers the callback. Only a result whose id parses to
            // USER_INFORMATION is used; a null response or another method id leaves the form
            // untouched.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (response.getResponse() != null) {
                    TickLiveCallResponse tickLiveCallResponse = response.getResponse();
                    TickLiveMethod method = TickLiveMethod.parseMethodId(tickLiveCallResponse.getId());
                    if (TickLiveMethod.USER_INFORMATION.equals(method)) {
                        mUserInformation = (UserInformationMethodResponse) tickLiveCallResponse.getResult();
                        updateUser(mUserInformation);
                    }
                }
            });
        }

        @Override
        public void onFailure(Throwable e) {
            if (!isResumed()) {
                return;
            }
            ProgressDialogFragment.hideProgress(ProfileEditionFragment.this);
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onAuthenticationError() {
            if (!isResumed()) {
                return;
            }
            ProgressDialogFragment.hideProgress(ProfileEditionFragment.this);
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_edition;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParentActivity().setActionBarTitle(getString(R.string.profile_title_update));
        // Built each time the view is created, which comes before onResume starts the load whose
        // result looks positions up in it.
        mCountryAdapter = new CountrySpinnerAdapter(getContext());
        if (mCountrySpinner != null) {
            mCountrySpinner.setAdapter(mCountryAdapter);
            // Consumes all touches so the country cannot be changed
            mCountrySpinner.setOnTouchListener((v, event) -> {
                return true;
            });
        }
        // The card switch starts off; updateUser turns it on only when the account has a member
        // number and never turns it back off.
        mFnacCard.setChecked(false);
        // The member number is display-only: both its field and its wrapping layout are disabled.
        mAccountNumberEdit.setEnabled(false);
        if (mAdherentTextInput != null) {
            mAdherentTextInput.setEnabled(false);
        }
    }

    /**
     * Address and city show the check icon for any non-empty text; the icon sits at the end of the
     * field and passing zeros removes it.
     */
    @SuppressWarnings("unused")
    @Optional
    @OnTextChanged(value = R.id.profile_edit_adress, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void inputAdresse(Editable s) {
        if (isTextValid(s)) {
            mAdresse.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_green, 0);
        } else {
            mAdresse.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * The postal code needs non-empty text that RegexUtils also accepts.
     */
    @SuppressWarnings("unused")
    @Optional
    @OnTextChanged(value = R.id.profile_edit_code_postal, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void inputPostaleCode(Editable s) {
        if (isPostaleCodeValide(s)) {
            mPostalCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_green, 0);
        } else {
            mPostalCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * The emptiness test runs first, so the regex only ever sees non-empty text.
     */
    private boolean isPostaleCodeValide(Editable s) {
        return !StringUtils.isNullOrEmpty(s.toString())
            && RegexUtils.isPostaleCodeValide(s.toString());
    }

    @SuppressWarnings("unused")
    @Optional
    @OnTextChanged(value = R.id.profile_edit_ville, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void inputCity(Editable s) {
        if (isTextValid(s)) {
            mCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_green, 0);
        } else {
            mCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * The member number gets the check only at exactly ten characters: "1234567890" passes, nine
     * or eleven characters do not.
     */
    @SuppressWarnings("unused")
    @Optional
    @OnTextChanged(value = R.id.profile_edit_memberid, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void inputAdherent(Editable s) {
        if (isTextValid(s) && s.length() == 10) {
            mAccountNumberEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_green, 0);
        } else {
            mAccountNumberEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Shared non-empty test used by the address, city and member-number handlers and by
     * onValidate.
     */
    private boolean isTextValid(Editable s) {
        return !StringUtils.isNullOrEmpty(s.toString());
    }

    /**
     * Mobile and landline use the same phone rule and keep separate icons, but onValidate needs
     * only one of the two to pass.
     */
    @SuppressWarnings("unused")
    @Optional
    @OnTextChanged(value = R.id.profile_edit_tel_portable, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void inputCellPhone(Editable s) {
        if (isPhoneValid(s)) {
            mTelPortable.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_green, 0);
        } else {
            mTelPortable.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @SuppressWarnings("unused")
    @Optional
    @OnTextChanged(value = R.id.profile_edit_tel_fix, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void inputFixPhone(Editable s) {
        if (isPhoneValid(s)) {
            mTelFix.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_green, 0);
        } else {
            mTelFix.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private boolean isPhoneValid(Editable s) {
        return !StringUtils.isNullOrEmpty(s.toString())
            && RegexUtils.isPhoneNumberValid(s.toString());
    }

    /**
     * Typing here does not parse the text: the icon is refreshed from mCalendar against the
     * current time.
     */
    @SuppressWarnings("unused")
    @Optional
    @OnTextChanged(value = R.id.profile_edit_birthdate, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void inputBirthday(Editable s) {
        handleBirthdayValidator(Calendar.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsFacade.INSTANCE.accountEditDisplayed();
        // Reloads on every resume, so coming back to this screen refills the form from the server
        // and replaces anything typed meanwhile.
        loadData();
    }

    /**
     * Builds a request holding one user-information call and runs it with mGetAccountCallback;
     * setLoading(false) comes first, then setLoading(1) for the single queued call, and the
     * success path answers with setLoading(-1).
     */
    private void loadData() {
        setLoading(false);
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        setLoading(1);
        NetworkManager.INSTANCE.addTickAndLiveUserInfoCall(request);
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mGetAccountCallback);
    }

    /**
     * The picker opens at the date held in mCalendar. On selection it writes year, month and day
     * into mCalendar, refreshes the icon and shows the date in the UI format; setting the text
     * also fires inputBirthday, which checks again.
     */
    @OnClick(R.id.profile_edit_birthdate)
    public void onBirthDate() {
        new DatePickerDialog(getContext(), (view, year, monthOfYear, dayOfMonth) -> {
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, monthOfYear);
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            handleBirthdayValidator(Calendar.getInstance());
            mBirthDateEdit.setText(TimeUtils.getTimeAsString(mCalendar, getString(R.string.date_format_ui)));
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void handleBirthdayValidator(Calendar calendar) {
        if (isBirthdayValid(calendar)) {
            mBirthDateEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_green, 0);
        } else {
            mBirthDateEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Valid means strictly earlier than the given instant: a birth date years back makes compareTo
     * negative and passes, while a date later than now gives a positive value and fails.
     */
    private boolean isBirthdayValid(Calendar calendar) {
        return mCalendar.compareTo(calendar) < 0;
    }

    /**
     * Save handler. Without a chosen title it returns with no message. Each check below adds to
     * error instead of returning, so every failing field gets its error text in one pass: an empty
     * address plus a bad postal code gives error 2 and nothing is sent.
     */
    @OnClick(2131296684)
    public void onValidate() {
        if (!mGenderMrs.isChecked() && !mGenderMr.isChecked()) {
            return;
        }
        int error = 0;
        if (!isTextValid(mAdresse.getEditableText())) {
            error += 1;
            mAdresse.setError("Ce champs est incorrect");
        }
        if (!isPostaleCodeValide(mPostalCode.getEditableText())) {
            error += 1;
            mPostalCode.setError("Ce champs est incorrect");
        }
        if (!isTextValid(mCity.getEditableText())) {
            error += 1;
            mCity.setError("Ce champs est incorrect");
        }
        // Both phone fields are marked only when neither holds a valid number.
        if (!isPhoneValid(mTelFix.getEditableText()) && !isPhoneValid(mTelPortable.getEditableText())) {
            error += 1;
            mTelFix.setError("Ce champs est incorrect");
            mTelPortable.setError("Ce champs est incorrect");
        }
        // Uses mCalendar, not the typed text, with the same rule as the icon.
        if (!isBirthdayValid(Calendar.getInstance())) {
            error += 1;
            mBirthDateEdit.setError("Ce champs est incorrect");
        }
        if (error > 0) {
            return;
        }
        // Reached only when every field passes; without loaded user information the newsletter
        // flags below cannot be filled, so a network error toast is shown instead.
        if (mUserInformation == null) {
            UiUtils.toast(getContext(), R.string.common_network_error);
            return;
        }
        ProgressDialogFragment.showProgress(this, R.string.account_edit_progress);
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();

        EditAccountParameters editAccountParameters = new EditAccountParameters();
        // The birth date is sent in the web-service format, the same one updateUser uses to parse
        // it back.
        editAccountParameters.setDateOfBirth(TimeUtils.getTimeAsString(mCalendar, getString(R.string.date_format_ws)).toString());
        editAccountParameters.setAccountNumber(FormUtils.readField(mAccountNumberEdit));
        editAccountParameters.setAddressLine1(FormUtils.readField(mAdresse));
        editAccountParameters.setPostCode(FormUtils.readField(mPostalCode));
        editAccountParameters.setCity(FormUtils.readField(mCity));
        editAccountParameters.setFirstName(FormUtils.readField(mFirstNameEdit));
        editAccountParameters.setLastName(FormUtils.readField(mLastNameEdit));
        editAccountParameters.setEmail(FormUtils.readField(mEmailEdit));
        editAccountParameters.setGender(mGenderMrs.isChecked() ? Gender.MRS : Gender.MR);
        // Overrides the account number read from the form with an empty one
        editAccountParameters.setAccountNumber("");
        // The country comes from the spinner selection that updateUser set from the loaded code or
        // the France default.
        editAccountParameters.setCountryCode(((CountrySpinnerAdapter.FnacLocale) mCountrySpinner.getSelectedItem()).getIsoCode());
        editAccountParameters.setFnacNewsletter(mNewsletter.isChecked());
        // These three newsletter flags have no control in this form, so the loaded values are sent
        // back unchanged; only mNewsletter is taken from the screen.
        editAccountParameters.setDartyNewsletter(mUserInformation.isDartyNewsletter());
        editAccountParameters.setUnknownNewsletter(mUserInformation.isUnknownNewsletter());
        editAccountParameters.setPartnerNewsletter(mUserInformation.isPartnerNewsletter());
        editAccountParameters.setCellPhoneNumber(FormUtils.readField(mTelPortable));
        editAccountParameters.setPhoneNumber(FormUtils.readField(mTelFix));
        setLoading(1);
        // The update call is queued ahead of a user-information call in the same request, and both
        // answers go to mSetAccountCallback; setLoading(1) is called once per queued call.
        NetworkManager.INSTANCE.addTickAndLiveUpdateAccountCall(request, editAccountParameters);

        setLoading(1);
        NetworkManager.INSTANCE.addTickAndLiveUserInfoCall(request);
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mSetAccountCallback);
    }

    /**
     * Fills the form from a server result; a null user does nothing.
     */
    private void updateUser(UserInformationMethodResponse user) {
        if (user != null) {
            // A gender other than MR or MRS leaves both radio buttons as they were.
            if (user.getGender() == Gender.MRS) {
                mGenderMrs.setChecked(true);
            } else if (user.getGender() == Gender.MR) {
                mGenderMr.setChecked(true);
            }
            mLastNameEdit.setText(user.getLastName());
            mFirstNameEdit.setText(user.getFirstName());
            mEmailEdit.setText(user.getUserEmail());
            String memberId = user.getAccountNumber();
            if (!StringUtils.isNullOrEmpty(memberId)) {
                mFnacCard.setChecked(true);
            }
            mAccountNumberEdit.setText(memberId);

            if (mAdresse != null) {
                mAdresse.setText(user.getAddressLine1());
            }
            if (mPostalCode != null) {
                mPostalCode.setText(user.getPostCode());
            }
            if (mCity != null) {
                mCity.setText(user.getCity());
            }

            String countryCode = user.getCountryCode();
            if (mCountrySpinner != null) {
                // An empty country code selects France through its three-letter ISO code;
                // otherwise the server's code is looked up in the adapter.
                if (StringUtils.isNullOrEmpty(countryCode)) {
                    int position = mCountryAdapter.getPositionFor(Locale.FRANCE.getISO3Country());
                    mCountrySpinner.setSelection(position);
                } else {
                    int position = mCountryAdapter.getPositionFor(countryCode);
                    mCountrySpinner.setSelection(position);
                }
            }
            if (mTelFix != null) {
                mTelFix.setText(user.getPhoneNumber());
            }
            if (mTelPortable != null) {
                mTelPortable.setText(user.getCellPhoneNumber());
            }

            mNewsletter.setChecked(user.isFnacNewsletter());

            // An account without a birth date (RegisterFragment does not ask for one) leaves both
            // the calendar and the field as they are.
            if (StringUtils.isNullOrEmpty(user.getDateOfBirth())) {
                return;
            }
            try {
                // The date is parsed with the web-service format and the French locale, so
                // mCalendar changes only when parsing succeeds.
                mCalendar.setTime(new SimpleDateFormat(getString(R.string.date_format_ws), Locale.FRANCE)
                    .parse(user.getDateOfBirth()));
                mBirthDateEdit.setText(TimeUtils.getTimeAsString(mCalendar, getString(R.string.date_format_ui)));
            } catch (ParseException e) {
                // A date in another format is logged and skipped: mCalendar keeps its previous
                // value and the field keeps its text.
                e.printStackTrace();
            }
        }
    }
}
