package fr.obrerex.common.views;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.FavoritesConfiguration;

/**
 * Favourite heart tied to one favourite code (event id, artist code or venue code).
 * Once {@link #setAssociatedId(String)} is called, the checked state follows the favourites held
 * by {@link DataContainer}: the view observes them while it is attached to a window, and looks
 * dimmed while an update of its code is pending. A click does not toggle it; the host's click
 * listener asks for the change and the new state comes back through {@link DataContainer}.
 */
public class FavoriteView extends CheckableImageView {

    private static final float PENDING_ALPHA = 0.5f;

    @Nullable
    private String mAssociatedId;
    private boolean mObserving;

    private final Observer<FavoritesConfiguration> mFavoritesObserver = new Observer<FavoritesConfiguration>() {
        @Override
        public void onChanged(@Nullable FavoritesConfiguration configuration) {
            updateState(configuration);
        }
    };

    public FavoriteView(Context context) {
        super(context);
        initialiseView();
    }

    public FavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseView();
    }

    public FavoriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialiseView();
    }

    /**
     * Ties the heart to a favourite code, shows its current state at once and, while attached,
     * follows later changes.
     */
    public void setAssociatedId(@Nullable String associatedId) {
        mAssociatedId = associatedId;
        LiveData<FavoritesConfiguration> liveData = DataContainer.INSTANCE.getFavoritesConfigurationLiveData();
        updateState(liveData.getValue());
        if (isAttachedToWindow()) {
            startObserving();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAssociatedId != null) {
            startObserving();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopObserving();
        super.onDetachedFromWindow();
    }

    private void initialiseView() {
        // A heart with no source of its own gets the default checked/unchecked selector.
        if (getDrawable() == null) {
            setImageResource(R.drawable.favorite_selector);
        }
    }

    private void startObserving() {
        if (!mObserving) {
            mObserving = true;
            DataContainer.INSTANCE.getFavoritesConfigurationLiveData().observeForever(mFavoritesObserver);
        }
    }

    private void stopObserving() {
        if (mObserving) {
            mObserving = false;
            DataContainer.INSTANCE.getFavoritesConfigurationLiveData().removeObserver(mFavoritesObserver);
        }
    }

    /**
     * A null configuration (after a logout) shows the heart unchecked.
     */
    private void updateState(@Nullable FavoritesConfiguration configuration) {
        if (mAssociatedId == null || configuration == null) {
            setChecked(false);
            setAlpha(1f);
            return;
        }
        setChecked(configuration.hasEventWithId(mAssociatedId));
        setAlpha(configuration.isStatusUpdateInProgress(mAssociatedId) ? PENDING_ALPHA : 1f);
    }
}
