/*
 * Fragment pager adapter bound to the given FragmentManager that reports zero pages and returns
 * null for every position.
 */
package fr.obrerex.fnactickets.adapters.setup;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SetupPagerAdapter extends FragmentPagerAdapter {

    public SetupPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
