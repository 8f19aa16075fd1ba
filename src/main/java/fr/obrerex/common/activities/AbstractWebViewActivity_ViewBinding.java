/*
 * Looks up an AbstractWebViewActivity's two views and writes them into its fields, then clears
 * them on unbind. The stored target doubles as the flag that the bindings are still live.
 */
package fr.obrerex.common.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.tm.fnac.R;

/**
 * Binds the toolbar and WebView of every web view activity. It throws if either view is missing
 * from the layout.
 */
public class AbstractWebViewActivity_ViewBinding implements Unbinder {
  private AbstractWebViewActivity target;

  @UiThread
  public AbstractWebViewActivity_ViewBinding(AbstractWebViewActivity target) {
    // The decor view covers the whole window, so the views are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractWebViewActivity_ViewBinding(AbstractWebViewActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_root, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any second unbind call throw.
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
  }
}
