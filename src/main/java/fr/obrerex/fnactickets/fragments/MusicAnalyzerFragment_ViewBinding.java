/*
 * Wires MusicAnalyzerFragment's views and click handlers to an inflated layout, and undoes that
 * wiring on unbind. The constructor looks up each view by id and stores it in the fragment's
 * field. It sets debouncing click listeners that call onScanButtonClicked and goToMainActivity,
 * and keeps those two clickable views here so unbind can remove their listeners. unbind works
 * once: a second call throws.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class MusicAnalyzerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MusicAnalyzerFragment target;

  /**
   * Scan button view, kept so unbind can clear its click listener.
   */
  private View view2131296578;

  /**
   * Ignore text view, kept so unbind can clear its click listener.
   */
  private View view2131296564;

  @UiThread
  public MusicAnalyzerFragment_ViewBinding(final MusicAnalyzerFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup: a missing view makes ButterKnife throw, and the description string names
    // the field in that error.
    target.mProgressCircle = Utils.findRequiredViewAsType(source, R.id.mProgressCircle, "field 'mProgressCircle'", ProgressBar.class);
    target.mScanInProgressTextView = Utils.findRequiredViewAsType(source, R.id.mScanInProgressTextView, "field 'mScanInProgressTextView'", TextView.class);
    // The button is looked up once as a plain View and then cast, so the same object serves both
    // the field and the listener below.
    view = Utils.findRequiredView(source, R.id.mScanMusicButton, "field 'mScanMusicButton' and method 'onScanButtonClicked'");
    target.mScanMusicButton = Utils.castView(view, R.id.mScanMusicButton, "field 'mScanMusicButton'", AppCompatButton.class);
    view2131296578 = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a fast
    // double tap runs onScanButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanButtonClicked();
      }
    });
    target.mSpotifyIcon = Utils.findRequiredViewAsType(source, R.id.mSpotifyIcon, "field 'mSpotifyIcon'", ImageView.class);
    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.mDeviceIcon, "field 'mDeviceIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mIgnoreTextView, "field 'mIgnoreTextView' and method 'goToMainActivity'");
    target.mIgnoreTextView = Utils.castView(view, R.id.mIgnoreTextView, "field 'mIgnoreTextView'", TextView.class);
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMainActivity();
      }
    });
  }

  @Override
  public void unbind() {
    MusicAnalyzerFragment target = this.target;
    // target is set to null on the first unbind, so this check makes a second call fail instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding the old view tree after its view is
    // gone.
    target.mProgressCircle = null;
    target.mScanInProgressTextView = null;
    target.mScanMusicButton = null;
    target.mSpotifyIcon = null;
    target.mDeviceIcon = null;
    target.mIgnoreTextView = null;

    // Removing the listeners drops the views' reference back to the fragment through target.
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;

    super.unbind();
  }
}
