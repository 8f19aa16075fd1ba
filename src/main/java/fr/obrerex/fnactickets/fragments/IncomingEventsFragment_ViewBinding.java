/*
 * Connects IncomingEventsFragment's annotated fields and click handler to views in its inflated
 * layout. The constructor looks up each required view by id, casts it and assigns it to the
 * fragment, then registers a debounced click listener on the filter button that calls
 * onFilterButtonClick. unbind reverses this by clearing the fields and the click listener.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.views.BannerPager;

public class IncomingEventsFragment_ViewBinding extends BaseFragment_ViewBinding {

  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private IncomingEventsFragment target;

  /**
   * Kept so unbind can remove the click listener from the filter button.
   */
  private View view2131296452;

  @UiThread
  public IncomingEventsFragment_ViewBinding(final IncomingEventsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the view is missing or of another
    // type.
    target.mGlobalScrollView = Utils.findRequiredViewAsType(source, R.id.mGlobalScrollView, "field 'mGlobalScrollView'", NestedScrollView.class);
    target.mBannerPager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'mBannerPager'", BannerPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPagerDummy = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPagerDummy'", ViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoResultText = Utils.findRequiredViewAsType(source, R.id.no_result_text, "field 'mNoResultText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab_incoming_events_filters, "method 'onFilterButtonClick'");
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFilterButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    IncomingEventsFragment target = this.target;
    // Unbinding twice is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGlobalScrollView = null;
    target.mBannerPager = null;
    target.mTabLayout = null;
    target.mViewPagerDummy = null;
    target.mRecyclerView = null;
    target.mNoResultText = null;

    view2131296452.setOnClickListener(null);
    view2131296452 = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
