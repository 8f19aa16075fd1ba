/*
 * Looks up seven required TextViews in the fragment's root view by resource id and assigns them to
 * ProfileSettingsFragment fields, after the parent binding has done its own lookups. A missing
 * view, or one of another type, fails during construction with the quoted field name in the
 * message. unbind reverses this: it releases the target, nulls each field and then lets the parent
 * clear its part.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class ProfileSettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ProfileSettingsFragment target;

  @UiThread
  public ProfileSettingsFragment_ViewBinding(ProfileSettingsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSettingsEdit = Utils.findRequiredViewAsType(source, R.id.settings_edit, "field 'mSettingsEdit'", TextView.class);
    target.mSettingsLocation = Utils.findRequiredViewAsType(source, R.id.settings_location, "field 'mSettingsLocation'", TextView.class);
    // The view id settings_music_analyze is bound to the field mSettingsMusic, so the id and the
    // field name differ; search by id when changing the layout.
    target.mSettingsMusic = Utils.findRequiredViewAsType(source, R.id.settings_music_analyze, "field 'mSettingsMusic'", TextView.class);
    target.mSettingsConditions = Utils.findRequiredViewAsType(source, R.id.settings_conditions, "field 'mSettingsConditions'", TextView.class);
    target.mSettingsPolicy = Utils.findRequiredViewAsType(source, R.id.settings_policy, "field 'mSettingsPolicy'", TextView.class);
    target.mAppVersionTextView = Utils.findRequiredViewAsType(source, R.id.settings_version, "field 'mAppVersionTextView'", TextView.class);
    target.mSettingsLogout = Utils.findRequiredViewAsType(source, R.id.settings_logout, "field 'mSettingsLogout'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileSettingsFragment target = this.target;
    // The target reference also acts as the bound flag, so a second unbind call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingsEdit = null;
    target.mSettingsLocation = null;
    target.mSettingsMusic = null;
    target.mSettingsConditions = null;
    target.mSettingsPolicy = null;
    target.mAppVersionTextView = null;
    target.mSettingsLogout = null;

    // Parent cleanup runs last, the reverse of the constructor, where the parent binds first.
    super.unbind();
  }
}
