/*
 * Shows the home sections in a list that the user can reorder by long-press drag and trim by
 * swiping, and saves the result from a menu action. View setup creates the adapter and attaches a
 * touch helper. The helper's callback forwards each move and swipe to that adapter, so the adapter
 * holds the edited order. The save item asks the adapter to save and then leaves the screen
 * through the activity's back handling. During a swipe, the callback paints a red background with
 * a white clear icon in the strip uncovered beside the row.
 */
package fr.obrerex.fnactickets.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.views.LineItemDecoration;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.HomeConfigurationRecyclerAdapter;
import fr.obrerex.fnactickets.adapters.viewholders.HomeConfigurationItemViewHolder;

public class HomeConfigurationFragment extends BaseFragment {

  /**
   * Created in onViewCreated and shared by the touch callback, which forwards every edit to it,
   * and by the save menu item.
   */
  private HomeConfigurationRecyclerAdapter mAdapter;

  @BindView(R.id.home_configuration_recycler) protected RecyclerView mHomeSectionsRecyclerView;

  // region Override BaseFragment
  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Without this the fragment takes no part in the options menu, so the save item would never
    // reach onOptionsItemSelected.
    setHasOptionsMenu(true);

    ActionBar actionBar = getParentActivity().getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle("");
    }

    mAdapter = new HomeConfigurationRecyclerAdapter();
    mHomeSectionsRecyclerView.setAdapter(mAdapter);
    mHomeSectionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mHomeSectionsRecyclerView.addItemDecoration(new LineItemDecoration(getContext()));

    // The callback reads mAdapter, so it is attached only after the adapter is set.
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ConfigurationItemTouchHelperCallback(getContext()));
    itemTouchHelper.attachToRecyclerView(mHomeSectionsRecyclerView);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_home_configuration;
  }
  // endregion

  // region Override BaseFragment
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean isHandled;
    int id = item.getItemId();
    // Saving happens before going back, so the edited order is stored before the screen closes.
    // The click counts as handled and is not passed to the base class.
    if (id == R.id.menu_save) {
      isHandled = true;
      mAdapter.saveConfiguration();
      getActivity().onBackPressed();
    } else {
      isHandled = super.onOptionsItemSelected(item);
    }
    return isHandled;
  }
  // endregion

  // region Override BaseFragment
  @Override protected int getPageMenuResId() {
    return R.menu.home_configuration;
  }
  // endregion

  private class ConfigurationItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Both rects are reused on every draw, so no objects are allocated per frame; only their edges
     * are rewritten.
     */
    private Rect mBackgroundBounds = new Rect();
    private Rect mDeleteMarkBounds = new Rect();
    private Drawable mBackgroundDrawable = new ColorDrawable(Color.RED);
    private Drawable mDeleteMark;
    /**
     * Gap in pixels between the row edge that the swipe uncovers and the clear icon.
     */
    private int mDeleteMarkMargin;

    ConfigurationItemTouchHelperCallback(Context context) {
      mDeleteMark = ContextCompat.getDrawable(context, R.drawable.ic_clear_white_24dp);
      // Tints the icon white with SRC_ATOP, which keeps its shape and replaces its colors.
      mDeleteMark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
      mDeleteMarkMargin = (int) context.getResources().getDimension(R.dimen.margin_large);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
      // Assumes every row holder is a HomeConfigurationItemViewHolder. Any row can be dragged up
      // or down, but only rows that allow it can be swiped, in either horizontal direction.
      HomeConfigurationItemViewHolder configurationViewHolder = (HomeConfigurationItemViewHolder) viewHolder;

      final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
      final int swipeFlags = configurationViewHolder.canBeSwiped() ? ItemTouchHelper.START | ItemTouchHelper.END : 0;

      return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
        @NonNull RecyclerView.ViewHolder target) {

      // The adapter performs the move from the two adapter positions. Returning true tells the
      // helper the move happened, so dragging continues from the new place.
      mAdapter.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
      return true;
    }

    @Override public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
      // A swipe in either direction removes the row the same way; the direction is ignored.
      mAdapter.onItemRemoved(viewHolder.getAdapterPosition());
    }

    @Override public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
        @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

      View itemView = viewHolder.itemView;
      int position = viewHolder.getAdapterPosition();
      // A holder with no adapter position, such as one already removed, gets neither the
      // background nor the base drawing.
      if (position == RecyclerView.NO_POSITION) {
        return;
      }

      int deleteMarkWidth = mDeleteMark.getIntrinsicWidth();

      // Negative dX means the row is moving left, so the uncovered strip is at the right edge.
      // With right 1080 and dX -200, the red area spans 880 to 1080, and the icon sits the margin
      // in from 1080.
      if (dX < 0) {
        mBackgroundBounds.left = itemView.getRight() + (int) dX;
        mBackgroundBounds.right = itemView.getRight();

        mDeleteMarkBounds.left = itemView.getRight() - mDeleteMarkMargin - deleteMarkWidth;
        mDeleteMarkBounds.right = itemView.getRight() - mDeleteMarkMargin;
      } else {
        // This branch also covers a dX of zero, which gives an empty red strip at the left edge.
        mBackgroundBounds.left = itemView.getLeft();
        mBackgroundBounds.right = itemView.getLeft() + (int) dX;

        mDeleteMarkBounds.left = itemView.getLeft() + mDeleteMarkMargin;
        mDeleteMarkBounds.right = itemView.getLeft() + mDeleteMarkMargin + deleteMarkWidth;
      }

      mBackgroundBounds.top = itemView.getTop();
      mBackgroundBounds.bottom = itemView.getBottom();

      mBackgroundDrawable.setBounds(mBackgroundBounds);
      mBackgroundDrawable.draw(c);

      int itemHeight = itemView.getBottom() - itemView.getTop();
      int intrinsicWidth = mDeleteMark.getIntrinsicWidth();

      // The icon is treated as a square of its intrinsic width and centered vertically. A
      // 120-pixel row and a 48-pixel icon put its top 36 pixels below the row top.
      mDeleteMarkBounds.top = itemView.getTop() + (itemHeight - intrinsicWidth) / 2;
      mDeleteMarkBounds.bottom = mDeleteMarkBounds.top + intrinsicWidth;
      mDeleteMark.setBounds(mDeleteMarkBounds);
      mDeleteMark.draw(c);

      // The base call applies the row's translation. Painting first keeps the background beneath
      // the moving row.
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Dragging starts from a long press on any row, while swipe directions still come from
     * getMovementFlags.
     */
    @Override public boolean isLongPressDragEnabled() {
      return true;
    }

    @Override public boolean isItemViewSwipeEnabled() {
      return true;
    }
  }
}
