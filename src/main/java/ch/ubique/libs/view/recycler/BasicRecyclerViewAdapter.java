/*
 * Adapter holding a mutable list of BasicItems for a RecyclerView. Each mutator changes the list
 * first and then fires the matching notify call so positions stay in step. An item's layout id is
 * also its view type, which onCreateViewHolder inflates directly. When a holder is recycled its
 * view hierarchy state is saved into its item and restored on the next bind.
 */
package ch.ubique.libs.view.recycler;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A basic RecyclerView adapter for displaying a list of {@link BasicItem}s.
 *
 */
public class BasicRecyclerViewAdapter extends RecyclerView.Adapter<BasicViewHolder> {
    private final ArrayList<BasicItem> items = new ArrayList<>();
    private final Context context;
    private final LayoutInflater layoutInflater;

    public BasicRecyclerViewAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Stable ids work because getItemId returns each item's own id, which does not change.
        setHasStableIds(true);
    }

    public void addItem(BasicItem item) {
        addItem(item, items.size());
    }

    public void addItems(List<? extends BasicItem> newItems) {
        addItems(newItems, items.size());
    }

    public void clearItems() {
        int size = items.size();
        items.clear();
        // The size is read before clear, since afterwards it would be zero.
        notifyItemRangeRemoved(0, size);
    }

    public Context getContext() {
        return context;
    }

    public BasicItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getItemId();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource doubles as the view type, so items sharing a layout share recycled
        // holders.
        return getItem(position).getLayoutId();
    }

    public List<BasicItem> getItems() {
        // A read-only view of the live list, so later adapter changes show through it.
        return Collections.unmodifiableList(items);
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public List<BasicItem> removeItems(int startPosition, int numberOfItems) {
        // subList is a view, so it is copied before clear removes that range from items: start 2,
        // count 3 removes positions 2, 3 and 4.
        List<BasicItem> subList = items.subList(startPosition, startPosition + numberOfItems);
        ArrayList<BasicItem> removed = new ArrayList<>(subList);
        subList.clear();
        notifyItemRangeRemoved(startPosition, numberOfItems);
        return removed;
    }

    public void replaceAll(List<? extends BasicItem> newItems) {
        // The callback keeps a reference to this.items rather than a copy, so the diff must be
        // computed before the list is cleared, which the two-argument replaceAll does.
        replaceAll(newItems, new DiffUtilCallbackImpl(this.items, newItems));
    }

    public List<BasicItem> replaceRange(int startPosition, int numberOfItems, List<? extends BasicItem> newItems) {
        ArrayList<BasicItem> replaced = new ArrayList<>();

        // Works in three phases: overwrite the overlap, then remove leftovers or insert extras.
        // With start 1, count 3 and one new item, position 1 is overwritten, then positions 2 and
        // 3 are removed.
        int minReplace = Math.min(numberOfItems, newItems.size());
        // Replace some items with the new objects
        if (minReplace > 0) {
            for (int i = 0; i < minReplace; i++) {
                replaced.add(items.set(startPosition + i, newItems.get(i)));
            }
            notifyItemRangeChanged(startPosition, minReplace);
        }

        // If we are to remove some of it, go for it!
        if (newItems.size() < numberOfItems) {
            for (int i = newItems.size() + startPosition; i < startPosition + numberOfItems; i++) {
                // The index stays fixed because each removal shifts the following items down into
                // it.
                replaced.add(items.remove(newItems.size() + startPosition));
            }
            notifyItemRangeRemoved(startPosition + newItems.size(), numberOfItems - newItems.size());
        }

        // Insert new items if we have more new items than items to replace
        if (numberOfItems < newItems.size()) {
            for (int i = startPosition + numberOfItems; i < startPosition + newItems.size(); i++) {
                // With start 1, count 1 and three new items, new[0] overwrites position 1, then
                // new[1] and new[2] go to positions 2 and 3, notified as two insertions at 2.
                items.add(i, newItems.get(i - startPosition));
            }
            notifyItemRangeInserted(startPosition + numberOfItems, newItems.size() - numberOfItems);
        }

        // Overwritten items come first, then removed ones, each in their former order.
        return replaced;
    }

    public BasicItem setItem(int position, BasicItem item) {
        BasicItem replaced = items.set(position, item);
        notifyItemChanged(position);
        return replaced;
    }

    public void addItem(BasicItem item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void addItems(List<? extends BasicItem> newItems, int position) {
        items.addAll(position, newItems);
        notifyItemRangeInserted(position, newItems.size());
    }

    @Override
    public void onBindViewHolder(BasicViewHolder holder, int position) {
        BasicItem item = getItem(position);
        item.bindView(holder);
        // The holder remembers its item so onViewRecycled can store the view state back into it.
        holder.setBoundItem(item);
        if (item.getSavedViewState() != null) {
            // Restored after bindView, so saved state such as scroll or input replaces what
            // binding just set.
            holder.getView().restoreHierarchyState(item.getSavedViewState());
        }
    }

    @Override
    public BasicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id produced by getItemViewType.
        return new BasicViewHolder(layoutInflater.inflate(viewType, parent, false));
    }

    @Override
    public void onViewRecycled(BasicViewHolder holder) {
        // State is captured from the view before the item's unbindView runs, and the holder's link
        // to the item is cleared first.
        SparseArray<Parcelable> viewState = new SparseArray<>();
        holder.getView().saveHierarchyState(viewState);
        BasicItem boundItem = holder.getBoundItem();
        boundItem.setSavedViewState(viewState);
        holder.setBoundItem(null);
        boundItem.unbindView(holder);
    }

    public void replaceAll(List<? extends BasicItem> newItems, DiffUtil.Callback callback) {
        // The diff is calculated while items still holds the old list, and dispatched only after
        // the new list is in place, so notifications match the content.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
        items.clear();
        items.addAll(newItems);
        diffResult.dispatchUpdatesTo(this);
    }

    public static class DiffUtilCallbackImpl extends DiffUtil.Callback {
        private List<? extends BasicItem> oldItems;
        private List<? extends BasicItem> newItems;

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Unless a subclass overrides equals, this is reference equality.
            return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Items count as the same when their ids match.
            return oldItems.get(oldItemPosition).getItemId() == newItems.get(newItemPosition).getItemId();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        /**
         * Private, so only this adapter's one-argument replaceAll builds it; other callers pass
         * their own callback.
         */
        private DiffUtilCallbackImpl(List<? extends BasicItem> oldItems, List<? extends BasicItem> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }
    }
}
