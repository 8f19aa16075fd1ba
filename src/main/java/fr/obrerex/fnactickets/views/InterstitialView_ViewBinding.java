/*
 * Sets the single image field of an InterstitialView from a view lookup and clears it again on
 * unbind. The constructor must run before the field is used. Unbind drops both the field and the
 * stored target.
 */
package fr.obrerex.fnactickets.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class InterstitialView_ViewBinding implements Unbinder {
  private InterstitialView target;

  @UiThread
  public InterstitialView_ViewBinding(InterstitialView target) {
    // Using the target as its own source means the image is searched for inside the view's own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public InterstitialView_ViewBinding(InterstitialView target, View source) {
    this.target = target;

    target.mInterstitialImage = Utils.findRequiredViewAsType(source, R.id.interstitialImage, "field 'mInterstitialImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterstitialView target = this.target;
    // A second unbind lands here, because the first call already set the stored target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInterstitialImage = null;
  }
}
