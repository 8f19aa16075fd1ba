/*
 * Shows a home screen list made of a header row followed by topic rows, one per home section that
 * currently has items. The constructor seeds mAdapterItems with the header and submits it. Each
 * setSectionItems call adds, replaces or drops the topic row for one section. It then re-sorts the
 * rows by the section order that DataContainer reports and submits a copy, so DIFF_CALLBACK can
 * work out which rows changed. A topic row binds its HomeSectionViewHolder with the section data
 * and both listeners, while the header only receives the page listener.
 */
package fr.obrerex.fnactickets.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ObjectsCompat;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import fr.obrerex.common.tools.CollectionsUtils;
import fr.obrerex.fnactickets.adapters.items.AdapterItem;
import fr.obrerex.fnactickets.adapters.items.HomeSectionData;
import fr.obrerex.fnactickets.adapters.viewholders.HomeHeaderViewHolder;
import fr.obrerex.fnactickets.adapters.viewholders.HomeSectionViewHolder;
import fr.obrerex.fnactickets.interfaces.IHomePageRecyclerListener;
import fr.obrerex.fnactickets.interfaces.IMultiAdapterListener;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.HomeSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HomePageRecyclerAdapter extends ListAdapter<AdapterItem<HomeSectionData>, RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_TOPIC = 1;

    /**
     * Rows match when their types match and, for non-header rows whose data is present on both
     * sides, when their HomeSection objects are equal, so a section keeps its row identity across
     * updates.
     */
    private static final DiffUtil.ItemCallback<AdapterItem<HomeSectionData>> DIFF_CALLBACK = new DiffUtil.ItemCallback<AdapterItem<HomeSectionData>>() {
        @Override
        public boolean areItemsTheSame(@NonNull AdapterItem<HomeSectionData> oldItem, @NonNull AdapterItem<HomeSectionData> newItem) {
            boolean result = oldItem.getType() == newItem.getType();
            if (result && oldItem.getType() != VIEW_TYPE_HEADER && oldItem.getData() != null && newItem.getData() != null) {
                result = ObjectsCompat.equals(oldItem.getData().getHomeSection(), newItem.getData().getHomeSection());
            }

            return result;
        }

        @Override
        public boolean areContentsTheSame(@NonNull AdapterItem<HomeSectionData> oldItem, @NonNull AdapterItem<HomeSectionData> newItem) {
            // Child lists are compared by reference, not element by element, so a topic row is
            // rebound whenever getChildAdapterItems returns a different list object, even one with
            // equal elements.
            boolean result = areItemsTheSame(oldItem, newItem);
            if (result && newItem.getType() == VIEW_TYPE_TOPIC) {
                result = newItem.getData().getChildAdapterItems() == oldItem.getData().getChildAdapterItems();
            }

            return result;
        }
    };

    /**
     * Working copy of the rows, edited by setSectionItems; only copies of it are ever submitted.
     */
    private final List<AdapterItem<HomeSectionData>> mAdapterItems = new ArrayList<>();
    private final IHomePageRecyclerListener mListener;
    private final IMultiAdapterListener mContentItemsListener;

    public HomePageRecyclerAdapter(IHomePageRecyclerListener listener, IMultiAdapterListener contentItemsListener) {
        super(DIFF_CALLBACK);

        mListener = listener;
        mContentItemsListener = contentItemsListener;

        mAdapterItems.add(new AdapterItem<>(VIEW_TYPE_HEADER, null));
        // A copy is submitted because ListAdapter ignores a submission of the very list it already
        // holds, so editing and resubmitting mAdapterItems itself would show no change.
        submitList(new ArrayList<>(mAdapterItems));
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getItemViewType(viewType) == VIEW_TYPE_HEADER ? HomeHeaderViewHolder.create(parent) : HomeSectionViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == VIEW_TYPE_HEADER) {
            ((HomeHeaderViewHolder) holder).setListener(mListener);
        } else if (itemViewType == VIEW_TYPE_TOPIC) {
            ((HomeSectionViewHolder) holder).bind(getItem(position).getData(), mListener, mContentItemsListener);
        }
    }

    /**
     * Outcomes: section shown and items non-empty means its row is replaced by one holding the new
     * items; section shown and items null or empty means its row is removed; section not shown and
     * items non-empty means a new row is added; section not shown and items empty leaves the rows
     * unchanged, though they are still sorted and resubmitted.
     */
    public void setSectionItems(HomeSection section, @Nullable List<MultiAdapter.Item> items) {
        boolean updated = false;

        HomeSectionData data = null;
        Iterator<AdapterItem<HomeSectionData>> iterator = mAdapterItems.iterator();
        while (iterator.hasNext()) {
            AdapterItem<HomeSectionData> item = iterator.next();
            if (item.getType() == VIEW_TYPE_TOPIC && ObjectsCompat.equals(item.getData().getHomeSection(), section)) {
                updated = true;
                // The loop breaks right after this removal, so the iterator is not advanced again
                // once the list has changed.
                mAdapterItems.remove(item);

                data = CollectionsUtils.isEmpty(items) ? null : new HomeSectionData(item.getData().getHomeSection(), items);
                break;
            }
        }

        if (!updated && !CollectionsUtils.isEmpty(items)) {
            data = new HomeSectionData(section, items);
        }

        if (data != null) {
            mAdapterItems.add(new AdapterItem<>(VIEW_TYPE_TOPIC, data));
        }

        // The header sorts with key 0 and each topic with the position DataContainer gives its
        // section, e.g. sections at positions 2 and 1 end up as header, section 1, section 2.
        // Collections.sort is stable, so a topic with key 0 stays behind a header that was already
        // ahead of it.
        Collections.sort(mAdapterItems, (item1, item2) -> getAdapterItemIndex(item1) - getAdapterItemIndex(item2));
        submitList(new ArrayList<>(mAdapterItems));
    }

    private int getAdapterItemIndex(AdapterItem<HomeSectionData> item) {
        int index = 0;
        if (item.getType() == VIEW_TYPE_TOPIC) {
            index = DataContainer.INSTANCE.getHomeSectionIndex(item.getData().getHomeSection());
        }
        return index;
    }

}
