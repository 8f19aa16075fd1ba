/*
 * Binds the favorites screen's search field, tabs, pager, list and empty-state view to a
 * FavoritesFragment, and undoes this on unbind. Editor actions on the search field go to onSearch,
 * and clicks on the empty view go to onEmptyViewClick. The two views carrying listeners are also
 * kept here so unbind can detach them, and the base binding runs first in the constructor and last
 * in unbind.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class FavoritesFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FavoritesFragment target;

  private View view2131296720;

  private View view2131296767;

  @UiThread
  public FavoritesFragment_ViewBinding(final FavoritesFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_input, "field 'mSearchInput' and method 'onSearch'");
    target.mSearchInput = Utils.castView(view, R.id.search_input, "field 'mSearchInput'", EditText.class);
    view2131296767 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onSearch(p1, p2);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPagerDummy = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPagerDummy'", ViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.recycler_view_empty, "field 'mEmptyView' and method 'onEmptyViewClick'");
    target.mEmptyView = Utils.castView(view, R.id.recycler_view_empty, "field 'mEmptyView'", TextView.class);
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    FavoritesFragment target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's view references first. Both listeners are then removed, since each
    // holds the fragment, and the base unbind runs last.
    target.mSearchInput = null;
    target.mTabLayout = null;
    target.mViewPagerDummy = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;

    ((TextView) view2131296767).setOnEditorActionListener(null);
    view2131296767 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;

    super.unbind();
  }
}
