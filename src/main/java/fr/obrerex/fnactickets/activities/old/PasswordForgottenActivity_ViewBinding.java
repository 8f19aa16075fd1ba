/*
 * Connects the password screen's toolbar and email field by id, forwards the field's editor
 * actions to onPasswordEditorAction and the button's clicks to onSendPasswordButtonClick. The
 * listener views are kept in fields so unbind can detach them.
 */
package fr.obrerex.fnactickets.activities.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class PasswordForgottenActivity_ViewBinding implements Unbinder {
  private PasswordForgottenActivity target;

  private View emailEditView;

  private View sendPasswordButtonView;

  @UiThread
  public PasswordForgottenActivity_ViewBinding(PasswordForgottenActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordForgottenActivity_ViewBinding(final PasswordForgottenActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    // One lookup serves both the field binding and the editor listener, so the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.password_forgotten_email, "field 'mEmailEdit' and method 'onPasswordEditorAction'");
    target.mEmailEdit = Utils.castView(view, R.id.password_forgotten_email, "field 'mEmailEdit'", TextView.class);
    emailEditView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onPasswordEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_forgotten_button, "method 'onSendPasswordButtonClick'");
    sendPasswordButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which limits duplicate reset requests
    // from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendPasswordButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordForgottenActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEmailEdit = null;

    ((TextView) emailEditView).setOnEditorActionListener(null);
    emailEditView = null;

    sendPasswordButtonView.setOnClickListener(null);
    sendPasswordButtonView = null;
  }
}
