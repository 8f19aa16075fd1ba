package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import fr.obrerex.fnactickets.R;

/**
 * Displays the terms and conditions (CGV) web page.
 *
 */
public class ConditionsWebFragment extends BaseWebFragment {

    /**
     * Change App title.
     *
     * @param view               post creation view.
     * @param savedInstanceState saved state.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super, so the action bar shows the conditions title each time the view is
        // created.
        getParentActivity().setActionBarTitle(getString(R.string.conditions_title));
    }

    /**
     * Get terms and conditions Url.
     */
    @Override
    protected String getWebViewBaseUrl() {
        // A fixed page that takes no arguments.
        return "https://android.tickets.example/editorial.do?page=cgv";
    }
}
