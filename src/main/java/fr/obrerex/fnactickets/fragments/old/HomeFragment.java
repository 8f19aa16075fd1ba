/*
 * Hosts the home screen: a search view, a button that opens the search screen, and a ViewPager
 * whose tabs are built from the home_titles string array and the home_icons resource array. The
 * inner pager adapter maps tab positions to the featured, custom, categories and members
 * fragments. Two listeners keep the selected tab and the current page in step. A Realm instance is
 * opened in onViewCreated and closed in onDestroyView.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.fragments.DrawerFragment;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.old.SearchActivity;
import fr.obrerex.fnactickets.models.RealmGuardian;

import io.realm.Realm;

@Deprecated
public class HomeFragment extends DrawerFragment {

    @BindView(R.id.home_search_view)
    SearchView mSearchView;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    /**
     * Opened in onViewCreated and closed in onDestroyView; nothing else in this class reads it.
     */
    private Realm mRealm;

    /**
     * Kept as a field so onDestroyView can detach the same listener instance from the pager.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.old_fragment_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsFacade.INSTANCE.homeDisplayed();

        mRealm = RealmGuardian.getRealm();

        setHasOptionsMenu(true);

        getMainActivity().initialiseToolbar(false, true, -1);

        String[] homeTitles = getResources().getStringArray(R.array.home_titles);
        // The page count comes from the titles array, so the number of pages and the number of
        // tabs both equal the length of home_titles.
        HomePagerAdapter adapter = new HomePagerAdapter(getChildFragmentManager(), homeTitles);
        mPager.setAdapter(adapter);

        // Icon ids are read by the same index as the titles, and an id of 0 leaves the tab without
        // an icon. The array is recycled after the loop.
        TypedArray iconArray = getResources().obtainTypedArray(R.array.home_icons);
        for (int i = 0; i < homeTitles.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            mTabLayout.addTab(tab);
            tab.setCustomView(R.layout.view_home_tab);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.mTextView);
            textView.setText(homeTitles[i]);
            int iconRes = iconArray.getResourceId(i, 0);
            if (iconRes != 0)
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), iconRes), null);
        }
        iconArray.recycle();

        // Tab to page. Selecting a tab moves the pager, which fires onPageSelected and selects the
        // same tab again. That call lands in onTabReselected, which does nothing, so the two
        // listeners stop there.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Page to tab, for swipes. A null tab, for a position beyond the tab count, is
            // ignored.
            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = mTabLayout.getTabAt(position);
                if (tab != null)
                    tab.select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mPager.addOnPageChangeListener(mOnPageChangeListener);

        // Shows the search view expanded from the start.
        mSearchView.onActionViewExpanded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mPager != null)
            mPager.removeOnPageChangeListener(mOnPageChangeListener);

        if (mRealm != null)
            mRealm.close();
    }

    @OnClick(R.id.button_search_view)
    public void onSearchClicked() {
        startActivity(new Intent(getContext(), SearchActivity.class));
    }

    public class HomePagerAdapter extends FragmentPagerAdapter {

        private final int mPagesCount;
        private String[] mTitles;

        /**
         * Keeps a reference to the titles array passed in; its length is the page count.
         */
        HomePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            mTitles = titles;
            mPagesCount = mTitles.length;
        }

        /**
         * Creates a new fragment for the position: 1 gives custom, 2 categories, 3 members, and 0
         * or any other position the featured list.
         */
        @Override
        public BaseFragment getItem(int position) {
            BaseFragment f;
            switch (position) {
                case 2:
                    f = new HomeCategoriesFragment();
                    break;
                case 3:
                    f = new HomeMembersFragment();
                    break;
                case 1:
                    f = new CustomHomeFragment();
                    break;
                default:
                    f = new HomeFeaturedFragment();
                    break;
            }
            return f;
        }

        @Override
        public int getCount() {
            return mPagesCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Assumes the position lies within the titles array.
            return mTitles[position];
        }
    }
}
