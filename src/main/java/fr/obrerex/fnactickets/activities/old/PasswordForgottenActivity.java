/*
 * Lets the user request a password reset by email. The send button and the keyboard's done or
 * Enter action both reach onSendPasswordButtonClick, which validates the address through
 * checkForm, shows a progress dialog and sends a single TickLive reset call.
 * mResetPasswordCallback hides the dialog and toasts the outcome, and the screen stays open in
 * either case.
 */
package fr.obrerex.fnactickets.activities.old;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.ProgressDialogFragment;
import fr.obrerex.common.tools.RegexUtils;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.network.NetworkManager;

public class PasswordForgottenActivity extends BaseActivity {

    @BindView(R.id.common_toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.password_forgotten_email)
    protected TextView mEmailEdit;

    /**
     * Shared by every send; the success and failure paths each hide the progress dialog shown in
     * onSendPasswordButtonClick before their toast.
     */
    private ITaskCallback<TickLiveResponse> mResetPasswordCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            ProgressDialogFragment.hideProgress(PasswordForgottenActivity.this);
            UiUtils.toast(PasswordForgottenActivity.this, R.string.password_forgotten_success);
        }

        @Override
        public void onAuthenticationError() {

        }

        @Override
        public void onFailure(Throwable throwable) {
            ProgressDialogFragment.hideProgress(PasswordForgottenActivity.this);
            UiUtils.toast(PasswordForgottenActivity.this, R.string.common_network_error);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_forgotten;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(mToolbar);
        initActionBar(R.string.password_forgotten_title);
        setActionBarColor(R.color.transparent);

        AnalyticsFacade.INSTANCE.passwordForgottenDisplayed();
    }

    @OnEditorAction(R.id.password_forgotten_email)
    protected boolean onPasswordEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean shouldHide = false;
        // A hardware Enter arrives as a down and an up event; any non-down Enter event is consumed
        // here, so only the down event sends and a second request is avoided.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            UiUtils.hideKeyboard(this);
            shouldHide = true;
            onSendPasswordButtonClick();
        }
        // False for other actions lets the system handle them.
        return shouldHide;
    }

    @OnClick(R.id.password_forgotten_button)
    protected void onSendPasswordButtonClick() {
        // When validation fails nothing is sent and no dialog appears.
        if (checkForm()) {
            ProgressDialogFragment.showProgress(this, R.string.password_forgotten_progress);
            TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
            NetworkManager.INSTANCE.addTickLiveResetPasswordCall(request, mEmailEdit.getText().toString());
            NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mResetPasswordCallback);
        }
    }

    private boolean checkForm() {

        final String email = mEmailEdit.getText().toString();

        // -1 means no error; an error is a string resource id, which is positive, hence the test
        // below.
        int result = -1;

        if (StringUtils.isNullOrEmpty(email)) {
            result = R.string.password_forgotten_empty_field;
        } else if (!RegexUtils.isEmailValid(email)) {
            result = R.string.password_forgotten_invalid_email;
        }

        if (result > 0) {
            // Shows the message on the field and focuses it so the user can correct it.
            mEmailEdit.setError(getString(result));
            mEmailEdit.requestFocus();
            return false;
        }
        return true;
    }
}
