/*
 * A BaseFragment for subclasses whose host activity is cast to MainActivity.
 */
package fr.obrerex.common.fragments;

import fr.obrerex.fnactickets.activities.old.MainActivity;

public abstract class DrawerFragment extends BaseFragment {

    protected final MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

}
