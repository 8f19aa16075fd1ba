/*
 * Main screen: one container whose content the bottom navigation tabs replace, and which deep
 * links can also fill. Tab taps and deep links both end in setContentFragment. Tab roots
 * (IHomeFragment) clear the back stack and appear without animation, while other screens slide in
 * above them. onBackPressed uses that back stack: it pops while more than one entry remains, then
 * returns to the first tab, then finishes. Storage permission results and activity results are
 * passed on to the fragments, by event and by direct call.
 */
package fr.obrerex.fnactickets.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.BindView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.mapquest.mapping.MapQuest;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.tools.IntentUtils;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.old.MainActivity;
import fr.obrerex.fnactickets.events.MusicScanPermissionEvent;
import fr.obrerex.fnactickets.fragments.EventFragment;
import fr.obrerex.fnactickets.fragments.HomeFragment;
import fr.obrerex.fnactickets.fragments.IncomingEventsFragment;
import fr.obrerex.fnactickets.fragments.LoginFragment;
import fr.obrerex.fnactickets.fragments.ProfileFragment;
import fr.obrerex.fnactickets.fragments.ResultsFragment;
import fr.obrerex.fnactickets.fragments.SearchCategoriesFragment;
import fr.obrerex.fnactickets.interfaces.IHomeFragment;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;

import org.greenrobot.eventbus.EventBus;

/**
 * La classe representante de la vue contenant les fragments pour le bottomeNavigation.
 */
public class HomeActivity extends BaseActivity {

    @BindView(R.id.bottom_navigation_view)
    BottomNavigationViewEx mBottomNavigationView;

    /**
     * With CLEAR_TOP and SINGLE_TOP, an existing instance in the task is brought forward with the
     * activities above it closed and gets the intent in onNewIntent instead of being recreated.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, HomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static Intent restart(Intent i){
        // makeRestartActivityTask builds an intent that clears the task and starts the component
        // as its new root.
        Intent restartIntent = Intent.makeRestartActivityTask(i.getComponent());
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return restartIntent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mBottomNavigationView is used below, so it must already be bound when super.onCreate
        // returns.
        super.onCreate(savedInstanceState);

        // MapQuest.
        MapQuest.start(getApplicationContext());

        // Notifications.
        String deeplink = getIntent().getStringExtra("deeplink");
        // A deeplink extra is read only at first creation and is reopened as a VIEW intent.
        if (savedInstanceState == null && !StringUtils.isNullOrEmpty(deeplink)) {
            IntentUtils.sendViewIntent(this, deeplink);
        }

        // Menu de navigation
        mBottomNavigationView.enableAnimation(false);
        // Only the selected tab shows its label.
        mBottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_SELECTED);
        // Each selection builds a new fragment. The profile tab checks authentication at selection
        // time, showing ProfileFragment if logged in and LoginFragment otherwise. Returning true
        // marks the item selected; an unknown id returns false and is not selected.
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_for_you:
                    setContentFragment(new HomeFragment());
                    return true;
                case R.id.menu_to_come :
                    setContentFragment(new IncomingEventsFragment());
                    return true;
                case R.id.menu_search:
                    setContentFragment(new SearchCategoriesFragment());
                    return true;
                case R.id.menu_profile:
                    if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
                        setContentFragment(new ProfileFragment());
                    } else {
                        setContentFragment(LoginFragment.getInstance(true));
                    }
                    return true;
            }
            return false;
        });

        // Only on first creation; after recreation the fragment manager restores the fragments
        // that were shown.
        if (savedInstanceState == null) {
            mBottomNavigationView.setCurrentItem(0);
            // A deep link that starts the activity opens its screen above the first tab.
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        manageInterstitial();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The music scan asks through the activity: its answer goes out as an event, as in SetupActivity.
        if (requestCode == MainActivity.PERMISSION_STORAGE) {
            // An empty grantResults array, as for an interrupted request, counts as a refusal.
            EventBus.getDefault().post(new MusicScanPermissionEvent(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED));
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached when a SINGLE_TOP intent targets the running instance, so deep links open
        // without a new activity.
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
        Uri intentData = intent.getData();
        String action = intent.getAction();

        // Only VIEW intents with data are handled; the URI host chooses the screen and the last
        // path segment carries the value. For a host equal to the search path string and a path
        // ending in /abc, the search text is abc.
        if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_VIEW) && intentData != null) {
            if (getString(R.string.deeplink_search_path).equals(intentData.getHost())) {
                String search = intentData.getLastPathSegment();

                if (!TextUtils.isEmpty(search)) {
                    // Dans ce cas, l'on utilise le principe des parametres de recherches.
                    SearchMethodParameters searchParameters = new SearchMethodParameters();
                    searchParameters.setQueryText(search);

                    // Redirection vers la result sans TabBar.
                    setContentFragment(ResultsFragment.getInstance(getString(R.string.tabbar_search), true, searchParameters));
                }

            } else if (getString(R.string.deeplink_event_path).equals(intentData.getHost())) {
                String eventCode = intentData.getLastPathSegment();

                // A URI with no path segment opens nothing and leaves the current screen.
                if (!TextUtils.isEmpty(eventCode)) {
                    setContentFragment(EventFragment.getInstance(eventCode));
                }
            }
        }
    }

    /**
     * Syncs the tab bar with a fragment's type; ProfileFragment and LoginFragment both map to the
     * profile tab, and any other type leaves the selection unchanged. setSelectedItemId behaves
     * like a tap, so a change here also goes through the selection listener.
     */
    public void setSelectedItem(Fragment fragment) {
        if (fragment instanceof HomeFragment) {
            mBottomNavigationView.setSelectedItemId(R.id.menu_for_you);
        } else if (fragment instanceof IncomingEventsFragment) {
            mBottomNavigationView.setSelectedItemId(R.id.menu_to_come);
        } else if (fragment instanceof SearchCategoriesFragment) {
            mBottomNavigationView.setSelectedItemId(R.id.menu_search);
        } else if (fragment instanceof ProfileFragment) {
            mBottomNavigationView.setSelectedItemId(R.id.menu_profile);
        } else if (fragment instanceof LoginFragment) {
            mBottomNavigationView.setSelectedItemId(R.id.menu_profile);
        }
    }

    /**
     * Methode permettant la navigation entre les differents fragments du bottomNavigation.
     *
     * @param fragment le nouvelle fragment a afficher.
     */
    public void setContentFragment(@NonNull Fragment fragment) {

        // Creation et mise a jour du statut du flag des animations de transitions.
        final boolean disableAnimation = (fragment instanceof IHomeFragment);

        // Nettoyage de la pile de fragments lorsque le fragment est un parent du menu.
        if (disableAnimation) {
            // Pops every entry, so the root that follows is the only entry left on the stack. The
            // pop is queued ahead of the transaction below and runs first.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (!disableAnimation) {
            transaction.setCustomAnimations(
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left,
                    R.anim.slide_in_from_left,
                    R.anim.slide_out_to_right
            );
        }

        // Every screen, roots included, goes on the back stack. With a root alone the count is 1,
        // so onBackPressed goes to the tab logic rather than popping to an empty container.
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Le resultat est transmis au dernier fragment de la liste, celui qui s'affiche en ce moment.
        Fragment baseFragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1);
        if (baseFragment != null) {
            baseFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: root, then an event screen, gives 2 entries, and back pops to the root; at 1
        // entry back switches to the first tab, and on that tab it finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            // Si un fragment du bas est a l'affichage, au clic sur le bouton de retour nous
            // revenons au fragment initial.
            if (mBottomNavigationView.getCurrentItem() != 0) {
                // Switching to the first tab shows its root again through the selection listener.
                mBottomNavigationView.setCurrentItem(0);
            } else {
                finish();
            }
        }
    }
}
