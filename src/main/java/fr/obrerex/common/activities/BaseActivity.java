/*
 * Shared base for the app's screens: onCreate styles the recents-task entry, inflates the subclass
 * layout, binds views and starts analytics, while helpers cover the action bar, fragment swaps,
 * event navigation, Custom Tabs and package checks. Interstitial overlays are chosen from Realm
 * records plus flags and counters kept in the DataContainer singleton, which event clicks and
 * overlay dismissals update and manageInterstitial reads back. An expired session clears the
 * stored user data and opens login with a private request code, so that an OK result from login
 * reaches the onAuthenticatedAgain hook.
 */
package fr.obrerex.common.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.text.Html;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.activities.LoginActivity;
import fr.obrerex.fnactickets.activities.old.EventDetailsActivity;
import fr.obrerex.fnactickets.activities.old.SearchResultsActivity;
import fr.obrerex.fnactickets.interfaces.IEventListener;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.Tracker;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmInterstitial;
import fr.obrerex.fnactickets.models.tickets.VaultService;
import fr.obrerex.fnactickets.views.InterstitialView;
import fr.tm.fnac.R;

import io.realm.Realm;

@SuppressWarnings("WeakerAccess")
public abstract class BaseActivity extends AppCompatActivity implements IEventListener {

    public static final String TAG = "FNAC";
    /**
     * Request code passed to startLoginActivity when the session expires; onActivityResult matches
     * it to call onAuthenticatedAgain.
     */
    private static final int REQUEST_AUTH_TOKEN_EXPIRED = 403;

    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * When true, dispatchTouchEvent swallows every touch, so no view in this activity gets input
     * until it is set back to false.
     */
    public boolean mDisplayBlocked = false;

    /**
     * Subclasses return the layout resource inflated by onCreate before view binding.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Launcher icon, app name and a brand color are used for this task's entry in the
            // recents screen, which needs API 21.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            ActivityManager.TaskDescription taskDescription =
                    new ActivityManager.TaskDescription(getString(R.string.common_app_name), icon, getResources().getColor(R.color.buttercup));
            setTaskDescription(taskDescription);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The method is looked up and invoked by reflection on API 24 and later; any
                // failure is printed and ignored, so creation goes on.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setContentView(getLayoutId());
        // Binding has to follow setContentView, since the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);

        mFirebaseAnalytics = Tracker.INSTANCE.init(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mDisplayBlocked) {
            return super.dispatchTouchEvent(ev);
        }
        // Returning true marks the event as consumed without passing it to the view tree.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying the expired-token request code counts as a new login;
        // a cancelled login leaves the hook uncalled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_AUTH_TOKEN_EXPIRED) {
                onAuthenticatedAgain();
            }
        }
    }

    /**
     * Empty hook for subclasses to reload data after the user logs in again.
     */
    protected void onAuthenticatedAgain() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled;
        int itemId = item.getItemId();
        switch (itemId) {
            // The action bar's up arrow acts like the back button instead of relying on a parent
            // activity declaration.
            case android.R.id.home:
                onBackPressed();
                isHandled = true;
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
                break;
        }

        return isHandled;
    }

    /**
     * Determine whether the application concerns Fnac users by checking the "useFnacRules" boolean resource.
     *
     * @return true if the application concerns Fnac users, false otherwise.
     */
    public boolean isFnacFlavor() {
        return getResources().getBoolean(R.bool.useFnacRules);
    }

    protected void initActionBar() {
        // -1 marks "no title", so the title is left untouched and only the up arrow is enabled.
        initActionBar(-1);
    }

    protected void initActionBar(@StringRes int titleId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setActionBarTitle(titleId);
        }
    }

    public void setActionBarTitle(@StringRes int titleId) {
        if (titleId != -1) {
            setActionBarTitle(getString(titleId));
        }
    }

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            // A layout may supply its own toolbar title view; when it exists the built-in title is
            // hidden so the text is not drawn twice.
            TextView toolbarTitleView = (TextView) findViewById(R.id.common_toolbar_title);

            if (toolbarTitleView != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                toolbarTitleView.setText(title);
            } else {
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setTitle(title);
            }
        }
    }

    public void setActionBarSubtitle(String subtitle) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    public void setActionBarColor(@ColorRes int colorRes) {
        if (getSupportActionBar() != null) {
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(colorRes));
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
        }
    }

    /**
     * The keyboard is hidden first so it does not linger over the incoming fragment.
     */
    protected final void replaceFragment(int containerId, BaseFragment fragment, boolean addToBackStack) {
        UiUtils.hideKeyboard(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.replace(containerId, fragment);

        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }

        // Committing with state loss allowed avoids an exception when this runs after the activity
        // saved its state, at the cost that the change may be dropped on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public void onEventClick(RealmEvent realmEvent, String location) {
        // Group entries open a filtered result list; single events open their details page.
        if (realmEvent.isGroup()) {
            onGroupClick(realmEvent);
        } else {
            onEventClick(realmEvent.getId(), location);
        }
    }

    private void onGroupClick(RealmEvent group) {
        // Start SearchResultsActivity to display the event's group.
        Intent intent = new Intent(this, SearchResultsActivity.class);
        // The group name may contain HTML, so it is turned into plain text for the title.
        intent.putExtra("EXTRA_CUSTOM_TITLE", Html.fromHtml(group.getName()).toString());
        // Sorting is switched off for group listings and the group id acts as the filter.
        intent.putExtra("EXTRA_SORTING_OPTION_AVAILABLE", false);
        intent.putExtra("EXTRA_GROUP_ID", group.getGroupId());
        startActivity(intent);
    }

    /**
     * Starts {@link EventDetailsActivity} activity for the specified event, passing the location
     * where the event ID is originating from.
     *
     * @param eventId the ID of the event to show details for.
     * @param origin the origin/location the user last clicked the event,
     *               i.e. test :"home_sale_begin", "search_results", "venue", "favorites", etc...
     */
    public void onEventClick(String eventId, String origin) {
        // Raising the visited count here is what the count interstitial compares with its target.
        DataContainer.INSTANCE.increaseVisitedEventsCount();

        Intent intent = new Intent(this, EventDetailsActivity.class);
        intent.putExtra("EXTRA_EVENT_ID", eventId);
        intent.putExtra("INTENT_EVENT_ORIGIN", origin);
        startActivity(intent);
    }

    /**
     * Displays an interstitial according to the current user activity.
     */
    protected void manageInterstitial() {
        // Priority goes to the launch interstitial, then the timer one, then the count one; a
        // later kind is only looked at once every earlier kind was closed.
        Realm realm = RealmGuardian.getRealm();

        boolean showTimeInterstitial = checkTimeInterstitial(realm);
        boolean showCountInterstitial = checkCountInterstitial(realm);

        ViewGroup rootContainer = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        View currentInterstitial = rootContainer.findViewById(R.id.interstitial_view);
        RealmInterstitial realmInterstitial = null;

        if (!DataContainer.INSTANCE.isLaunchInterstitialClosed()) {
            realmInterstitial = RealmGuardian.getActiveInterstitial(realm, "start");
        } else if (!DataContainer.INSTANCE.isTimeInterstitialClosed() || showTimeInterstitial) {
            realmInterstitial = RealmGuardian.getActiveInterstitial(realm, "timer");
            DataContainer.INSTANCE.setTimeInterstitialClosed(false);
        } else if (!DataContainer.INSTANCE.isCountInterstitialClosed() || showCountInterstitial) {
            realmInterstitial = RealmGuardian.getActiveInterstitial(realm, "count");
            DataContainer.INSTANCE.setCountInterstitialClosed(false);
        }

        // An overlay already on screen is kept when its tag matches the chosen category, replaced
        // when it differs, and removed when nothing is chosen.
        if (currentInterstitial != null && realmInterstitial != null && !currentInterstitial.getTag().equals(realmInterstitial.getTriggerCategory())) {
            rootContainer.removeView(currentInterstitial);
            displayInterstitial(realmInterstitial);
        } else if (currentInterstitial == null && realmInterstitial != null) {
            displayInterstitial(realmInterstitial);
        } else if (currentInterstitial != null && realmInterstitial == null) {
            rootContainer.removeView(currentInterstitial);
        }

        // The Realm opened at the top is closed here, after every lookup that needs it is done.
        realm.close();
    }

    private boolean checkTimeInterstitial(Realm realm) {
        RealmInterstitial timeInterstitial = RealmGuardian.getActiveInterstitial(realm, "timer");
        long timeElapsed = System.currentTimeMillis() - DataContainer.INSTANCE.getAppStartupTime();
        // The target is in minutes: a target of 5 fires once more than 5 * 60 * 1000 = 300000 ms
        // have passed since the stored startup time.
        return timeInterstitial != null && timeElapsed > timeInterstitial.getTriggerTarget() * 60 * 1000;
    }

    private boolean checkCountInterstitial(Realm realm) {
        RealmInterstitial countInterstitial = RealmGuardian.getActiveInterstitial(realm, "count");
        // Fires once the visited-event count reaches the target. Only the onEventClick methods
        // raise that count, so group clicks never count.
        return countInterstitial != null && countInterstitial.getTriggerTarget() <= DataContainer.INSTANCE.getVisitedEventsCount();
    }

    /**
     * The overlay is added over the whole content area and tagged with its category so
     * manageInterstitial can tell which one is shown.
     */
    private void displayInterstitial(RealmInterstitial realmInterstitial) {
        ViewGroup rootContainer = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);

        final InterstitialView interstitialView = new InterstitialView(this);
        interstitialView.setInterstitial(realmInterstitial);
        interstitialView.setId(R.id.interstitial_view);
        interstitialView.setTag(realmInterstitial.getTriggerCategory());

        final String triggerCategory = realmInterstitial.getTriggerCategory();
        final String linkUrl = realmInterstitial.getLinkUrl();

        View closeButton = interstitialView.findViewById(R.id.closeButton);
        // Closing removes the overlay, records the dismissal and then calls the
        // onInterstitialClosed hook.
        closeButton.setOnClickListener(v -> {
            removeInterstitialView(rootContainer, interstitialView, triggerCategory);
            onInterstitialClosed();
        });

        View interstitialImage = interstitialView.findViewById(R.id.interstitialImage);
        // Tapping the image also records the dismissal but skips onInterstitialClosed, handing the
        // link to HomeActivity as a deeplink extra.
        interstitialImage.setOnClickListener(v -> {
            removeInterstitialView(rootContainer, interstitialView, triggerCategory);

            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("deeplink", linkUrl);
            startActivity(intent);
            // The screen under it is left, as on any other way out.
            finish();
        });

        rootContainer.addView(interstitialView);
    }

    /**
     * Empty hook that runs only after the close button dismisses an interstitial.
     */
    public void onInterstitialClosed() {

    }

    private void removeInterstitialView(ViewGroup rootContainer, InterstitialView interstitialView, String category) {
        rootContainer.removeView(interstitialView);

        // Each dismissal resets the matching trigger: closing the timer overlay restarts the
        // elapsed-time clock and closing the count overlay zeroes the visited-event count, so each
        // can fire again later. Any category other than "start" or "timer" is handled as the count
        // kind.
        switch (category) {
            case "start": {
                DataContainer.INSTANCE.setLaunchInterstitialClosed(true);
                break;
            }
            case "timer": {
                DataContainer.INSTANCE.setTimeInterstitialClosed(true);
                DataContainer.INSTANCE.resetAppStartupTime();
                break;
            }
            default: {
                DataContainer.INSTANCE.setCountInterstitialClosed(true);
                DataContainer.INSTANCE.resetVisitedEventsCount();
                break;
            }
        }
    }

    protected final void startLoginActivity(int requestCode) {
        Intent userIntent = new Intent(this, LoginActivity.class);
        startActivityForResult(userIntent, requestCode);
    }

    /**
     * The realm argument may be null; the reset below then opens and closes its own instance,
     * otherwise the caller's instance is used and stays the caller's to close.
     */
    protected void onAuthenticationTokenExpired(@Nullable Realm realm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme));
        builder.setMessage(R.string.common_expired_session);
        builder.setPositiveButton(R.string.common_close, (dialog, which) -> {
            // Stored user, token, custom home and favorites settings are cleared before login so
            // the next session starts with none of them.
            DataContainer.INSTANCE.saveUserInformation(null);
            DataContainer.INSTANCE.setAuthenticationToken(null);
            DataContainer.INSTANCE.setCustomHomeConfiguration(null);
            DataContainer.INSTANCE.setFavoritesConfiguration(null);

            // A service intent built by VaultService handles the delete request for stored
            // tickets.
            startService(VaultService.createDeleteIntent(this));

            if (realm == null) {
                Realm localRealm = RealmGuardian.getRealm();
                // Both the success and error callbacks close the locally opened realm, so it is
                // released whichever way the reset ends.
                RealmGuardian.resetCustomHomeFlagFromEvents(localRealm,
                        () -> localRealm.close(),
                        error -> localRealm.close());
            } else {
                RealmGuardian.resetCustomHomeFlagFromEvents(realm, null);
            }

            // Login is started with the expired-token code so a successful result reaches
            // onAuthenticatedAgain.
            startLoginActivity(REQUEST_AUTH_TOKEN_EXPIRED);
        });

        builder.show();
    }

    /**
     * Opens the specified url in a Chrome Custom Tab.
     */
    public void openUrlInChromeTab(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    public boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is turned into false.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
