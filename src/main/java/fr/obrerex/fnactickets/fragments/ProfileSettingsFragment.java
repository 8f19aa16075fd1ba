/*
 * Shows the settings screen. It offers entries for location, terms and privacy policy and, for an
 * authenticated user, profile editing, music analysis and logout, plus a version label. Each entry
 * opens another content fragment, except logout, which asks for confirmation, shows a progress
 * dialog and sends a batched request holding one logout call. mLogoutCallback runs
 * cleanAfterLogout for success, failure and authentication error alike. That method clears the
 * stored session state, starts the vault service with a delete intent, resets custom-home flags in
 * the Realm database and restarts the home screen.
 */
package fr.obrerex.fnactickets.fragments;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.fragments.ProgressDialogFragment;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.tickets.VaultService;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;

public class ProfileSettingsFragment extends BaseFragment {

    @BindView(R.id.settings_edit)
    TextView mSettingsEdit;
    @BindView(R.id.settings_location)
    TextView mSettingsLocation;
    @BindView(R.id.settings_music_analyze)
    TextView mSettingsMusic;
    @BindView(R.id.settings_conditions)
    TextView mSettingsConditions;
    @BindView(R.id.settings_policy)
    TextView mSettingsPolicy;
    @BindView(R.id.settings_logout)
    TextView mSettingsLogout;

    @BindView(R.id.settings_version)
    protected TextView mAppVersionTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_settings;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The action bar title is set through the parent activity, so that activity must support
        // setActionBarTitle.
        getParentActivity().setActionBarTitle(R.string.settings_title);

        mSettingsLocation.setOnClickListener(v -> setContentFragment(LocationFragment.getInstance(LocationFragment.Theme.PROFILE)));

        // Terms and policy each report their display to analytics after navigating.
        mSettingsConditions.setOnClickListener(v -> {
            setContentFragment(new ConditionsWebFragment());
            AnalyticsFacade.INSTANCE.termOfSellsDisplayed();
        });

        mSettingsPolicy.setOnClickListener(v -> {
            setContentFragment(new PolicyWebFragment());
            AnalyticsFacade.INSTANCE.noticesDisplayed();
        });

        // Entries that need an account are drawn in black and get listeners only for an
        // authenticated user. A guest sees them in grey, and no listener is set on them here.
        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {

            mSettingsEdit.setTextColor(getResources().getColor(R.color.black));
            mSettingsEdit.setOnClickListener(v -> setContentFragment(new ProfileEditionFragment()));

            mSettingsMusic.setTextColor(getResources().getColor(R.color.black));
            mSettingsMusic.setOnClickListener(v -> setContentFragment(MusicAnalyzerFragment.getInstance(MusicAnalyzerFragment.Theme.PROFILE)));

            mSettingsLogout.setTextColor(getResources().getColor(R.color.black));
            mSettingsLogout.setOnClickListener(v -> new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogTheme))
                    .setTitle(getString(R.string.logout_popup_title))
                    .setMessage(getString(R.string.logout_popup_message))
                    .setNegativeButton(android.R.string.no, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        // The progress dialog stays up until cleanAfterLogout hides it.
                        ProgressDialogFragment.showProgress(this, R.string.user_account_sign_out_progress);

                        TickLiveRequest tickLiveRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
                        NetworkManager.INSTANCE.addTickAndLiveLogoutCall(tickLiveRequest);
                        // Unlike the call in ProfileFragment, this execute call takes no Realm.
                        // The reply goes to mLogoutCallback.
                        NetworkManager.INSTANCE.executeTickAndLiveRequest(tickLiveRequest, mLogoutCallback);
                    })
                    .show());
        } else {
            mSettingsEdit.setTextColor(getResources().getColor(R.color.fnac_grey));
            mSettingsMusic.setTextColor(getResources().getColor(R.color.fnac_grey));
            mSettingsLogout.setTextColor(getResources().getColor(R.color.fnac_grey));
        }

        mAppVersionTextView.setText(getString(R.string.settings_versionNumber, "4.5.2"));
    }

    /**
     * Builds a dialog with the package name, version name, version code and last update time, and
     * returns true once it is shown. If the package lookup fails, it prints the stack trace and
     * returns false.
     */
    private static boolean showAppInfo(View view) {
        try {
            Context context = view.getContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            new AlertDialog.Builder(context)
                    .setTitle(null)
                    .setMessage(packageInfo.packageName + " v" + packageInfo.versionName
                            + "r" + packageInfo.versionCode + "\n"
                            + DateUtils.formatDateTime(context, packageInfo.lastUpdateTime, 0))
                    .setNeutralButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                    .show();
            return true;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Local sign-out runs in all three outcomes, so the device is signed out even when the server
     * call fails.
     */
    private ITaskCallback<TickLiveResponse> mLogoutCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            // Execute whether successful or not
            cleanAfterLogout();
        }

        @Override
        public void onFailure(Throwable error) {
            // Execute whether successful or not
            cleanAfterLogout();
        }

        @Override
        public void onAuthenticationError() {
            // Execute whether successful or not
            cleanAfterLogout();
        }
    };

    private void cleanAfterLogout() {
        // Hiding the progress dialog needs an attached fragment. The data reset below runs either
        // way.
        if (isAdded()) {
            ProgressDialogFragment.hideProgress(this);
        }

        // Nulls the stored user information, authentication token, custom home configuration and
        // favorites configuration held by DataContainer.
        DataContainer.INSTANCE.saveUserInformation(null);
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.setCustomHomeConfiguration(null);
        DataContainer.INSTANCE.setFavoritesConfiguration(null);

        // The vault delete service needs a Context, so it is skipped when the fragment has none.
        if (getContext() != null) {
            getContext().startService(VaultService.createDeleteIntent(getContext()));
        }

        Realm realm = RealmGuardian.getRealm();
        try {
            RealmGuardian.resetCustomHomeFlagFromEvents(realm, null);
        } finally {
            realm.close();
        }
        // Relaunch app
        if (isAdded()) {
            // Restarts HomeActivity from the current activity's intent when there is one.
            // Otherwise it falls back to replacing the content with a fresh HomeFragment.
            if (getActivity() != null) {
                startActivity(HomeActivity.restart(getActivity().getIntent()));
            } else {
                setContentFragment(new HomeFragment());
            }
        }
    }
}
