/*
 * Keeps downloaded image files in memory as raw bytes keyed by URL, all in one static map shared
 * across the process. put reads a file and evicts least recently accessed entries to respect a
 * byte limit. get decodes the bytes into a fresh Bitmap on each call. get and hasValid drop an
 * entry lazily once its expiry time has passed.
 */
package ch.ubique.libs.net.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BitmapMemoryCache {

	public static class CacheEntry {
		/**
		 * Absolute time in milliseconds, compared against System.currentTimeMillis().
		 */
		final long expiration;
		final byte[] data;
		long lastAccess;

		private CacheEntry(final byte[] data, final long ts, final long expiration) {
			this.data = data;
			lastAccess = ts;
			this.expiration = expiration;
		}
	}

	private static final HashMap<String, CacheEntry> memoryCache = new HashMap<String, CacheEntry>();
	/**
	 * Limit on the sum of stored encoded bytes, not decoded bitmap memory; the default is
	 * 4,194,304.
	 */
	private static int maxCacheSize = 4 * 1024 * 1024;

	public static synchronized Bitmap get(final String url) {
		final CacheEntry entry = memoryCache.get(url);
		if (entry == null) {
			return null;
		}
		else if (entry.expiration < System.currentTimeMillis()) {
			memoryCache.remove(url);
			return null;
		}

		final Bitmap result = BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
		entry.lastAccess = System.currentTimeMillis();
		return result;
	}

	private static synchronized int getUsedCacheSize() {
		int totalSize = 0;
		for(Map.Entry<String, CacheEntry> entry : memoryCache.entrySet()) {
		    final CacheEntry cacheEntry = entry.getValue();
		    totalSize += cacheEntry.data.length;
		}
		return totalSize;
	}

	public static synchronized boolean has(final String url) {
		// Unlike hasValid, this also reports true for an expired entry that has not yet been
		// removed.
		return memoryCache.containsKey(url);
	}

	public static synchronized boolean hasValid(final String url) {
		final CacheEntry entry = memoryCache.get(url);
		if (entry == null) {
			return false;
		}
		else if (entry.expiration < System.currentTimeMillis()) {
			memoryCache.remove(url);
			return false;
		}
		return true;
	}

	private static boolean newEntryHasSpace(final byte[] data) {
		return getUsedCacheSize() + data.length <= maxCacheSize;
	}

	public static synchronized void put(String url, File file, long expiration) {
		byte[] data;
		try {
			data = FileUtils.readFile(file);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// At most five evictions run; if the data still does not fit, it is stored anyway and the
		// total may exceed the limit.
		int attempts = 5;
		while (!newEntryHasSpace(data) && attempts-- > 0) {
			removeLRU();
		}
		memoryCache.put(url, new CacheEntry(data, System.currentTimeMillis(), expiration));
	}

	private static synchronized void removeLRU() {
		Map.Entry<String, CacheEntry> lruEntry = null;
		for(Map.Entry<String, CacheEntry> entry : memoryCache.entrySet()) {
				if(lruEntry == null || entry.getValue().lastAccess < lruEntry.getValue().lastAccess)
					lruEntry = entry;
		}
		if(lruEntry != null)
			memoryCache.remove(lruEntry.getKey());
	}

	public static void setMaxCacheSize(int size) {
		maxCacheSize = size;
	}

}
