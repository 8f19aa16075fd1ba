/*
 * Connects the login fragment's layout to its fields and handlers, and later undoes that
 * connection. The constructor looks up each view by id, stores the email and password fields on
 * the fragment, and keeps the other views in its own fields. It also installs listeners that
 * forward editor actions and clicks to the fragment's methods. unbind must follow the constructor
 * once: it clears the fragment fields and listeners, then defers to the superclass.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'mEmailEdit'", TextView.class);
    View view;
    // The password view is looked up once and serves as both the stored field and the source of
    // editor actions.
    view = Utils.findRequiredView(source, R.id.login_password, "field 'mPasswordEdit' and method 'onPasswordEditorAction'");
    target.mPasswordEdit = Utils.castView(view, R.id.login_password, "field 'mPasswordEdit'", TextView.class);
    passwordEditorView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The fragment's return value tells the text view whether the action was consumed.
        return target.onPasswordEditorAction(actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onLoginButtonClick'");
    loginButtonView = view;
    // The debouncing listener guards against rapid repeated taps, so one tap starts a single login
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_password_forgotten, "method 'onPasswordForgottenButtonClick'");
    passwordForgottenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPasswordForgottenButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_facebook, "method 'onFacebookLoginButtonClick'");
    facebookLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFacebookLoginButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sign_up, "method 'onSignUpButtonClick'");
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSignUpButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields and the listeners drops the references between the
    // fragment and its old view hierarchy.
    target.mEmailEdit = null;
    target.mPasswordEdit = null;

    ((TextView) passwordEditorView).setOnEditorActionListener(null);
    passwordEditorView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    passwordForgottenButtonView.setOnClickListener(null);
    passwordForgottenButtonView = null;
    facebookLoginButtonView.setOnClickListener(null);
    facebookLoginButtonView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;

    // The superclass unbind runs only after this class's own bindings are released.
    super.unbind();
  }

  /**
   * Kept only so unbind can detach the listeners it installed.
   */
  private View passwordEditorView;
  private View loginButtonView;
  private View passwordForgottenButtonView;
  private View facebookLoginButtonView;
  private View signUpButtonView;
}
