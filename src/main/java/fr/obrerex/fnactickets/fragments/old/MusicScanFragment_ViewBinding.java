/*
 * Connects MusicScanFragment's scanner button and scanning view to the inflated layout and sends
 * clicks on the button, through a debouncing listener, to onScannerButtonClick.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.common.views.ForegroundTextView;
import fr.obrerex.fnactickets.R;

public class MusicScanFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MusicScanFragment target;

  private View scannerButtonView;

  @UiThread
  public MusicScanFragment_ViewBinding(final MusicScanFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both lookups are required, so a layout missing either view fails at bind time with the
    // quoted field name.
    target.mScannerButton = Utils.castView(view = Utils.findRequiredView(source, R.id.scanner_button, "field 'mScannerButton' and method 'onScannerButtonClick'"), R.id.scanner_button, "field 'mScannerButton'", ForegroundTextView.class);
    scannerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScannerButtonClick(p0);
      }
    });
    target.mScanningView = Utils.findRequiredView(source, R.id.music_scan_scanning_view, "field 'mScanningView'");
  }

  @Override
  public void unbind() {
    MusicScanFragment target = this.target;
    // unbind may run only once; a second call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannerButton = null;
    target.mScanningView = null;

    // The listener is detached so the view no longer refers back to the fragment.
    scannerButtonView.setOnClickListener(null);
    scannerButtonView = null;

    super.unbind();
  }
}
