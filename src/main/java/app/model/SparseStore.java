/*
 * Pairs an empty SparseIntArray with the DefaultConverter.DEFAULT instance, so each new store gets
 * its own map but the same converter.
 */
package app.model;

import android.util.SparseIntArray;

import app.common.Converter;
import app.common.DefaultConverter;

public final class SparseStore {
    public final SparseIntArray indexMap;
    public final Converter converter;

    public SparseStore() {
        DefaultConverter defaultConverter = DefaultConverter.DEFAULT;
        this.indexMap = new SparseIntArray();
        this.converter = defaultConverter;
    }
}
