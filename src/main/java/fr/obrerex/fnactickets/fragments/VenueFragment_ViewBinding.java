/*
 * Connects VenueFragment to its layout. The constructor looks up each required view by id, casts
 * it to the field's type and assigns it, and wires the pin, favorite, address and map views to the
 * fragment's click handlers. Both navigation views call onNavigationClick. unbind reverses all of
 * this and may run once; a second call throws.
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
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;

public class VenueFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which also makes it the marker that bindings are already cleared.
   */
  private VenueFragment target;

  /**
   * Clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131296928;

  private View view2131296927;

  private View view2131296630;

  private View view2131296631;

  @UiThread
  public VenueFragment_ViewBinding(final VenueFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // absent from the layout.
    target.mVenueName = Utils.findRequiredViewAsType(source, R.id.venue_name, "field 'mVenueName'", TextView.class);
    // The view is fetched once, cast for the field and also kept for unbind, because it serves
    // both a field and a click handler.
    view = Utils.findRequiredView(source, R.id.venue_header_pin, "field 'mPinButton' and method 'onPinVenueButtonClick'");
    target.mPinButton = Utils.castView(view, R.id.venue_header_pin, "field 'mPinButton'", CheckableImageView.class);
    view2131296928 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPinVenueButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.venue_header_favorite, "field 'mFavoriteButton' and method 'onFavoriteButton'");
    target.mFavoriteButton = Utils.castView(view, R.id.venue_header_favorite, "field 'mFavoriteButton'", FavoriteView.class);
    view2131296927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigationButton, "field 'mNavigationButton' and method 'onNavigationClick'");
    target.mNavigationButton = Utils.castView(view, R.id.navigationButton, "field 'mNavigationButton'", TextView.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick();
      }
    });
    // The map and the address text share onNavigationClick.
    view = Utils.findRequiredView(source, R.id.navigationMap, "field 'mNavigationMap' and method 'onNavigationClick'");
    target.mNavigationMap = Utils.castView(view, R.id.navigationMap, "field 'mNavigationMap'", GlideImageView.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick();
      }
    });
    target.mGlobalScrollView = Utils.findRequiredViewAsType(source, R.id.mGlobalScrollView, "field 'mGlobalScrollView'", NestedScrollView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler'", RecyclerView.class);
    target.mNoResultText = Utils.findRequiredViewAsType(source, R.id.no_result_text, "field 'mNoResultText'", TextView.class);
  }

  @Override
  public void unbind() {
    VenueFragment target = this.target;
    // A second unbind fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the fragment no longer holds views of a destroyed layout.
    target.mVenueName = null;
    target.mPinButton = null;
    target.mFavoriteButton = null;
    target.mNavigationButton = null;
    target.mNavigationMap = null;
    target.mGlobalScrollView = null;
    target.mRecycler = null;
    target.mNoResultText = null;

    // Listeners are removed so the views stop referencing the fragment through the anonymous
    // listeners.
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;

    // The base class clears its own bindings after this class has cleared its own.
    super.unbind();
  }
}
