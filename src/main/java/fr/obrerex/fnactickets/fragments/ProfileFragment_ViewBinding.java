/*
 * Binds ProfileFragment's view fields to the views of its inflated layout and wires its click
 * handlers, then undoes all of this in unbind. The constructor looks up each view by id;
 * Utils.findRequiredView fails with the quoted field or method description when a view is missing.
 * The subtitle view is both stored in a field and given a click listener. The three click
 * listeners are debouncing listeners, so quick repeated taps trigger a single call; two of them
 * call onTickets and one calls onSettings.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class ProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ProfileFragment target;

  /**
   * Holds the subtitle view so that unbind can remove its click listener.
   */
  private View view2131296694;

  /**
   * Holds the settings view so that unbind can remove its click listener.
   */
  private View view2131296693;

  /**
   * Holds the tickets text view so that unbind can remove its click listener.
   */
  private View view2131296697;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    // The base binding runs first, so inherited fields are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.mProfileTitle = Utils.findRequiredViewAsType(source, R.id.profile_title, "field 'mProfileTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_subtitle, "field 'mProfileSubtitle' and method 'onTickets'");
    target.mProfileSubtitle = Utils.castView(view, R.id.profile_subtitle, "field 'mProfileSubtitle'", TextView.class);
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTickets();
      }
    });
    target.mCardViewTickets = Utils.findRequiredView(source, R.id.profile_eventpart_tickets, "field 'mCardViewTickets'");
    target.mRecyclerTickets = Utils.findRequiredViewAsType(source, R.id.profile_recyler_tickets, "field 'mRecyclerTickets'", RecyclerView.class);
    target.mCardViewEvents = Utils.findRequiredView(source, R.id.profile_eventpart_events, "field 'mCardViewEvents'");
    target.mRecyclerEvents = Utils.findRequiredViewAsType(source, R.id.profile_events, "field 'mRecyclerEvents'", RecyclerView.class);
    target.mCardViewArtists = Utils.findRequiredView(source, R.id.profile_eventpart_artists, "field 'mCardViewArtists'");
    target.mRecyclerArtists = Utils.findRequiredViewAsType(source, R.id.profile_artists, "field 'mRecyclerArtists'", RecyclerView.class);
    target.mCardViewVenues = Utils.findRequiredView(source, R.id.profile_eventpart_venues, "field 'mCardViewVenues'");
    target.mRecyclerVenues = Utils.findRequiredViewAsType(source, R.id.profile_venues, "field 'mRecyclerVenues'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.profile_settings, "method 'onSettings'");
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_text_tickets, "method 'onTickets'");
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTickets();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileTitle = null;
    target.mProfileSubtitle = null;
    target.mCardViewTickets = null;
    target.mRecyclerTickets = null;
    target.mCardViewEvents = null;
    target.mRecyclerEvents = null;
    target.mCardViewArtists = null;
    target.mRecyclerArtists = null;
    target.mCardViewVenues = null;
    target.mRecyclerVenues = null;

    // Detaches each stored click listener before dropping the view reference.
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
