package fr.obrerex.common.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * SwipeRefreshLayout that also shows its spinner when {@link #setRefreshing(boolean)} is called
 * before its first measure (the platform one places the spinner from offsets computed while
 * measuring, so an early call leaves it out of sight). An early state is kept and applied right
 * after the first measure; {@link #isRefreshing()} reports it in the meantime.
 */
public class FixedSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean mMeasured;
    private Boolean mPendingRefreshing;

    public FixedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (mMeasured) {
            super.setRefreshing(refreshing);
        } else {
            mPendingRefreshing = refreshing;
        }
    }

    @Override
    public boolean isRefreshing() {
        return mPendingRefreshing != null ? mPendingRefreshing : super.isRefreshing();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mMeasured) {
            mMeasured = true;
            if (mPendingRefreshing != null) {
                boolean refreshing = mPendingRefreshing;
                mPendingRefreshing = null;
                super.setRefreshing(refreshing);
            }
        }
    }
}
