/*
 * Base for one row of a BasicRecyclerViewAdapter. Each instance takes a unique id from a shared
 * counter when it is constructed, and subclasses supply the layout and the binding. The adapter
 * stores the row's view hierarchy state here when its view is recycled.
 */
package ch.ubique.libs.kt.view.recycler;

import android.os.Parcelable;
import android.util.SparseArray;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BasicItem {
    /**
     * Caches one id per key list so that repeated idOf calls with equal arguments return the same
     * id; the shown code never removes entries.
     */
    private static final Map<Object, Long> IDMAP = new HashMap<>();
    /**
     * Shared by instance ids and idOf, so the two never hand out the same value; the first id
     * issued is Long.MIN_VALUE + 1.
     */
    private static final AtomicLong itemIdProvider = new AtomicLong(Long.MIN_VALUE);

    private final long itemId = itemIdProvider.incrementAndGet();
    private SparseArray<Parcelable> savedViewState;

    public static long idOf(Object... objects) {
        final List<Object> keyValues = Arrays.asList(objects);
        // Arrays.asList compares element by element in equals and hashCode, so idOf("a", 1) called
        // twice hits the same entry.
        Long id = IDMAP.get(keyValues);
        if (id != null) {
            return id;
        }

        id = itemIdProvider.incrementAndGet();
        IDMAP.put(keyValues, id);

        return id;
    }

    public abstract void bindView(BasicViewHolder v);

    public long getItemId() {
        return itemId;
    }

    public abstract int getLayoutId();

    public SparseArray<Parcelable> getSavedViewState() {
        return savedViewState;
    }

    public void setSavedViewState(SparseArray<Parcelable> savedViewState) {
        this.savedViewState = savedViewState;
    }

    public void unbindView(BasicViewHolder v) { }
}
