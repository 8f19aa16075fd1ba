/*
 * Wires ArtistFragment's layout to its fields and click handlers. The constructor finds each
 * required view by id in the source view, casts it to the field's type and stores it on the
 * target. The pin and favourite views get debounced click listeners that call
 * onPinArtistButtonClick and onFavoriteButton. Those two views are kept so that unbind can detach
 * their listeners after clearing the fragment's fields.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.common.views.CheckableImageView;
import fr.obrerex.common.views.FavoriteView;
import fr.obrerex.fnactickets.R;

public class ArtistFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ArtistFragment target;

  private View mPinButtonView;

  private View mFavoriteButtonView;

  @UiThread
  public ArtistFragment_ViewBinding(final ArtistFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mArtistName = Utils.findRequiredViewAsType(source, R.id.artist_name, "field 'mArtistName'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener, so the failure message for a
    // missing view names both.
    view = Utils.findRequiredView(source, R.id.artist_header_pin, "field 'mPinButton' and method 'onPinArtistButtonClick'");
    target.mPinButton = Utils.castView(view, R.id.artist_header_pin, "field 'mPinButton'", CheckableImageView.class);
    mPinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPinArtistButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.artist_header_favorite, "field 'mFavoriteButton' and method 'onFavoriteButton'");
    target.mFavoriteButton = Utils.castView(view, R.id.artist_header_favorite, "field 'mFavoriteButton'", FavoriteView.class);
    mFavoriteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFavoriteButton();
      }
    });
    target.mGlobalScrollView = Utils.findRequiredViewAsType(source, R.id.mGlobalScrollView, "field 'mGlobalScrollView'", NestedScrollView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler'", RecyclerView.class);
    target.mNoResultText = Utils.findRequiredViewAsType(source, R.id.no_result_text, "field 'mNoResultText'", TextView.class);
  }

  @Override
  public void unbind() {
    ArtistFragment target = this.target;
    // A second call throws instead of acting on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArtistName = null;
    target.mPinButton = null;
    target.mFavoriteButton = null;
    target.mGlobalScrollView = null;
    target.mRecycler = null;
    target.mNoResultText = null;

    // Detaching the listeners stops later clicks from calling handlers that would read the nulled
    // fields.
    mPinButtonView.setOnClickListener(null);
    mPinButtonView = null;
    mFavoriteButtonView.setOnClickListener(null);
    mFavoriteButtonView = null;

    super.unbind();
  }
}
