/*
 * A size-bounded map that computes a missing value through the Provider on the first get and
 * evicts the least recently accessed entry once it holds more than maxSize entries.
 */
package ch.ubique.libs.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K, V> extends LinkedHashMap<K, V> {

    public interface Provider<T, R> {
        R apply(T t);
    }

    private final Provider<K, V> provider;
    private final int maxSize;

    public LruCache(Provider<K, V> provider, int maxSize) {
        // The third argument, true, selects access order, so each get moves its entry to the end
        // and the eldest entry is the least recently used one.
        super(maxSize, 0.75f, true);
        this.maxSize = maxSize;
        this.provider = provider;
    }

    @Override
    public synchronized V get(final Object key) {
        if (super.containsKey(key))
            return super.get(key);
        final K _key = (K) key;
        final V value = this.provider.apply(_key);
        super.put(_key, value);
        return value;
    }

    @Override
    public boolean removeEldestEntry(final Map.Entry<K, V> eldest) {
        // Checked after each put; with maxSize 2, inserting a third key removes the entry touched
        // longest ago.
        return size() > this.maxSize;
    }

}
