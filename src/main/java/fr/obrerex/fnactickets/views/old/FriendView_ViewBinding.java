/*
 * Writes the friend row's image, name, event and date views into FriendView's fields and clears
 * them on unbind. Each lookup needs its id under the source view and the expected widget type.
 * Unbind first drops the stored target, so a repeated call throws IllegalStateException, and then
 * nulls the four fields.
 */
package fr.obrerex.fnactickets.views.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class FriendView_ViewBinding implements Unbinder {
  private FriendView target;

  @UiThread
  public FriendView_ViewBinding(FriendView target) {
    this(target, target);
  }

  @UiThread
  public FriendView_ViewBinding(FriendView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.friend_image, "field 'mImageView'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'mName'", TextView.class);
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.friend_event, "field 'mEventName'", TextView.class);
    target.mStartDate = Utils.findRequiredViewAsType(source, R.id.friend_event_date, "field 'mStartDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mName = null;
    target.mEventName = null;
    target.mStartDate = null;
  }
}
