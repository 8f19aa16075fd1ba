/*
 * Binds SetupStartFragment's two text views and the click handlers of the ignore text and the next
 * button from an inflated layout, then undoes all of it in unbind. The constructor looks up each
 * view in source, assigns the fields on target and installs debouncing click listeners that call
 * back into target. The clickable views are kept in the two view fields so unbind can detach their
 * listeners. unbind clears target first, so a second call throws instead of running twice.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class SetupStartFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SetupStartFragment target;

  /**
   * Ignore view, kept only so unbind can remove the click listener set on it.
   */
  private View view2131296564;

  /**
   * Next button, kept for the same reason; it has no matching field on the fragment.
   */
  private View view2131296572;

  @UiThread
  public SetupStartFragment_ViewBinding(final SetupStartFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if R.id.mTextView is absent or is not a TextView; the quoted text only names the
    // field in that error.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.mTextView, "field 'mTextView'", TextView.class);
    // One lookup serves both the field and the onIgnore handler, so the same view is cast and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.mIgnoreTextView, "field 'mIgnoreTextView' and method 'onIgnore'");
    target.mIgnoreTextView = Utils.castView(view, R.id.mIgnoreTextView, "field 'mIgnoreTextView'", TextView.class);
    view2131296564 = view;
    // Butter Knife's debouncing listener drops clicks that follow too closely on one already being
    // handled, so a quick double tap calls onIgnore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgnore();
      }
    });
    view = Utils.findRequiredView(source, R.id.mNextButton, "method 'OnNextClicked'");
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetupStartFragment target = this.target;
    // target doubles as the "still bound" flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mIgnoreTextView = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the fragment reachable through the views.
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;

    // The base class clears its own bindings last, after this class's fields.
    super.unbind();
  }
}
