/*
 * Assigns the three annotated child-view fields of a VenueItemCardView by id lookup and nulls them
 * on unbind. The constructor does all lookups at once. Unbind clears the stored target before
 * clearing the fields, so it runs once and throws on any later call.
 */
package fr.obrerex.fnactickets.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.common.views.FavoriteView;
import fr.obrerex.fnactickets.R;

public class VenueItemCardView_ViewBinding implements Unbinder {
  private VenueItemCardView target;

  @UiThread
  public VenueItemCardView_ViewBinding(VenueItemCardView target) {
    // The card is its own search root.
    this(target, target);
  }

  @UiThread
  public VenueItemCardView_ViewBinding(VenueItemCardView target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is absent or the view type differs.
    target.mPosterImageView = Utils.findRequiredViewAsType(source, R.id.venue_image, "field 'mPosterImageView'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.venue_name, "field 'mNameTextView'", TextView.class);
    target.mFavoriteImageView = Utils.findRequiredViewAsType(source, R.id.venue_favorite, "field 'mFavoriteImageView'", FavoriteView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueItemCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterImageView = null;
    target.mNameTextView = null;
    target.mFavoriteImageView = null;
  }
}
