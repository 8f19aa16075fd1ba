/*
 * Binds the views of a profile-edition layout to fields of a ProfileEditionFragment and routes
 * user input to that fragment's handler methods. The constructor looks up each view in the source
 * hierarchy and stores it on the target. Each editable field it finds gets a TextWatcher whose
 * afterTextChanged passes the new text to a matching input method. The birth date field and the
 * validate button also get debounced click listeners. Each view given a listener is kept, with its
 * watcher, so that unbind can detach exactly the instances that were attached. unbind may run only
 * once, and it leaves all of the target's view fields null.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

/**
 * The base binding is constructed first and unbound last, so its work brackets everything this
 * class binds.
 */
public class ProfileEditionFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being bound; unbind sets it to null and uses that null as the sign that bindings
   * were already released.
   */
  private ProfileEditionFragment target;

  /**
   * Each view that got a listener, paired with its watcher, so unbind removes the same listener
   * instances; fields for optional views stay null when the layout lacks them.
   */
  private View birthDateView;
  private TextWatcher birthDateWatcher;
  private View memberIdView;
  private TextWatcher memberIdWatcher;
  private View adresseView;
  private TextWatcher adresseWatcher;
  private View postalCodeView;
  private TextWatcher postalCodeWatcher;
  private View telFixView;
  private TextWatcher telFixWatcher;
  private View telPortableView;
  private TextWatcher telPortableWatcher;
  private View cityView;
  private TextWatcher cityWatcher;
  /**
   * Kept only for its click listener; no fragment field receives this view.
   */
  private View validateView;

  /**
   * Construction must run on the main thread, since it reads views and registers listeners on
   * them.
   */
  @UiThread
  public ProfileEditionFragment_ViewBinding(final ProfileEditionFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is absent or the view has
    // the wrong type, so a layout missing any of these views cannot be bound.
    target.mGenderMrs = Utils.findRequiredViewAsType(source, R.id.profile_edit_gender_mrs, "field 'mGenderMrs'", RadioButton.class);
    target.mGenderMr = Utils.findRequiredViewAsType(source, R.id.profile_edit_gender_mr, "field 'mGenderMr'", RadioButton.class);
    target.mLastNameEdit = Utils.findRequiredViewAsType(source, R.id.profile_edit_last_name, "field 'mLastNameEdit'", TextInputEditText.class);
    target.mFirstNameEdit = Utils.findRequiredViewAsType(source, R.id.profile_edit_first_name, "field 'mFirstNameEdit'", TextInputEditText.class);
    // One lookup serves both the field and the onBirthDate click handler, which is why the
    // description names both; the same view then also gets a text watcher.
    view = Utils.findRequiredView(source, R.id.profile_edit_birthdate, "field 'mBirthDateEdit' and method 'onBirthDate'");
    target.mBirthDateEdit = Utils.castView(view, R.id.profile_edit_birthdate, "field 'mBirthDateEdit'", TextInputEditText.class);
    birthDateView = view;
    // The debouncing listener collapses taps arriving in quick succession, so a fast double tap
    // calls onBirthDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthDate();
      }
    });
    // Only afterTextChanged forwards anything: the fragment receives the whole edited text after
    // each change, for example once per typed character.
    birthDateWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.inputBirthday(s);
      }
    };
    ((TextView) view).addTextChangedListener(birthDateWatcher);
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.profile_edit_email, "field 'mEmailEdit'", TextInputEditText.class);
    // Required like the birth date, but with no click handler, only a watcher that forwards to
    // inputAdherent.
    view = Utils.findRequiredView(source, R.id.profile_edit_memberid, "field 'mAccountNumberEdit'");
    target.mAccountNumberEdit = Utils.castView(view, R.id.profile_edit_memberid, "field 'mAccountNumberEdit'", TextInputEditText.class);
    memberIdView = view;
    memberIdWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.inputAdherent(s);
      }
    };
    ((TextView) view).addTextChangedListener(memberIdWatcher);
    target.mFnacCard = Utils.findRequiredViewAsType(source, R.id.fnac_card_switch, "field 'mFnacCard'", Switch.class);
    // The address, postal code, phone and city fields use plain findViewById, so they may be
    // absent from the layout; castView then stores null on the fragment, and no watcher is
    // attached.
    view = source.findViewById(R.id.profile_edit_adress);
    target.mAdresse = Utils.castView(view, R.id.profile_edit_adress, "field 'mAdresse'", TextInputEditText.class);
    if (view != null) {
      adresseView = view;
      adresseWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          target.inputAdresse(s);
        }
      };
      ((TextView) view).addTextChangedListener(adresseWatcher);
    }
    view = source.findViewById(R.id.profile_edit_code_postal);
    target.mPostalCode = Utils.castView(view, R.id.profile_edit_code_postal, "field 'mPostalCode'", TextInputEditText.class);
    if (view != null) {
      postalCodeView = view;
      postalCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          target.inputPostaleCode(s);
        }
      };
      ((TextView) view).addTextChangedListener(postalCodeWatcher);
    }
    // An optional lookup returns null instead of throwing when the view is absent, so the fragment
    // has to cope with a null spinner.
    target.mCountrySpinner = Utils.findOptionalViewAsType(source, R.id.sign_up_country, "field 'mCountrySpinner'", Spinner.class);
    target.mNewsletter = Utils.findRequiredViewAsType(source, R.id.newsletter, "field 'mNewsletter'", Switch.class);
    view = source.findViewById(R.id.profile_edit_tel_fix);
    target.mTelFix = Utils.castView(view, R.id.profile_edit_tel_fix, "field 'mTelFix'", TextInputEditText.class);
    if (view != null) {
      telFixView = view;
      telFixWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          target.inputFixPhone(s);
        }
      };
      ((TextView) view).addTextChangedListener(telFixWatcher);
    }
    view = source.findViewById(R.id.profile_edit_tel_portable);
    target.mTelPortable = Utils.castView(view, R.id.profile_edit_tel_portable, "field 'mTelPortable'", TextInputEditText.class);
    if (view != null) {
      telPortableView = view;
      telPortableWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          target.inputCellPhone(s);
        }
      };
      ((TextView) view).addTextChangedListener(telPortableWatcher);
    }
    view = source.findViewById(R.id.profile_edit_ville);
    target.mCity = Utils.castView(view, R.id.profile_edit_ville, "field 'mCity'", TextInputEditText.class);
    if (view != null) {
      cityView = view;
      cityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          target.inputCity(s);
        }
      };
      ((TextView) view).addTextChangedListener(cityWatcher);
    }
    // Also optional, so this field may be null on the fragment.
    target.mAdherentTextInput = Utils.findOptionalViewAsType(source, R.id.adherent_text_input, "field 'mAdherentTextInput'", TextInputLayout.class);
    // The validate button is required only for its onValidate handler.
    view = Utils.findRequiredView(source, R.id.profile_edit_validate, "method 'onValidate'");
    validateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidate();
      }
    });
  }

  /**
   * Releases what the constructor bound: fragment fields first, then listeners, then the base
   * binding.
   */
  @Override
  public void unbind() {
    ProfileEditionFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so the guard above also trips if one of those steps
    // throws.
    this.target = null;

    // The fragment then no longer references any view of this hierarchy.
    target.mGenderMrs = null;
    target.mGenderMr = null;
    target.mLastNameEdit = null;
    target.mFirstNameEdit = null;
    target.mBirthDateEdit = null;
    target.mEmailEdit = null;
    target.mAccountNumberEdit = null;
    target.mFnacCard = null;
    target.mAdresse = null;
    target.mPostalCode = null;
    target.mCountrySpinner = null;
    target.mNewsletter = null;
    target.mTelFix = null;
    target.mTelPortable = null;
    target.mCity = null;
    target.mAdherentTextInput = null;

    // Required views were always stored, so they are detached without null checks. The birth date
    // view loses both its click listener and its watcher.
    birthDateView.setOnClickListener(null);
    ((TextView) birthDateView).removeTextChangedListener(birthDateWatcher);
    birthDateWatcher = null;
    birthDateView = null;
    ((TextView) memberIdView).removeTextChangedListener(memberIdWatcher);
    memberIdWatcher = null;
    memberIdView = null;
    // Optional views are detached only if they were found during construction; otherwise their
    // fields are null and are skipped.
    if (adresseView != null) {
      ((TextView) adresseView).removeTextChangedListener(adresseWatcher);
      adresseWatcher = null;
      adresseView = null;
    }
    if (postalCodeView != null) {
      ((TextView) postalCodeView).removeTextChangedListener(postalCodeWatcher);
      postalCodeWatcher = null;
      postalCodeView = null;
    }
    if (telFixView != null) {
      ((TextView) telFixView).removeTextChangedListener(telFixWatcher);
      telFixWatcher = null;
      telFixView = null;
    }
    if (telPortableView != null) {
      ((TextView) telPortableView).removeTextChangedListener(telPortableWatcher);
      telPortableWatcher = null;
      telPortableView = null;
    }
    if (cityView != null) {
      ((TextView) cityView).removeTextChangedListener(cityWatcher);
      cityWatcher = null;
      cityView = null;
    }
    // The validate button carried only a click listener, so nothing else is removed from it.
    validateView.setOnClickListener(null);
    validateView = null;

    // The base binding is released last, the reverse of the constructor, where super ran first.
    super.unbind();
  }
}
