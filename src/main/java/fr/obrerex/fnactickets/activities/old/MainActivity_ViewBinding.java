/*
 * Wires the fields and handler methods of MainActivity to views found under a root view, and
 * undoes the wiring in unbind. Each field is set by a required lookup whose description string
 * names the field or method when the view is missing. Views that carry listeners are kept in
 * private fields so that unbind can detach those listeners after clearing the activity's fields.
 */
package fr.obrerex.fnactickets.activities.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View twitterButtonView;

  private View facebookButtonView;

  private View instagramButtonView;

  private View mainNavigationListView;

  private View navigationHeaderView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this runs.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationHeaderIcon = Utils.findRequiredView(source, R.id.navigation_header_icon, "field 'mNavigationHeaderIcon'");
    target.mNavigationHeaderText = Utils.findRequiredViewAsType(source, R.id.navigation_header_text, "field 'mNavigationHeaderText'", TextView.class);
    // One lookup serves both the list field and its item-click handler, so the same view is cast
    // to ListView and given the listener.
    view = Utils.findRequiredView(source, R.id.main_navigation_list_view, "field 'mNavigationListView' and method 'onMenuItemClicked'");
    target.mNavigationListView = Utils.castView(view, R.id.main_navigation_list_view, "field 'mNavigationListView'", ListView.class);
    mainNavigationListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onMenuItemClicked(position);
      }
    });
    target.mFragmentRoot = Utils.findRequiredViewAsType(source, R.id.main_fragment_root, "field 'mFragmentRoot'", FrameLayout.class);
    target.mToolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'mToolbarContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.navigation_header, "method 'onNavigationHeaderClick'");
    navigationHeaderView = view;
    // Header and footer clicks go through DebouncingOnClickListener, which drops repeated clicks
    // that arrive before the first one is handled; list item clicks are not debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNavigationHeaderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_footer_twitter, "method 'onTwitterButtonClick'");
    twitterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTwitterButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_footer_facebook, "method 'onFacebookButtonClick'");
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFacebookButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_footer_instagram, "method 'onInstagramButtonClick'");
    instagramButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInstagramButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails because the target is set to null before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mNavigationHeaderIcon = null;
    target.mNavigationHeaderText = null;
    target.mNavigationListView = null;
    target.mFragmentRoot = null;
    target.mToolbarContainer = null;

    ((AdapterView<?>) mainNavigationListView).setOnItemClickListener(null);
    mainNavigationListView = null;
    navigationHeaderView.setOnClickListener(null);
    navigationHeaderView = null;
    twitterButtonView.setOnClickListener(null);
    twitterButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    instagramButtonView.setOnClickListener(null);
    instagramButtonView = null;
  }
}
