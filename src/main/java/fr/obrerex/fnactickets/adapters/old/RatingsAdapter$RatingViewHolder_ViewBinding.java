/*
 * Connects a RatingViewHolder's three TextView fields to views found by id in the given source
 * view, and unbind clears them again. The constructor fails when a required view is missing.
 * unbind may run only once, since a second call finds the target already released and throws.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class RatingsAdapter$RatingViewHolder_ViewBinding implements Unbinder {
  private RatingsAdapter.RatingViewHolder target;

  @UiThread
  public RatingsAdapter$RatingViewHolder_ViewBinding(RatingsAdapter.RatingViewHolder target,
      View source) {
    this.target = target;

    target.mRatingAuthor = Utils.findRequiredViewAsType(source, R.id.ratingAuthor, "field 'mRatingAuthor'", TextView.class);
    target.mRatingDate = Utils.findRequiredViewAsType(source, R.id.ratingDate, "field 'mRatingDate'", TextView.class);
    target.mRatingText = Utils.findRequiredViewAsType(source, R.id.ratingText, "field 'mRatingText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingsAdapter.RatingViewHolder target = this.target;
    // The target is cleared on the first call, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingAuthor = null;
    target.mRatingDate = null;
    target.mRatingText = null;
  }
}
