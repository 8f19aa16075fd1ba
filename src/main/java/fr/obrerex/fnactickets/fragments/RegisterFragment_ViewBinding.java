/*
 * Connects RegisterFragment to its layout. After the parent binding has run, it binds four of the
 * fragment's fields by resource id. It attaches text watchers that forward each finished edit to
 * the matching input handler, and it routes clicks on the validate view to onValidate. Each view
 * that gets a listener is kept in a field together with its watcher, so unbind can detach exactly
 * those listeners before nulling everything and handing over to the parent. Construction is marked
 * for the UI thread, and unbind may run only once.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class RegisterFragment_ViewBinding extends ProfileEditionFragment_ViewBinding {
  private RegisterFragment target;

  /**
   * Kept per view so that unbind can remove the same watcher instance from the same view without
   * looking the views up again.
   */
  private View passwordView;
  private TextWatcher passwordTextWatcher;
  private View validateView;
  private View firstNameView;
  private TextWatcher firstNameTextWatcher;
  private View lastNameView;
  private TextWatcher lastNameTextWatcher;
  private View emailView;
  private TextWatcher emailTextWatcher;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mFnacCard = Utils.findRequiredViewAsType(source, R.id.fnac_card_switch, "field 'mFnacCard'", Switch.class);
    View view;
    // The password view is both the mPasswordEdit field and the source of inputPassword events, so
    // it is looked up once and then cast. A view of the wrong type fails here with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.register_password, "field 'mPasswordEdit' and method 'inputPassword'");
    target.mPasswordEdit = Utils.castView(view, R.id.register_password, "field 'mPasswordEdit'", TextInputEditText.class);
    passwordView = view;
    passwordTextWatcher = new TextWatcher() {
      // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
      // inputPassword; the other two TextWatcher methods do nothing.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.inputPassword(s);
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    target.mNewsletter = Utils.findRequiredViewAsType(source, R.id.newsletter, "field 'mNewsletter'", Switch.class);
    target.mAdherentCard = Utils.findRequiredViewAsType(source, R.id.adherent_card, "field 'mAdherentCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.profile_edit_validate, "method 'onValidate'");
    validateView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable task has run on the
    // main thread. A quick double tap therefore calls onValidate once and sends a single
    // registration request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onValidate();
      }
    });
    // The first name, last name and email views are looked up here only to attach watchers; this
    // class assigns no RegisterFragment field from them.
    view = Utils.findRequiredView(source, R.id.profile_edit_first_name, "method 'inputName'");
    firstNameView = view;
    firstNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.inputName(s);
      }
    };
    ((TextView) view).addTextChangedListener(firstNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.profile_edit_last_name, "method 'inputLastName'");
    lastNameView = view;
    lastNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.inputLastName(s);
      }
    };
    ((TextView) view).addTextChangedListener(lastNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.profile_edit_email, "method 'inputEmail'");
    emailView = view;
    emailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.inputEmail(s);
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFnacCard = null;
    target.mPasswordEdit = null;
    target.mNewsletter = null;
    target.mAdherentCard = null;

    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    validateView.setOnClickListener(null);
    validateView = null;
    ((TextView) firstNameView).removeTextChangedListener(firstNameTextWatcher);
    firstNameTextWatcher = null;
    firstNameView = null;
    ((TextView) lastNameView).removeTextChangedListener(lastNameTextWatcher);
    lastNameTextWatcher = null;
    lastNameView = null;
    ((TextView) emailView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailView = null;

    // Parent cleanup comes last, the reverse of the constructor order.
    super.unbind();
  }
}
