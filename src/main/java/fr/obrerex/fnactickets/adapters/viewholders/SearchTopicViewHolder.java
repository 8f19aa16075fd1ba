/*
 * One row in the list of search topics, showing the topic text and a pin toggle. bind stores the
 * topic and reads its pinned state from DataContainer.INSTANCE. A tap on the pin flips the toggle,
 * writes the new state back to DataContainer and shows a toast only when the topic has just been
 * pinned.
 */
package fr.obrerex.fnactickets.adapters.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.views.CheckableImageView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.DataContainer;

public class SearchTopicViewHolder extends RecyclerView.ViewHolder {
    public static SearchTopicViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_search_topic_item, parent, false);
        return new SearchTopicViewHolder(view);
    }

    @BindView(R.id.search_topic_label) protected TextView mSearchTopicTextView;
    @BindView(R.id.search_topic_pin) protected CheckableImageView mPinButton;
    /**
     * Kept from the last bind so the click handler knows which topic to pin; null before the first
     * bind.
     */
    private String mSearchTopic;

    private SearchTopicViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(String searchTopic) {
        mSearchTopic = searchTopic;
        mSearchTopicTextView.setText(searchTopic);
        mPinButton.setChecked(DataContainer.INSTANCE.isSearchTopicPinned(searchTopic));
    }

    @OnClick(R.id.search_topic_pin) void onPinButtonClick() {
        // Toggling first means isChecked then returns the new state, which is the value sent to
        // pinOrUnpinSearchTopic and tested for the toast.
        mPinButton.toggle();

        DataContainer.INSTANCE.pinOrUnpinSearchTopic(mSearchTopic, mPinButton.isChecked());

        if (mPinButton.isChecked()) {
            UiUtils.toast(itemView.getContext(), R.string.pin_message);
        }
    }
}
