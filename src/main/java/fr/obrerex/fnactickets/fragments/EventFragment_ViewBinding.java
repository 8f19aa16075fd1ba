/*
 * Binds the event screen's views to the fields of an EventFragment, routes their clicks to its
 * handlers, and undoes all of it on unbind. The constructor looks up each view by id in the source
 * hierarchy and casts it where the field needs a specific type. Each clickable view is also kept
 * in one of the view fields here, so unbind can detach its listener later. Several views share a
 * handler: both favorite icons call onChangeFavoriteStatusButtonClick, both book buttons call
 * onBookClick, and the place text, navigation button and map all call onNavigationClick. The
 * constructor must run before unbind, and unbind may run only once.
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
import fr.obrerex.common.views.FavoriteView;
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;

public class EventFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind. A null value marks the bindings as already
   * released, so a second unbind throws.
   */
  private EventFragment target;

  /**
   * Each view field below keeps a clicked view only so unbind can remove its listener. None of
   * them is handed to the fragment.
   */
  private View view2131296437;

  private View view2131296454;

  private View view2131296323;

  private View view2131296446;

  private View view2131296424;

  private View view2131296631;

  private View view2131296630;

  private View view2131296445;

  @UiThread
  public EventFragment_ViewBinding(final EventFragment target, View source) {
    // Runs the base binding before any event field is set. Unbind mirrors this by calling the base
    // unbind last.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, and the quoted field name
    // appears in the message. A layout missing any of these views therefore fails here rather than
    // later with a null field.
    target.mPrimaryHeaderLayout = Utils.findRequiredView(source, R.id.event_primary_header, "field 'mPrimaryHeaderLayout'");
    // This view is both stored in a field and given a click handler, so it is found once and then
    // cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.event_header_favorite, "field 'mFavoriteStatusImageView' and method 'onChangeFavoriteStatusButtonClick'");
    target.mFavoriteStatusImageView = Utils.castView(view, R.id.event_header_favorite, "field 'mFavoriteStatusImageView'", FavoriteView.class);
    view2131296437 = view;
    // The debouncing listener collapses rapid repeated taps, which can keep a quick double tap
    // from toggling the favorite twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeFavoriteStatusButtonClick();
      }
    });
    target.mEventBackgroundImage = Utils.findRequiredViewAsType(source, R.id.eventBackgroundImage, "field 'mEventBackgroundImage'", GlideImageView.class);
    target.mEventImage = Utils.findRequiredViewAsType(source, R.id.eventImage, "field 'mEventImage'", GlideImageView.class);
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.eventName, "field 'mEventName'", TextView.class);
    // The book button is stored as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.bookButton, "field 'mBookButton' and method 'onBookClick'");
    target.mBookButton = view;
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.favoriteButton, "field 'mFavoriteButton' and method 'onFavoriteClick'");
    target.mFavoriteButton = view;
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClick();
      }
    });
    target.mSecondaryHeaderLayout = Utils.findRequiredView(source, R.id.event_secondary_header, "field 'mSecondaryHeaderLayout'");
    target.mSecondaryHeaderImageView = Utils.findRequiredViewAsType(source, R.id.event_secondary_header_image, "field 'mSecondaryHeaderImageView'", GlideImageView.class);
    target.mSecondaryHeaderNameTextView = Utils.findRequiredViewAsType(source, R.id.event_secondary_header_name, "field 'mSecondaryHeaderNameTextView'", TextView.class);
    // The secondary header repeats the favorite toggle with the same handler, so either icon
    // changes the favorite state the same way.
    view = Utils.findRequiredView(source, R.id.event_secondary_header_favorite, "field 'mSecondaryHeaderFavoriteStatusImageView' and method 'onChangeFavoriteStatusButtonClick'");
    target.mSecondaryHeaderFavoriteStatusImageView = Utils.castView(view, R.id.event_secondary_header_favorite, "field 'mSecondaryHeaderFavoriteStatusImageView'", FavoriteView.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeFavoriteStatusButtonClick();
      }
    });
    target.mContentScrollView = Utils.findRequiredViewAsType(source, R.id.event_content_scroll, "field 'mContentScrollView'", NestedScrollView.class);
    target.mPriceLayout = Utils.findRequiredView(source, R.id.price_layout, "field 'mPriceLayout'");
    target.mEventPrice = Utils.findRequiredViewAsType(source, R.id.eventPrice, "field 'mEventPrice'", TextView.class);
    target.mAvailabilityLayout = Utils.findRequiredView(source, R.id.availability_layout, "field 'mAvailabilityLayout'");
    target.mAvailability = Utils.findRequiredViewAsType(source, R.id.availability, "field 'mAvailability'", TextView.class);
    target.mEventDate = Utils.findRequiredViewAsType(source, R.id.eventDate, "field 'mEventDate'", TextView.class);
    // The place text, navigation button and navigation map all call onNavigationClick, giving
    // three ways to start the same action.
    view = Utils.findRequiredView(source, R.id.eventPlace, "field 'mEventPlace' and method 'onNavigationClick'");
    target.mEventPlace = Utils.castView(view, R.id.eventPlace, "field 'mEventPlace'", TextView.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick();
      }
    });
    target.mEventDescription = Utils.findRequiredViewAsType(source, R.id.eventDescription, "field 'mEventDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navigationButton, "field 'mNavigationButton' and method 'onNavigationClick'");
    target.mNavigationButton = Utils.castView(view, R.id.navigationButton, "field 'mNavigationButton'", TextView.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigationMap, "field 'mNavigationMap' and method 'onNavigationClick'");
    target.mNavigationMap = Utils.castView(view, R.id.navigationMap, "field 'mNavigationMap'", GlideImageView.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick();
      }
    });
    target.mTextRelated = Utils.findRequiredViewAsType(source, R.id.text_related, "field 'mTextRelated'", TextView.class);
    target.mRecyclerRelated = Utils.findRequiredViewAsType(source, R.id.recycler_related, "field 'mRecyclerRelated'", RecyclerView.class);
    // Only the listener is bound here. This button has no field on the fragment, so the view field
    // alone keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.event_secondary_header_book, "method 'onBookClick'");
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before anything else, so the check on the next
    // line catches a repeated unbind.
    EventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to views of the released layout, so the fragment no longer
    // holds them once bindings are cleared.
    target.mPrimaryHeaderLayout = null;
    target.mFavoriteStatusImageView = null;
    target.mEventBackgroundImage = null;
    target.mEventImage = null;
    target.mEventName = null;
    target.mBookButton = null;
    target.mFavoriteButton = null;
    target.mSecondaryHeaderLayout = null;
    target.mSecondaryHeaderImageView = null;
    target.mSecondaryHeaderNameTextView = null;
    target.mSecondaryHeaderFavoriteStatusImageView = null;
    target.mContentScrollView = null;
    target.mPriceLayout = null;
    target.mEventPrice = null;
    target.mAvailabilityLayout = null;
    target.mAvailability = null;
    target.mEventDate = null;
    target.mEventPlace = null;
    target.mEventDescription = null;
    target.mNavigationButton = null;
    target.mNavigationMap = null;
    target.mTextRelated = null;
    target.mRecyclerRelated = null;

    // Each stored view loses its listener, which holds the fragment, and then the stored reference
    // is dropped.
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    // The base unbind runs last, reversing the constructor, which ran it first.
    super.unbind();
  }
}
