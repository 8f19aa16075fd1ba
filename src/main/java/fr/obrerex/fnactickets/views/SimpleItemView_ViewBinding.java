/*
 * Assigns the five annotated child-view fields of a SimpleItemView by id lookup and sets them back
 * to null on unbind. The two-argument constructor looks each view up within source. Unbind works
 * once only: it clears the stored target and throws on a second call.
 */
package fr.obrerex.fnactickets.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.common.views.FavoriteView;
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;

public class SimpleItemView_ViewBinding implements Unbinder {
  private SimpleItemView target;

  @UiThread
  public SimpleItemView_ViewBinding(SimpleItemView target) {
    // The card itself is the search root, so the ids must belong to its inflated layout.
    this(target, target);
  }

  @UiThread
  public SimpleItemView_ViewBinding(SimpleItemView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing or the view has another type. A
    // layout that drops any of these ids therefore fails at construction.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mImage'", GlideImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mName'", TextView.class);
    target.mPlace = Utils.findRequiredViewAsType(source, R.id.item_place, "field 'mPlace'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'mDate'", TextView.class);
    target.mFavoriteImageView = Utils.findRequiredViewAsType(source, R.id.item_favorite, "field 'mFavoriteImageView'", FavoriteView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mName = null;
    target.mPlace = null;
    target.mDate = null;
    target.mFavoriteImageView = null;
  }
}
