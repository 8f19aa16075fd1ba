/*
 * Binds the login layout's views by id to the fragment's fields and routes their click and editor
 * actions to the fragment's handler methods, then undoes all of it in unbind. The constructor
 * looks up each required view, casts it to the field's type, and attaches a listener that calls
 * one handler. Each view with a listener is also kept in a field of this class, so unbind can
 * detach the listener after the fragment's own fields are cleared.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LoginFragment target;

  /**
   * These six views keep their listeners until unbind; the forgotten-password view has no field on
   * the fragment and is reachable only from here.
   */
  private View settingsView;
  private View passwordView;
  private View loginButtonView;
  private View registerButtonView;
  private View ignoreView;
  private View forgottenView;

  /**
   * A required view that is missing from the layout, or has the wrong type, fails here at bind
   * time instead of later as a null field.
   */
  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLoginLayout = Utils.findRequiredView(source, R.id.login_layout, "field 'mLoginLayout'");
    target.mLoginBackground = Utils.findRequiredViewAsType(source, R.id.mLoginBackground, "field 'mLoginBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_settings, "field 'mLoginSettings' and method 'onSettingsClick'");
    target.mLoginSettings = Utils.castView(view, R.id.login_settings, "field 'mLoginSettings'", ImageView.class);
    settingsView = view;
    // Debouncing listeners drop rapid repeated clicks, so a double tap on the login button doesn't
    // send two batched requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
    target.mLoginTitle = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'mLoginTitle'", TextView.class);
    target.mLoginSubtitle = Utils.findRequiredViewAsType(source, R.id.login_subtitle, "field 'mLoginSubtitle'", TextView.class);
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'mEmailEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_password, "field 'mPasswordEdit' and method 'onPasswordEditorAction'");
    target.mPasswordEdit = Utils.castView(view, R.id.login_password, "field 'mPasswordEdit'", TextView.class);
    passwordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id and key event are forwarded; the TextView argument is dropped because
        // the handler's signature doesn't take it.
        return target.onPasswordEditorAction(p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "field 'mLoginButton' and method 'onLogin'");
    target.mLoginButton = Utils.castView(view, R.id.login_button, "field 'mLoginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_button, "field 'mRegisterButton' and method 'onRegister'");
    target.mRegisterButton = Utils.castView(view, R.id.register_button, "field 'mRegisterButton'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ignore, "field 'mIgnoreLogin' and method 'onIgnore'");
    target.mIgnoreLogin = Utils.castView(view, R.id.login_ignore, "field 'mIgnoreLogin'", TextView.class);
    ignoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgnore();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_password_forgotten, "method 'onPasswordForgottenButtonClick'");
    forgottenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordForgottenButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws because target was already nulled, so unbind can run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginLayout = null;
    target.mLoginBackground = null;
    target.mLoginSettings = null;
    target.mLoginTitle = null;
    target.mLoginSubtitle = null;
    target.mEmailEdit = null;
    target.mPasswordEdit = null;
    target.mLoginButton = null;
    target.mRegisterButton = null;
    target.mIgnoreLogin = null;

    // Clearing listeners stops a late click from calling the fragment after its view fields are
    // null.
    settingsView.setOnClickListener(null);
    settingsView = null;
    ((TextView) passwordView).setOnEditorActionListener(null);
    passwordView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    ignoreView.setOnClickListener(null);
    ignoreView = null;
    forgottenView.setOnClickListener(null);
    forgottenView = null;

    // The base binding is released last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
