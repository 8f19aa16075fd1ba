/*
 * A cart badge that hides itself when the cart is empty and otherwise shows the item count. The
 * count is read from the shared DataContainer singleton, not from the event. Each constructor
 * inflates and binds, then calls the update handler once with a null event so the first state is
 * right. Later CartItemsCountEvent deliveries to the subscriber refresh it, and a tap opens
 * BookingWebActivity in basket mode.
 */
package fr.obrerex.fnactickets.views.old;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.old.BookingWebActivity;
import fr.obrerex.fnactickets.events.old.CartItemsCountEvent;
import fr.obrerex.fnactickets.models.DataContainer;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class BasketView extends FrameLayout implements View.OnClickListener {
    private static final String NUMBER_FORMAT = "%d";

    public BasketView(Context context) {
        super(context);

        init();
    }

    public BasketView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public BasketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @BindView(R.id.layoutRoot) View mLayoutRoot;
    @BindView(R.id.itemsCountLabel) TextView mItemsCountLabel;

    private void init() {
        View basketContent = View.inflate(getContext(), R.layout.view_basket, this);
        // In the layout editor, binding, the click listener and the singleton lookup are skipped,
        // so only the static layout is drawn.
        if (!isInEditMode()) {
            ButterKnife.bind(this, basketContent);

            basketContent.setOnClickListener(this);

            // The handler ignores its argument, so passing null just forces a first refresh.
            onItemsInCartCountUpdated(null);
        }
    }

    @Subscribe
    public void onItemsInCartCountUpdated(CartItemsCountEvent event) {
        int currentBasketSize = DataContainer.INSTANCE.getItemsInCartCount();

        // Example: a count of 0 hides the whole badge, and a count of 3 shows it with the label
        // "3".
        if (currentBasketSize == 0) {
            mLayoutRoot.setVisibility(GONE);
        } else {
            mLayoutRoot.setVisibility(VISIBLE);

            // Locale.US keeps ASCII digits whatever the device locale is.
            mItemsCountLabel.setText(String.format(Locale.US, NUMBER_FORMAT, currentBasketSize));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), BookingWebActivity.class);
        intent.putExtra("EXTRA_BASKET", true);

        getContext().startActivity(intent);

        // When the badge sits inside a BookingWebActivity, that activity is finished after the new
        // one starts, so the booking screen is replaced, not stacked.
        if (getContext() instanceof BookingWebActivity) {
            ((BookingWebActivity) getContext()).finish();
        }
    }
}
