/*
 * Shows a notices page in a web view under a titled, transparent action bar and records an
 * analytics event; getWebViewBaseUrl supplies the fixed page address to AbstractWebViewActivity.
 */
package fr.obrerex.fnactickets.activities.old;

import android.os.Bundle;

import fr.obrerex.common.activities.AbstractWebViewActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.fnactickets.R;

public class NoticesWebViewActivity extends AbstractWebViewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar(R.string.notices_title);
        setActionBarColor(R.color.transparent);

        AnalyticsFacade.INSTANCE.noticesDisplayed();
    }

    @Override
    protected String getWebViewBaseUrl() {
        return "https://www.shows.example/service/donnees-personnelles-8115529374169737380-lt.htm";
    }
}
