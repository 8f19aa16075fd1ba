/*
 * Binds the views and the bestsellers click handler of SearchSubCategoriesFragment onto the
 * inflated layout, on top of the parent binding. unbind clears them again. The bestsellers text
 * view is both a field and a click target, so it is also kept in view7f0d0054 so its listener can
 * be detached later.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class SearchSubCategoriesFragment_ViewBinding extends ResultsFragment_ViewBinding {
  private SearchSubCategoriesFragment target;

  private View view7f0d0054;

  @UiThread
  public SearchSubCategoriesFragment_ViewBinding(final SearchSubCategoriesFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // This is a required lookup: if the layout lacks this id, binding fails with a message naming
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.subcategories_textview_bestsellers, "field 'mTextBestsellers' and method 'onBestSellersClick'");
    target.mTextBestsellers = Utils.castView(view, R.id.subcategories_textview_bestsellers, "field 'mTextBestsellers'", TextView.class);
    view7f0d0054 = view;
    // The debouncing listener ignores a tap that follows another one too closely, so the results
    // screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestSellersClick();
      }
    });
    target.mBestsellersRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView_bestsellers, "field 'mBestsellersRecycler'", RecyclerView.class);
    target.mSubCategoriesTitle = Utils.findRequiredViewAsType(source, R.id.subcategories_textview_title, "field 'mSubCategoriesTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchSubCategoriesFragment target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextBestsellers = null;
    target.mBestsellersRecycler = null;
    target.mSubCategoriesTitle = null;

    view7f0d0054.setOnClickListener(null);
    view7f0d0054 = null;

    // This subclass's fields are cleared before the parent binding releases its own.
    super.unbind();
  }
}
