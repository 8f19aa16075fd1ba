/*
 * Connects AccountFragment to its layout. The constructor looks up six views, stores the two name
 * TextViews in the fragment's fields and sends each view's clicks to the matching fragment method;
 * unbind undoes all of it. Each instance can be unbound only once.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class AccountFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private AccountFragment target;

  /**
   * Each view field keeps one clicked view so that unbind can detach its listener later.
   */
  private View view2131493045;

  private View view2131493044;

  private View view2131493048;

  private View view2131493047;

  private View view2131493046;

  private View view2131493049;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the view, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.user_account_last_name, "field 'mUserLastNameTextView' and method 'onUserNameTextsClick'");
    target.mUserLastNameTextView = Utils.castView(view, R.id.user_account_last_name, "field 'mUserLastNameTextView'", TextView.class);
    view2131493045 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // does not open the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserNameTextsClick();
      }
    });
    // The first-name view goes to the same handler as the last-name view.
    view = Utils.findRequiredView(source, R.id.user_account_first_name, "field 'mUserFirstNameTextView' and method 'onUserNameTextsClick'");
    target.mUserFirstNameTextView = Utils.castView(view, R.id.user_account_first_name, "field 'mUserFirstNameTextView'", TextView.class);
    view2131493044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserNameTextsClick();
      }
    });
    // The sign-out, notices, conditions and about views are only click targets, so they are
    // neither cast nor stored in the fragment.
    view = Utils.findRequiredView(source, R.id.user_account_sign_out, "method 'onSignOutButtonClick'");
    view2131493048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignOutButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_account_notices, "method 'onNoticesButtonClick'");
    view2131493047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoticesButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_account_conditions, "method 'onConditionsButtonClick'");
    view2131493046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConditionsButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_account_about, "method 'onAboutButtonClick'");
    view2131493049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserLastNameTextView = null;
    target.mUserFirstNameTextView = null;

    // Each listener is removed so that the views no longer reference the fragment through their
    // anonymous listeners.
    view2131493045.setOnClickListener(null);
    view2131493045 = null;
    view2131493044.setOnClickListener(null);
    view2131493044 = null;
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131493047.setOnClickListener(null);
    view2131493047 = null;
    view2131493046.setOnClickListener(null);
    view2131493046 = null;
    view2131493049.setOnClickListener(null);
    view2131493049 = null;

    super.unbind();
  }
}
