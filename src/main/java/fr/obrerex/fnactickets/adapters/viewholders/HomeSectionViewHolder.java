/*
 * Renders one home-page section as a label over a horizontal MultiAdapter list of its child items.
 * The nested adapter is built once per holder and receives new items and a new listener on each
 * bind, so a recycled holder keeps using it. getSectionLabel turns a section id into display text
 * and is shared with HomeConfigurationItemViewHolder, so both lists show the same labels.
 */
package fr.obrerex.fnactickets.adapters.viewholders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.adapters.items.HomeSectionData;
import fr.obrerex.fnactickets.interfaces.IHomePageRecyclerListener;
import fr.obrerex.fnactickets.interfaces.IMultiAdapterListener;
import fr.obrerex.fnactickets.models.HomeSection;
import fr.obrerex.fnactickets.models.RealmGuardian;

public class HomeSectionViewHolder extends RecyclerView.ViewHolder {
    public static HomeSectionViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_home_section_item, parent, false);
        return new HomeSectionViewHolder(view);
    }

    @BindView(R.id.home_section_label) protected TextView mLabelTextView;
    @BindView(R.id.home_section_content) protected RecyclerView mContentRecyclerView;
    /**
     * Owned by this holder for its whole life; bind only swaps its items and listener.
     */
    private MultiAdapter mContentRecyclerAdapter;

    private HomeSectionViewHolder(@NonNull View itemView) {
        super(itemView);

        // This must run before the adapter is created, because mContentRecyclerView is null until
        // ButterKnife fills it.
        ButterKnife.bind(this, itemView);

        mContentRecyclerAdapter = new MultiAdapter(mContentRecyclerView, MultiAdapter.HORIZONTAL, null);
        mContentRecyclerView.setAdapter(mContentRecyclerAdapter);
    }

    public void bind(HomeSectionData data, IHomePageRecyclerListener mainListener,
                     IMultiAdapterListener eventListener) {
        // The label becomes a tappable link with a forward arrow only when the section offers more
        // info and a listener exists; setOnClickListener also makes the TextView clickable.
        if (data.getHomeSection().hasMoreInfoAction() && mainListener != null) {
            mLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_forward, 0);
            mLabelTextView.setOnClickListener(v -> mainListener.onShowMoreEventsAction(data.getHomeSection()));
        } else {
            // The arrow and handler are both cleared because the holder may be recycled from a
            // section that had them.
            mLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mLabelTextView.setOnClickListener(null);
            mLabelTextView.setClickable(false);
        }

        mLabelTextView.setText(getSectionLabel(itemView.getContext(), data.getHomeSection()));
        mContentRecyclerAdapter.setItems(data.getChildAdapterItems());
        mContentRecyclerAdapter.setListener(eventListener);
    }

    /**
     * Package-private so HomeConfigurationItemViewHolder can call it. Fixed ids map to string
     * resources, e.g. "HOME_SECTION_NEARBY" gives R.string.home_nextTo_title. A category section
     * passes its custom label to RealmGuardian.getCategoryName, and artist, venue, search and any
     * unknown id show the custom label as it is. A null id makes the string switch throw
     * NullPointerException.
     */
    static String getSectionLabel(Context context, HomeSection section) {
        String label;

        switch (section.getId()) {
            case "HOME_SECTION_BOOKINGS":
                label = context.getString(R.string.favourites_header_tickets);
                break;
            case "HOME_SECTION_BEST_SALES":
                label = context.getString(R.string.home_bestSales_title);
                break;
            case "HOME_SECTION_FAVORITES":
                label = context.getString(R.string.home_favourite_title);
                break;
            case "HOME_SECTION_NEARBY":
                label = context.getString(R.string.home_nextTo_title);
                break;
            case "HOME_SECTION_RECENT":
                label = context.getString(R.string.home_recent_title);
                break;
            case "HOME_SECTION_NEW":
                label = context.getString(R.string.home_news_title);
                break;
            case "HOME_SECTION_CATEGORY":
                label = RealmGuardian.getCategoryName(section.getCustomLabel());
                break;
            case "HOME_SECTION_ARTIST":
            case "HOME_SECTION_VENUE":
            case "HOME_SECTION_SEARCH":
            default:
                label = section.getCustomLabel();
                break;
        }

        return label;
    }
}
