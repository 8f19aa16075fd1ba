/*
 * Binds WriteRatingActivity's annotated fields to the views in its layout and clears them again.
 * Each lookup is a required one, so a missing id or a view of the wrong type fails during
 * construction, and the field name given in the message identifies which one. unbind() nulls every
 * field and may run only once per binding.
 */
package fr.obrerex.fnactickets.activities.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ornolfr.ratingview.RatingView;

import fr.obrerex.fnactickets.R;

public class WriteRatingActivity_ViewBinding implements Unbinder {
  private WriteRatingActivity target;

  @UiThread
  public WriteRatingActivity_ViewBinding(WriteRatingActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteRatingActivity_ViewBinding(WriteRatingActivity target, View source) {
    // Kept so that unbind() knows which activity's fields to clear.
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mFormLayout = Utils.findRequiredView(source, R.id.formLayout, "field 'mFormLayout'");
    target.mLoadingLayout = Utils.findRequiredView(source, R.id.loadingLayout, "field 'mLoadingLayout'");
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", RatingView.class);
    target.mRatingLabel = Utils.findRequiredViewAsType(source, R.id.ratingLabel, "field 'mRatingLabel'", TextView.class);
    target.mCommentLabel = Utils.findRequiredViewAsType(source, R.id.commentLabel, "field 'mCommentLabel'", TextView.class);
    target.mCommentField = Utils.findRequiredViewAsType(source, R.id.commentField, "field 'mCommentField'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteRatingActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call sees the bindings as already released.
    this.target = null;

    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mFormLayout = null;
    target.mLoadingLayout = null;
    target.mRatingBar = null;
    target.mRatingLabel = null;
    target.mCommentLabel = null;
    target.mCommentField = null;
  }
}
