/*
 * Shows the terms-of-sale page in a web view with its own layout and title, and reports the
 * display to analytics.
 */
package fr.obrerex.fnactickets.activities.old;

import android.os.Bundle;

import fr.obrerex.common.activities.AbstractWebViewActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.fnactickets.R;

public class ConditionsWebViewActivity extends AbstractWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initActionBar(R.string.conditions_title);

        // Reported on every creation, including recreation after a configuration change.
        AnalyticsFacade.INSTANCE.termOfSellsDisplayed();
    }

    /***********
     * Override
     ***********/

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conditions;
    }

    @Override
    protected String getWebViewBaseUrl() {

        return "https://tickets-mobile.example/editorial.do?page=cgv";
    }
}
