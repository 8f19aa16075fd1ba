/*
 * Gives the base web fragment a fixed address for the personal data policy page, and sets the
 * action bar title to the notices string once the view is created.
 */
package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import fr.obrerex.fnactickets.R;

/**
 * the fragment displaying Fnac policy.
 */
public class PolicyWebFragment extends BaseWebFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParentActivity().setActionBarTitle(this.getString(R.string.notices_title));
    }

    @Override
    protected String getWebViewBaseUrl() {
        return "https://www.fnacspectacles.com/service/donnees-personnelles-8115529374169737380-lt.htm";
    }
}
