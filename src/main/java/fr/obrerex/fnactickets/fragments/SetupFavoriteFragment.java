/*
 * Last setup step. It sets a toolbar title with no icon or subtitle (both passed as 0) and hides
 * the pager indicator. Next opens the home activity and finishes the setup activity.
 */
package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.activities.SetupActivity;

public class SetupFavoriteFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setup_favorite;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SetupActivity) getParentActivity()).setToolbarTitle(false, 0, R.string.tuto_favourite_title, 0);
        ((SetupActivity) getParentActivity()).hidePagerIndicator();
    }

    @OnClick(R.id.mNextButton)
    protected void goToHomeActivity() {
        // The setup activity is finished after starting home, so going back does not return to
        // setup.
        startActivity(HomeActivity.getIntent(getContext()));
        getParentActivity().finish();
    }
}
