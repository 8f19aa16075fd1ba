package fr.obrerex.common.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import fr.tm.fnac.R;

import java.util.Map;

/**
 * An activity showing one web page under a toolbar. Subclasses choose the start URL, the allowed
 * and redirection URLs, and any extra headers; it is the activity form of BaseWebFragment.
 */
public abstract class AbstractWebViewActivity extends BaseActivity {

    private static final String TAG = AbstractWebViewActivity.class.getName();

    @BindView(R.id.common_toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.webview_root)
    protected WebView mWebView;

    /**
     * Subclasses with a layout of their own override this; it must hold common_toolbar and
     * webview_root.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the content and binds the views.
        super.onCreate(savedInstanceState);

        // Subclasses call initActionBar after this, which needs the support action bar.
        setSupportActionBar(mToolbar);

        // JavaScript is on, but file URLs may not reach other files or origins.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Loading URL " + url);

                // A redirection URL is handed to the app and is never loaded.
                if (isAllowedUrl(url)) {
                    if (isAppRedirectionUrl(url)) {
                        onAppRedirectionUrlReceived();
                    } else {
                        loadUrl(url);
                    }
                } else {
                    Log.i(TAG, "URL " + url + " will not be loaded per developer request");
                }

                return true;
            }
        });

        // getWebViewBaseUrl may finish the activity and return null (BookingWebActivity).
        String url = getWebViewBaseUrl();
        if (!TextUtils.isEmpty(url) && !isFinishing()) {
            loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, then leaves the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * With null headers the plain loadUrl overload is used.
     */
    public void loadUrl(String url) {
        Map<String, String> headers = getAdditionalHeaders();
        if (headers == null) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl(url, headers);
        }
    }

    /**
     * The URL loaded when the screen opens. Null or empty loads nothing.
     */
    protected abstract String getWebViewBaseUrl();

    /**
     * Some URLs are outside the web view's scope and are not loaded. By default every URL is.
     */
    protected boolean isAllowedUrl(String url) {
        return true;
    }

    /**
     * True for a URL the app handles itself instead of loading it. By default none is.
     */
    protected boolean isAppRedirectionUrl(String url) {
        return false;
    }

    /**
     * Called instead of loading a URL for which isAppRedirectionUrl is true.
     */
    protected void onAppRedirectionUrlReceived() {
    }

    /**
     * Returning null means requests carry no extra headers.
     */
    protected Map<String, String> getAdditionalHeaders() {
        return null;
    }
}
