/*
 * Fills the three view fields of an ArtistItemCardView by looking up their ids in a source view
 * and casting them to the field types, and clears them again on unbind. One instance serves one
 * target: a second unbind throws.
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

public class ArtistItemCardView_ViewBinding implements Unbinder {
  private ArtistItemCardView target;

  @UiThread
  public ArtistItemCardView_ViewBinding(ArtistItemCardView target) {
    // The card itself is searched when no other source view is given.
    this(target, target);
  }

  @UiThread
  public ArtistItemCardView_ViewBinding(ArtistItemCardView target, View source) {
    this.target = target;

    target.mPosterImageView = Utils.findRequiredViewAsType(source, R.id.artist_image, "field 'mPosterImageView'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.artist_name, "field 'mNameTextView'", TextView.class);
    target.mFavoriteImageView = Utils.findRequiredViewAsType(source, R.id.artist_favorite, "field 'mFavoriteImageView'", FavoriteView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistItemCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields, so a later unbind throws rather than clearing them
    // twice.
    this.target = null;

    target.mPosterImageView = null;
    target.mNameTextView = null;
    target.mFavoriteImageView = null;
  }
}
