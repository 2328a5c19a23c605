/*
 * Comparator whose behavior is fixed at construction by type: one branch orders IntRange values by
 * length, the other orders SortableEntry values by sort key. The raw Comparator casts each
 * argument, so both arguments must match the branch chosen.
 */
package app.compat.platform;

import model.SortableEntry;

import range.IntRange;

import utils.Comparisons;

import java.util.Comparator;

/**
 * Compares ranges by their length (type 0) or entries by their sort key (any other type).
 */
public final class SortingComparator implements Comparator {
    /**
     * Type 0 selects range comparison, and any other value selects sort-key comparison. Arguments
     * of the wrong class throw ClassCastException.
     */
    public final int type;

    public SortingComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (type) {
            case 0:
                {
                    IntRange first = (IntRange) a;
                    IntRange second = (IntRange) b;
                    // Length is end minus start. For ranges 2..5 and 1..3 this gives 3 - 2 = 1, so
                    // the first range sorts after the second.
                    return ((Number) first.end).intValue() - ((Number) first.start).intValue()
                            - (((Number) second.end).intValue() - ((Number) second.start).intValue());
                }
            default:
                {
                    SortableEntry first = (SortableEntry) a;
                    SortableEntry second = (SortableEntry) b;
                    // Ordering is delegated to Comparisons.compareValues on the sortKey fields.
                    return Comparisons.compareValues(first.sortKey, second.sortKey);
                }
        }
    }
}
