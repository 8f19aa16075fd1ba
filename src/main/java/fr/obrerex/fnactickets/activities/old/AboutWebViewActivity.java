/*
 * Shows the about screen: a web view with a transparent background, plus two text views holding
 * the version name and build number, formatted through string resources.
 */
package fr.obrerex.fnactickets.activities.old;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import fr.obrerex.common.activities.AbstractWebViewActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.fnactickets.R;

/**
 * The activity to display the information about the application
 */
public class AboutWebViewActivity extends AbstractWebViewActivity {

    @BindView(R.id.about_version)
    protected TextView mVersionTextView;

    @BindView(R.id.about_version_code)
    protected TextView mVersionCodeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar(R.string.about_title);

        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));

        // The version name and build number are literals in this code and are not read from the
        // package at run time.
        mVersionTextView.setText(getString(R.string.about_version_formatter, "4.5.2"));
        mVersionCodeTextView.setText(getString(R.string.about_build_formatter, 51));

        // The event is logged in onCreate, so it is sent again each time the activity is
        // recreated, for example on rotation.
        AnalyticsFacade.INSTANCE.aboutDisplayed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected String getWebViewBaseUrl() {
        return "";
    }

}
