/*
 * Connects the activity's toolbar, swipe layout and artist list to their views by id, and unbind
 * clears them again. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package fr.obrerex.fnactickets.activities.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class MusicScanArtistSelectionActivity_ViewBinding implements Unbinder {
  private MusicScanArtistSelectionActivity target;

  @UiThread
  public MusicScanArtistSelectionActivity_ViewBinding(MusicScanArtistSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicScanArtistSelectionActivity_ViewBinding(MusicScanArtistSelectionActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mArtistsView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mArtistsView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicScanArtistSelectionActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this holder's references to the activity's views.
    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mArtistsView = null;
  }
}
