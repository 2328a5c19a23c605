/*
 * Base for adapter items: each instance takes a unique id from a shared counter when constructed,
 * subclasses supply a layout resource and binding, and the item keeps its view hierarchy state
 * between recycles.
 */
package ch.ubique.libs.view.recycler;

import android.os.Parcelable;
import android.util.SparseArray;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Base class for items to use with {@link BasicRecyclerViewAdapter}.
 *
 */
public abstract class BasicItem {
    /**
     * incrementAndGet makes the first id Long.MIN_VALUE + 1, and the constructor and idOf draw
     * from this one counter, so their ids do not coincide.
     */
    private final static AtomicLong itemIdProvider = new AtomicLong(Long.MIN_VALUE);
    private final static Map<Object, Long> IDMAP = new HashMap<>();

    private final long itemId;
    /**
     * Written by the adapter when the view is recycled and restored on the next bind.
     */
    private SparseArray<Parcelable> savedViewState;

    public BasicItem() {
        itemId = itemIdProvider.incrementAndGet();
    }

    /**
     * Arrays.asList lists compare element by element, so equal argument sequences share one id:
     * idOf("a", 1) twice returns the same value. Map entries are never removed.
     */
    public static long idOf(Object... args) {
        List<Object> objects = Arrays.asList(args);
        Long id = IDMAP.get(objects);
        if (id == null) {
            id = itemIdProvider.incrementAndGet();
            IDMAP.put(objects, id);
        }
        return id;
    }

    public abstract int getLayoutId();

    public abstract void bindView(BasicViewHolder holder);

    public void unbindView(BasicViewHolder holder) {
        // Default is to do nothing here
    }

    public long getItemId() {
        return itemId;
    }

    public SparseArray<Parcelable> getSavedViewState() {
        return savedViewState;
    }

    public void setSavedViewState(SparseArray<Parcelable> savedViewState) {
        this.savedViewState = savedViewState;
    }
}
