package fr.obrerex.fnactickets.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.viewpagerindicator.CirclePageIndicator;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.old.MainActivity;
import fr.obrerex.fnactickets.events.MusicScanPermissionEvent;
import fr.obrerex.fnactickets.fragments.LocationFragment;
import fr.obrerex.fnactickets.fragments.LoginFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity gerant les differents fragments de setup.
 */
public class SetupActivity extends BaseActivity {

    // Injection
    @BindView(R.id.common_toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.mPagerIndicator)
    protected CirclePageIndicator mPagerIndicator;

    private BaseFragment mFragment;

    /**
     * Un adapter factice alimentant l'indicateur de pages.
     */
    private PagerAdapter mDummyAdapter = new PagerAdapter() {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return getPageTitle(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }

        @Override
        public int getCount() {
            // Sets the number of dots. Positions passed to setPagerIndicatorPosition should stay
            // in 0..3.
            return 4;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return false;
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ViewPager factice pour alimenter l'indicateur de pages.
        ViewPager dummyViewPager = new ViewPager(this);
        dummyViewPager.setAdapter(mDummyAdapter);
        mPagerIndicator.setViewPager(dummyViewPager);

        // Toolbar principal.
        setSupportActionBar(mToolbar);

        // Setup starts on login, without a back stack entry.
        setContentFragment(LoginFragment.getInstance(false), false);
    }

    @Override
    public void onBackPressed() {
        // Back from LocationFragment shows a new LoginFragment instead of the default handling.
        if (mFragment instanceof LocationFragment) {
            setContentFragment(LoginFragment.getInstance(false), false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Methode s'occupant de la mise a jour du fragment principal.
     *
     * @param fragment L'instance du nouveau fragment.
     */
    public void setContentFragment(BaseFragment fragment, boolean addToBackStack) {
        // mFragment records the current fragment for onBackPressed. The toolbar is hidden only for
        // LoginFragment.
        mFragment = fragment;
        mToolbar.setVisibility(fragment instanceof LoginFragment ? View.GONE : View.VISIBLE);
        replaceFragment(R.id.mContainer, fragment, addToBackStack);
    }

    /**
     * Simple methode permettent de cacher le viewPager.
     */
    public void hidePagerIndicator() {
        mPagerIndicator.setVisibility(View.GONE);
    }

    /**
     * Methode permettent de simuler la position de notre setup avec le viewPager.
     */
    public void setPagerIndicatorPosition(int position) {
        mPagerIndicator.setVisibility(View.VISIBLE);
        mPagerIndicator.setCurrentItem(position);
    }

    /**
     * Methode d'encapsulation pour la gestion de notre Toolbar.
     *
     * @param shouldDisplayBack   Pour activer le bouton de retour.
     * @param resourceImageTitle  Une image a afficher dans le layout de la Toolbar. (Remplace le
     *                            texte).
     * @param resourceLabelTitle  L'identifiant du texte a afficher.
     * @param resourceLabelDetail L'identifiant du sous texte a afficher.
     */
    public void setToolbarTitle(boolean shouldDisplayBack, @DrawableRes int resourceImageTitle, @StringRes int resourceLabelTitle, @StringRes int resourceLabelDetail) {

        // This relies on mToolbar having been set as the action bar in onCreate; before that the
        // action bar is null.
        getSupportActionBar().show();

        // Back button.
        ImageView backButton = mToolbar.findViewById(R.id.mBackButton);
        backButton.setVisibility(shouldDisplayBack ? View.VISIBLE : View.GONE);
        // The listener is replaced on each call. It goes through onBackPressed, so the
        // LocationFragment rule applies.
        backButton.setOnClickListener(v -> onBackPressed());

        // Titre
        ImageView imageTitle = mToolbar.findViewById(R.id.mImageTitle);

        // A value of 0 means no resource; Android never assigns 0 as a resource id.
        if (resourceImageTitle != 0) {
            imageTitle.setVisibility(View.VISIBLE);
            imageTitle.setImageResource(resourceImageTitle);
        } else {
            imageTitle.setVisibility(View.GONE);
        }

        TextView title = mToolbar.findViewById(R.id.mTitle);
        TextView subtitle = mToolbar.findViewById(R.id.mSubTitle);

        if (resourceLabelTitle != 0) {
            title.setVisibility(View.VISIBLE);
            title.setText(resourceLabelTitle);

            if (resourceLabelDetail != 0) {
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(resourceLabelDetail);
            } else {
                // INVISIBLE keeps the subtitle's space while a title is shown. Both views are GONE
                // when there is no title.
                subtitle.setVisibility(View.INVISIBLE);
            }
        } else {
            title.setVisibility(View.GONE);
            subtitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to whatever fragment is in mContainer.
        getSupportFragmentManager().findFragmentById(R.id.mContainer).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Le resultat de la permission de scan musical est diffuse par un event.
        if (requestCode == MainActivity.PERMISSION_STORAGE) {
            MusicScanPermissionEvent event = new MusicScanPermissionEvent(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            EventBus.getDefault().post(event);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
