package fr.obrerex.fnactickets.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import fr.obrerex.common.activities.AbstractWebViewActivity;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.IHomeFragment;

import java.util.Map;

/**
 * A WebView fragment. Subclasses choose the start URL, the allowed and redirection URLs, and any
 * extra headers.
 */
public abstract class BaseWebFragment extends BaseFragment {

    /**
     * The log tag, shared with the web view activity
     */
    private static final String TAG = AbstractWebViewActivity.class.getName();

    /**
     * The webView used to display content
     */
    @BindView(R.id.webview_root)
    protected WebView mWebView;

    /**
     * Main toolbar
     */
    @BindView(R.id.common_toolbar)
    protected Toolbar mToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Home fragments keep their own menu. All other screens get only the close-webview menu.
        if (!(this instanceof IHomeFragment)) {
            menu.clear();
            inflater.inflate(R.menu.web, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.close_webview) {
            getParentActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getParentActivity().setActionBarTitle("");

        // JavaScript is on, but file URLs may not reach other files or origins.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Loading URL " + url);

                // Tries to catch certain redirection URL to tells the application to perform
                // some other job.
                if (isAllowedUrl(url)) {
                    // A redirection URL is handed to the app and is never loaded.
                    if (isAppRedirectionUrl(url))
                        BaseWebFragment.this.onAppRedirectionUrlReceived();
                    else
                        loadUrl(url);
                } else {
                    Log.i(TAG, "URL " + url +
                            " will not be loaded per developer request");
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // The loading state is set when each page starts and cleared when it finishes.
                setLoading(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                setLoading(false);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });

        loadUrl(getWebViewBaseUrl());
    }

    /**
     * With null headers the plain loadUrl overload is used.
     */
    public void loadUrl(String pUrl) {
        Map<String, String> map = getAdditionalHeaders();
        if (map == null)
            mWebView.loadUrl(pUrl);
        else
            mWebView.loadUrl(pUrl, map);
    }

    /**
     * <p>
     * Method invoked when the fragment is about to load an app redirection URL.
     * The fragment has caught that Url and must now
     * tell the application to perform some other job.
     * </p>
     */
    protected void onAppRedirectionUrlReceived() {
    }

    /**
     * Method invoked when the application want to load certain URL.
     * Some URL aren't in the WebView scope and should be removed/prevented.
     *
     * @param pUrl The URL to load
     * @return True if URL can be loaded within the WebView, false otherwise
     */
    protected boolean isAllowedUrl(String pUrl) {
        // By default every URL may load. Subclasses override this to block some.
        return true;
    }

    /**
     * Method that subclasses implement to define the base URL
     * that will be loaded.
     *
     * @return The URL that will be requested
     */
    protected abstract String getWebViewBaseUrl();

    /**
     * <p>
     * Checks if the URL for this particular request is an app redirection URL.
     * </p>
     *
     * @param pUrl The URL to check
     * @return True in case this URL is an app redirection URL, false otherwise
     */
    protected boolean isAppRedirectionUrl(String pUrl) {
        // By default no URL counts as a redirection.
        return false;
    }

    /**
     * Returning null means requests carry no extra headers.
     */
    protected Map<String, String> getAdditionalHeaders() {
        return null;
    }
}
