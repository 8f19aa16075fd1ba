/*
 * Binds AboutWebViewActivity's two version text views on top of
 * AbstractWebViewActivity_ViewBinding, which receives the same target and root first.
 */
package fr.obrerex.fnactickets.activities.old;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import fr.obrerex.common.activities.AbstractWebViewActivity_ViewBinding;
import fr.obrerex.fnactickets.R;

public class AboutWebViewActivity_ViewBinding extends AbstractWebViewActivity_ViewBinding {
  private AboutWebViewActivity target;

  @UiThread
  public AboutWebViewActivity_ViewBinding(AboutWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutWebViewActivity_ViewBinding(AboutWebViewActivity target, View source) {
    // Runs the parent binding first on the same root, so inherited view fields are set before this
    // level's own lookups.
    super(target, source);

    // Keeps its own typed reference, separate from the parent's, so this level can check and clear
    // itself.
    this.target = target;

    target.mVersionTextView = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'mVersionTextView'", TextView.class);
    target.mVersionCodeTextView = Utils.findRequiredViewAsType(source, R.id.about_version_code, "field 'mVersionCodeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutWebViewActivity target = this.target;
    // A second unbind throws here, before any field is touched or the parent is called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionTextView = null;
    target.mVersionCodeTextView = null;

    // The parent's unbind is called last, after this level's two fields are nulled.
    super.unbind();
  }
}
