/*
 * Backs a RecyclerView with a list of BasicItem objects. Each mutator changes the list first and
 * then sends the matching notify call, so the view stays in step with the data. The layout id
 * doubles as the view type, and stable ids come from each item's getItemId. On bind the item is
 * recorded on the holder; on recycle the view's hierarchy state is saved into that item and
 * restored the next time it is bound.
 */
package ch.ubique.libs.kt.view.recycler;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BasicRecyclerViewAdapter extends RecyclerView.Adapter<BasicViewHolder>{
    private final Context context;
    private final LayoutInflater layoutInflater;
    private final ArrayList<BasicItem> items = new ArrayList<>();

    public BasicRecyclerViewAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;

        // Stable ids let RecyclerView match views across changes, which depends on the items' ids
        // being distinct.
        setHasStableIds(true);
    }

    public void addItem(BasicItem item) {
        addItem(item, items.size());
    }

    public void addItem(BasicItem item, int pos) {
        // The notify call comes after the list change, so getItemCount already matches; pos may
        // equal size to append.
        items.add(pos, item);
        notifyItemInserted(pos);
    }

    public void addItems(List<? extends BasicItem> items) {
        addItems(items, this.items.size());
    }

    public void addItems(List<? extends BasicItem> items, int pos) {
        this.items.addAll(pos, items);
        notifyItemRangeInserted(pos, items.size());
    }

    public void clearItems() {
        int sizeBefore = items.size();
        items.clear();
        // Uses the size captured before clearing; on an empty list this notifies a range of zero
        // items.
        notifyItemRangeRemoved(0, sizeBefore);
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
        // The layout resource id serves as the view type, so onCreateViewHolder can inflate
        // viewType directly, and items sharing a layout share recycled holders.
        return getItem(position).getLayoutId();
    }

    public List<BasicItem> getItems() {
        // Read-only view of the live list, so later changes made through the adapter show through
        // it.
        return Collections.unmodifiableList(items);
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public List<BasicItem> removeItems(int posFrom, int count) {
        // subList is a view of the backing list: copying it keeps the removed items for the return
        // value, and clearing it removes them from items.
        final List<BasicItem> tmp = items.subList(posFrom, posFrom+count);
        final ArrayList<BasicItem> ret = new ArrayList<>(tmp);
        tmp.clear();
        notifyItemRangeRemoved(posFrom, count);
        return ret;
    }

    public void replaceAll(List<? extends BasicItem> items) {
        // The callback holds this.items itself, not a copy. This works only because calculateDiff
        // runs before the overload below clears the list.
        final DiffUtilCallbackImpl callback = new DiffUtilCallbackImpl(this.items, items);
        replaceAll(items, callback);
    }

    public void replaceAll(List<? extends BasicItem> items, DiffUtil.Callback callback) {
        // The diff has to be computed before the list changes and dispatched after it, so the
        // notifications describe the move from the old contents to the new.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
        this.items.clear();
        this.items.addAll(items);
        result.dispatchUpdatesTo(this);
    }

    /**
     * @param posFrom The start position of items to replace
     * @param count The count of items to replace
     * @param items The new items, the size can vary from count
     * @return the old items that have been replaced
     */
    public List<BasicItem> replaceRange(int posFrom, int count, List<? extends BasicItem> items) {
        final ArrayList<BasicItem> ret = new ArrayList<>();
        // The first min positions are overwritten in place, then surplus old items are removed or
        // surplus new ones inserted. For example, posFrom 2, count 3 and two new items changes
        // positions 2 and 3 and removes position 4.
        final int min = Math.min(count, items.size());
        if (min > 0) {
            for (int i = 0; i < min; i++) {
                ret.add(this.items.set(posFrom+i, items.get(i)));
            }
            notifyItemRangeChanged(posFrom, min);
        }
        if (items.size() < count) {
            for (int i = items.size()+posFrom; i < posFrom + count; i++) {
                // The index stays fixed because each removal shifts the next old item into the
                // same slot.
                ret.add(this.items.remove(items.size()+posFrom));
            }
            notifyItemRangeRemoved(posFrom + items.size(), count - items.size());
        }
        if (count < items.size()) {
            for (int i = count+posFrom; i < posFrom + items.size(); i++) {
                // i - posFrom maps the list index back to an index in the new items. For example,
                // posFrom 2, count 1 and three new items inserts new items 1 and 2 at positions 3
                // and 4.
                this.items.add(i, items.get(i - posFrom));
            }
            notifyItemRangeInserted(count+posFrom, items.size() - count);
        }
        return ret;
    }

    /**
     * Set an item in the current {@link #getItems() item} list at a certain position
     * @param position the position of the item
     * @param item the new item
     * @return the old item that has been displaced
     * @throws IndexOutOfBoundsException if the position is invalid
     */
    public BasicItem setItem(int position, BasicItem item) {
        BasicItem ret = this.items.set(position, item);
        notifyItemChanged(position);
        return ret;
    }

    @Override
    public void onBindViewHolder(BasicViewHolder holder, int position) {
        final BasicItem item = getItem(position);
        item.bindView(holder);
        // The holder keeps its item so that onViewRecycled can later save state into it.
        holder.setBoundItem(item);
        // Restoring runs after bindView, so the saved state overrides values that binding set.
        if (item.getSavedViewState() != null) {
            holder.getView().restoreHierarchyState(item.getSavedViewState());
        }
    }

    @Override
    public BasicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = layoutInflater.inflate(viewType, parent, false);
        return new BasicViewHolder(v);
    }

    @Override
    public void onViewRecycled(BasicViewHolder holder) {
        final SparseArray<Parcelable> array = new SparseArray<>();
        final BasicItem boundItem;

        // State is saved before unbinding, while the view still shows this item.
        holder.getView().saveHierarchyState(array);
        boundItem = holder.getBoundItem();
        boundItem.setSavedViewState(array);
        holder.setBoundItem(null);
        // unbindView receives the holder after its bound item has already been cleared.
        boundItem.unbindView(holder);
    }

    public static class DiffUtilCallbackImpl extends DiffUtil.Callback {
        private List<? extends BasicItem> oldItems;
        private List<? extends BasicItem> newItems;

        private DiffUtilCallbackImpl(List<? extends BasicItem> oldItems, List<? extends BasicItem> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public boolean areContentsTheSame(int i, int i1) {
            // Unless a subclass overrides equals, this compares identity, so a new instance with
            // the same id is reported as changed.
            return oldItems.get(i).equals(newItems.get(i1));
        }

        @Override
        public boolean areItemsTheSame(int i, int i1) {
            // Matching by id lets a subclass whose getItemId returns idOf values keep row identity
            // across new instances.
            return oldItems.get(i).getItemId() == newItems.get(i1).getItemId();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }
    }
}
