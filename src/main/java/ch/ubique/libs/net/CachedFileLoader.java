/*
 * Caches HTTP responses on disk: each request is hashed into a tag that names both a file in the
 * cache directory and a row in a SQLite index holding expiry, next refresh, ETag, Last-Modified,
 * last access and size, all times in milliseconds. load() takes a lock for the tag and serves the
 * file directly while it is fresh. Once it is expired, load() adds conditional headers and lets
 * the parent FileLoader download into the file, falling back to the cached copy on some failures.
 * After a download it records the cache spec and evicts entries. loadPreResult() offers cached or
 * default content first, and the next load() keeps the result state it set. The static
 * CacheDatabase shares one open database among all handles, and setCacheDirectory must be called
 * before any load or handle.
 */
package ch.ubique.libs.net;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Base64;
import android.util.Log;

import ch.ubique.libs.apache.http.Header;
import ch.ubique.libs.apache.http.HttpEntityEnclosingRequest;
import ch.ubique.libs.apache.http.HttpResponse;
import ch.ubique.libs.apache.http.client.methods.HttpUriRequest;
import ch.ubique.libs.apache.http.client.utils.DateUtils;
import ch.ubique.libs.net.exception.CancelledException;
import ch.ubique.libs.net.exception.StatusCodeException;
import ch.ubique.libs.net.util.FileUtils;
import ch.ubique.libs.net.util.ResourceAccessSynchronization;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * load() and loadPreResult() return null on every path that does not throw; the content is the
 * destination file, and callers learn where it came from through loadedFromCache() and the
 * response expiry getters.
 */
public class CachedFileLoader<T> extends FileLoader<T> implements PrevLoader<T> {
	
	/**
	 * Thrown by loadPreResult when there is no cached file and no default result, or when the
	 * cached entry is already expired.
	 */
	public static class NoPreResultAvailableException extends IOException {

		private static final long serialVersionUID = -8928972695837456377L;
		
	}
	
	/**
	 * Lightweight handle on one process-wide database; every handle is tracked in activeHandles,
	 * and every query throws IllegalStateException once this handle is closed.
	 */
	public static class CacheDatabase {
		
		private static final String COL_EXPIRE     = "expire";
		private static final String COL_REFRESH    = "refresh";
		private static final String COL_LASTMOD    = "lastmod";
		private static final String COL_ETAG       = "etag";
		private static final String COL_LASTACCESS = "lastaccess";
		private static final String COL_SIZE       = "size";
		private static final String COL_TAG        = "tag";
		
		private static final String TABLE_NAME = "cacheindex";
		private static final String DATABASE_NAME = "cache.db";
		
		/**
		 * One row per cache tag; refresh and lastmod fall back to -1 when absent, and the indexes
		 * back the eviction queries ordered by expiry.
		 */
		private static final String SQL_TABLE_CREATION = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ COL_TAG + " CHARACTER(43) PRIMARY KEY, "
				+ COL_LASTACCESS + " INTEGER NOT NULL, "
				+ COL_REFRESH + " INTEGER DEFAULT -1, "
				+ COL_EXPIRE + " INTEGER NOT NULL, "
				+ COL_ETAG + " TEXT, "
				+ COL_LASTMOD + " INTEGER DEFAULT -1, "
				+ COL_SIZE + " INTEGER NOT NULL)";
		
		private static final String SQL_INDEX_CREATION_EXPIRE  = "CREATE INDEX IF NOT EXISTS expire_idx ON " + TABLE_NAME + " (" + COL_EXPIRE + ")";
		private static final String SQL_INDEX_CREATION_REFRESH = "CREATE INDEX IF NOT EXISTS refresh_idx ON " + TABLE_NAME + " (" + COL_REFRESH + ")";
		
		private static SQLiteDatabase db = null;
		/**
		 * Guards both db and activeHandles, so opening and closing the shared database cannot
		 * interleave.
		 */
		private static final Object lock = new Object();
		/**
		 * Serializes the update-then-insert in setCacheData so two writers of a new tag cannot
		 * both try to insert it.
		 */
		private static final Object upsertLock = new Object();
		private static Set<CacheDatabase> activeHandles = new HashSet<CacheDatabase>();

		private static final String ALREADY_CLOSED_MSG = "CacheDatabase was already closed";
		
		private boolean closed = false;
		
		private CacheDatabase() {
		}
		
		/**
		 * Iterates over a copy because close() removes each handle from activeHandles; closing the
		 * last one closes and clears the shared database.
		 */
		private static void forceCloseAll() {
			synchronized (lock) {
				for (CacheDatabase db : new ArrayList<CacheDatabase>(activeHandles)) {
					db.close();
				}
			}
		}
		
		/**
		 * Opens the database lazily on the first handle and reruns the IF NOT EXISTS statements
		 * after every reopen, so the schema is back even after clearCache deleted the file; every
		 * handle returned must be closed.
		 */
		public static CacheDatabase getHandle() {
			final CacheDatabase res;
			synchronized (lock) {
				if (db == null) {
					ensureCacheDirectory();
					db = SQLiteDatabase.openDatabase(new File(cacheDir, DATABASE_NAME).getPath(), null,
							SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
					db.execSQL(SQL_TABLE_CREATION);
					db.execSQL(SQL_INDEX_CREATION_REFRESH);
					db.execSQL(SQL_INDEX_CREATION_EXPIRE);
				}
				res = new CacheDatabase();
				activeHandles.add(res);
			}
			return res;
		}
		
		/**
		 * Idempotent: the database is closed only when the set becomes empty, so other open
		 * handles keep working.
		 */
		public void close() {
			synchronized (lock) {
				if (!closed) {
					activeHandles.remove(this);
					if (activeHandles.isEmpty()) {
						db.close();
						db = null;
					}
					closed = true;
				}
			}
		}
		
		/**
		 * Closes a handle that was never closed explicitly, so it cannot keep the shared database
		 * open forever.
		 */
		@Override
		public void finalize() throws Throwable {
			if (!closed) {
				close();
			}
			super.finalize();
		}
		
		/**
		 * Returns null both for a missing row and for a row stored without an ETag.
		 */
		public String getETag(final String tag) {
			if (closed) {
				throw new IllegalStateException(ALREADY_CLOSED_MSG);
			}
			final Cursor c = db.query(TABLE_NAME, new String[] { COL_ETAG }, "tag = ?", new String[] { tag }, null, null, null);
			if (c.moveToFirst()) {
				final String etag = c.getString(c.getColumnIndex(COL_ETAG));
				c.close();
				return etag;
			} else {
				c.close();
				return null;
			}
		}
		
		/**
		 * A missing row yields 0, which lies in the past, so callers treat it as expired.
		 */
		public long getExpired(final String tag) {
			if (closed) {
				throw new IllegalStateException(ALREADY_CLOSED_MSG);
			}
			final Cursor c = db.query(TABLE_NAME, new String[] { COL_EXPIRE }, "tag = ?", new String[] { tag }, null, null, null);
			if (c.moveToFirst()) {
				final long expire = c.getLong(c.getColumnIndex(COL_EXPIRE));
				c.close();
				return expire;
			} else {
				c.close();
				return 0L;
			}
		}
		
		/**
		 * A missing row yields -1, which never exceeds the current time in handleLastAccessed.
		 */
		public long getLastAccessed(final String tag) {
			if (closed) {
				throw new IllegalStateException(ALREADY_CLOSED_MSG);
			}
			final Cursor c = db.query(TABLE_NAME, new String[] { COL_LASTACCESS }, "tag = ?", new String[] { tag }, null, null, null);
			if (c.moveToFirst()) {
				final long lastAccess = c.getLong(c.getColumnIndex(COL_LASTACCESS));
				c.close();
				return lastAccess;
			} else {
				c.close();
				return -1L;
			}
		}
		
		/**
		 * Yields -1 both for a missing row and for a row stored without Last-Modified; load() only
		 * sends If-Modified-Since when the value is positive.
		 */
		public long getLastModified(final String tag) {
			if (closed) {
				throw new IllegalStateException(ALREADY_CLOSED_MSG);
			}
			final Cursor c = db.query(TABLE_NAME, new String[] { COL_LASTMOD }, "tag = ?", new String[] { tag }, null, null, null);
			if (c.moveToFirst()) {
				final long lastMod = c.getLong(c.getColumnIndex(COL_LASTMOD));
				c.close();
				return lastMod;
			} else {
				c.close();
				return -1L;
			}
		}
		
		/**
		 * Picks the row with the oldest access among those not touched within the last immunity
		 * milliseconds; with immunity 60000 and now 1,000,000 only rows with lastaccess below
		 * 940,000 qualify.
		 */
		public String getLeastRecentlyUsedResource(final long immunity) {
			if (closed) {
				throw new IllegalStateException(ALREADY_CLOSED_MSG);
			}
			final Cursor c = db.query(TABLE_NAME, new String[] { COL_TAG }, COL_LASTACCESS + " < ?", new String[] { Long.toString(unixtime() - immunity) }, null, null, COL_LASTACCESS + " ASC", "1");
			if (c.moveToFirst()) {
				final String tag = c.getString(c.getColumnIndex(COL_TAG));
				c.close();
				return tag;
			} else {
				c.close();
				return null;
			}
		}
		
		/**
		 * Only rows that are both past their expiry and outside the immunity window qualify, and
		 * the one that expired earliest comes first.
		 */
		public String getMostExpiredResource(final long immunity) {
			if (closed) {
				throw new IllegalStateException(ALREADY_CLOSED_MSG);
			}
			final Cursor c = db.query(TABLE_NAME, new String[] { COL_TAG }, COL_EXPIRE + " < ? AND " + COL_LASTACCESS + " < ?", new String[] { Long.toString(unixtime()), Long.toString(unixtime() - immunity) }, null, null, COL_EXPIRE + " ASC", "1");
			if (c.moveToFirst()) {
				final String tag = c.getString(c.getColumnIndex(COL_TAG));
				c.close();
				return tag;
			} else {
				c.close();
				return null;
			}
		}
	
		/**
		 * A missing row yields 0, while a stored row without a refresh time holds -1; both fail
		 * the positive check in shouldBeRefreshedButIsNotExpired.
		 */
		public long getNextRefresh(final String tag) {
			if (closed) {
				throw new IllegalStateException(ALREADY_CLOSED_MSG);
			}
			final Cursor c = db.query(TABLE_NAME, new String[] { COL_REFRESH }, "tag = ?", new String[] { tag }, null, null, null);
			if (c.moveToFirst()) {
				final long refresh = c.getLong(c.getColumnIndex(COL_REFRESH));
				c.close();
				return refresh;
			} else {
				c.close();
				return 0L;
			}
		}
	
		public long getUsedCacheSize() {
			if (closed) {
				throw new IllegalStateException(ALREADY_CLOSED_MSG);
			}
			final Cursor c = db.rawQuery("SELECT sum(" + COL_SIZE + ") FROM " + TABLE_NAME, null);
			c.moveToFirst();
			final long size = c.getLong(0);
			c.close();
			return size;
		}
	
		/**
		 * A missing row counts as expired; an expiry equal to the current millisecond still counts
		 * as valid.
		 */
		public boolean isExpired(final String tag) {
			if (closed) {
				throw new IllegalStateException(ALREADY_CLOSED_MSG);
			}
			final Cursor c = db.query(TABLE_NAME, new String[] { COL_EXPIRE }, "tag = ?", new String[] { tag }, null, null, null);
			if (c.moveToFirst()) {
				final long expire = c.getLong(c.getColumnIndex(COL_EXPIRE));
				c.close();
				return expire < unixtime() ? true : false;
			} else {
				c.close();
				return true;
			}
		}
	
		public void remove(final String tag) {
			if (closed) {
				throw new IllegalStateException(ALREADY_CLOSED_MSG);
			}
			db.delete(TABLE_NAME, "tag = ?", new String[] { tag });
		}
	
		/**
		 * Null refresh and lastMod are stored as -1, and lastaccess is set to now so a freshly
		 * written entry falls inside the eviction immunity window.
		 */
		public void setCacheData(final String tag, final Long refresh, final Long expire, final String etag, final Long lastMod, final Long size) {
			if (closed) {
				throw new IllegalStateException(ALREADY_CLOSED_MSG);
			}
			final ContentValues v = new ContentValues();
			v.put(COL_TAG, tag);
			v.put(COL_REFRESH, (refresh != null) ? refresh.longValue() : -1);
			v.put(COL_EXPIRE, expire);
			v.put(COL_SIZE, size);
			if (etag != null) {
				v.put(COL_ETAG, etag);
			} else {
				v.putNull(COL_ETAG);
			}
			v.put(COL_LASTMOD, (lastMod != null) ? lastMod.longValue() : -1);
			v.put(COL_LASTACCESS, unixtime());
			synchronized (upsertLock) {
				// An update touching no row means the tag is new; an insert returning -1 signals
				// failure and is turned into an exception.
				if (db.update(TABLE_NAME, v, COL_TAG + " = ?", new String[] { tag }) <= 0) {
					if (db.insert(TABLE_NAME, null, v) <= 0) {
						throw new SQLiteException("Could not insert new cache tag");
					}
				}
			}
		}
		
	
		/**
		 * True only while refresh is positive and now lies strictly between refresh and expiry;
		 * for refresh 100, now 150, expire 200 it is true, and it is false for refresh -1 or once
		 * now reaches 200.
		 */
		public boolean shouldBeRefreshedButIsNotExpired(final String tag) {
			if (closed) {
				throw new IllegalStateException(ALREADY_CLOSED_MSG);
			}
			final Cursor c = db.query(TABLE_NAME, new String[] { COL_REFRESH, COL_EXPIRE }, "tag = ?", new String[] { tag }, null, null, null);
			if (c.moveToFirst()) {
				final long refresh = c.getLong(c.getColumnIndex(COL_REFRESH));
				final long expire = c.getLong(c.getColumnIndex(COL_EXPIRE));
				final long now = unixtime();
				if (0L < refresh && refresh < now && now < expire) {
					c.close();
					return true;
				}
			}
			c.close();
			return false;
		}
	
		/**
		 * Does nothing when the tag has no row.
		 */
		public void updateAccessed(final String tag) {
			if (closed) {
				throw new IllegalStateException(ALREADY_CLOSED_MSG);
			}
			final ContentValues v = new ContentValues();
			v.put(COL_LASTACCESS, unixtime());
			db.update(TABLE_NAME, v, "tag = ?", new String[] { tag });
		}
		
	}
	
	
	/**
	 * One minute during which a just-accessed entry is skipped by both eviction passes, so the
	 * resource being loaded is not deleted right after it is written.
	 */
	private static final long CACHE_LAST_ACCESS_IMMUNITY_TIMESPAN = 1000L * 60L;
	
	protected static final String HEADER_PARAM_MAX_AGE = "max-age=";
	protected static final String HEADER_CACHE_CONTROL = "Cache-Control";
	protected static final String HEADER_EXPIRES = "Expires";
	/**
	 * The custom refresh and best-before headers are parsed as HTTP dates, like Expires.
	 */
	protected static final String HEADER_NEXT_REFRESH = "X-Next-Refresh";
	protected static final String HEADER_BEST_BEFORE_AMZ = "X-Amz-Meta-Best-Before";
	protected static final String HEADER_NEXT_REFRESH_AMZ = "X-Amz-Meta-Next-Refresh";
	protected static final String HEADER_ETAG = "ETag";
	protected static final String HEADER_LAST_MODIFIED = "Last-Modified";
	protected static final String HEADER_IF_NONE_MATCH = "If-None-Match";
	protected static final String HEADER_IF_MODIFIED_SINCE = "If-Modified-Since";
	protected static final String HEADER_DATE = "Date";
	
	private static final String CACHE_SUB_DIR = "ubq";
	private static File cacheDir;
	/**
	 * Compared against the summed sizes in bytes recorded in the index, not against the files on
	 * disk.
	 */
	private static long maxCacheSize = 4194304L;
	
	/**
	 * Locks are obtained by cache tag, so loads of the same resource are serialized while the
	 * database and file are read and written.
	 */
	private static final ResourceAccessSynchronization cachedFileAccessLock = new ResourceAccessSynchronization();
	
	/**
	 * First removes every expired entry outside the immunity window, querying again after each
	 * removal. Then, while the recorded total exceeds maxCacheSize, it evicts least recently used
	 * entries, at most 20 per call and stopping early when none qualifies, so the total may stay
	 * above the limit.
	 */
	private void cleanupCache(final CacheDatabase db) {
		for (String removalTag = db.getMostExpiredResource(CACHE_LAST_ACCESS_IMMUNITY_TIMESPAN); removalTag != null; removalTag = db.getMostExpiredResource(CACHE_LAST_ACCESS_IMMUNITY_TIMESPAN)) {
			removeCachedResource(removalTag);
		}
		for (int i = 20; db.getUsedCacheSize() > maxCacheSize && i > 0; i--) {
			final String removalTag = db.getLeastRecentlyUsedResource(CACHE_LAST_ACCESS_IMMUNITY_TIMESPAN);
			if (removalTag == null) {
				break;
			}
			removeCachedResource(removalTag);
		}
	}
	
	/**
	 * Closes every handle first so the database file can be deleted with the cached files; only
	 * direct children of the cache directory are deleted.
	 */
	public static void clearCache() {
		ensureCacheDirectory();
		CacheDatabase.forceCloseAll();
		if (cacheDir.isDirectory()) {
			for (File f : cacheDir.listFiles()) {
				f.delete();
			}
		}
	}
	
	/**
	 * Builds the key text from method, URI, headers and body, then hashes it with SHA-256 into
	 * URL-safe Base64 without padding or line breaks, which is usable as a file name.
	 */
	private static String computeCacheTag(final HttpUriRequest req) {
		final StringBuilder sb = new StringBuilder(512);
		sb.append(req.getMethod());
		sb.append(' ');
		sb.append(req.getURI().toString());
		sb.append('\n');
		final Header[] headers = req.getAllHeaders();
		Arrays.sort(headers, new Comparator<Header>() {
			@Override
			public int compare(Header lhs, Header rhs) {
				final int n = lhs.getName().compareTo(rhs.getName());
				if (n != 0) {
					return n;
				}
				return lhs.getValue().compareTo(rhs.getValue());
			}
		});
		for (Header h : headers) {
			sb.append(h.getName());
			sb.append(':');
			sb.append(h.getValue());
			sb.append('\n');
		}
		if (req instanceof HttpEntityEnclosingRequest) {
			final HttpEntityEnclosingRequest r2 = (HttpEntityEnclosingRequest) req;
			// Any failure reading the entity is ignored, so the tag then covers only the method,
			// URI and headers.
			try {
				final BufferedReader in = new BufferedReader(new InputStreamReader(r2.getEntity().getContent()));
				String line;
				while ((line = in.readLine()) != null) {
					sb.append('\n');
					sb.append(line);
				}
				in.close();
			} catch (Exception e) {
			}

		}
		try {
			final MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(sb.toString().getBytes());
			return Base64.encodeToString(digest.digest(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			// Used only when SHA-256 is unavailable; the hex string of the text's hash code is a
			// much shorter tag.
			return Integer.toHexString(sb.hashCode());
		}
	}
	
	private static void ensureCacheDirectory() {
		if (cacheDir == null) {
			throw new IllegalStateException("Cache directory not specified. Use CachedFileLoader.setCacheDir() to do so.");
		}
		// Something that exists at the path but is not a directory is deleted so the directory can
		// be created there.
		if (!cacheDir.isDirectory()) {
			if (cacheDir.exists()) {
				cacheDir.delete();
			}
			cacheDir.mkdirs();
		}
	}
	
	private static File getCacheFile(String cacheTag) {
		final File res = new File(cacheDir, cacheTag);
		return res;
	}

	/**
	 * Any SQLite error here wipes the whole cache, and 0 is reported as the used size.
	 */
	public static long getCacheUsedSize() {
		ensureCacheDirectory();
		try {
			final CacheDatabase db = CacheDatabase.getHandle();
			final long res = db.getUsedCacheSize();
			db.close();
			return res;
		} catch (SQLiteException e) {
			Log.e("CacheDatabase", "Database Error; assuming corrupted file, deleting cache", e);
			clearCache(); // safest bet is to start from scratch
			return 0;
		}
	}

	/**
	 * Opens its own handle, which works while the caller holds another one because all handles
	 * share one database; the index row goes first, then the file.
	 */
	public void removeCachedResource(final String cacheTag) {
		final CacheDatabase db = CacheDatabase.getHandle();
		db.remove(cacheTag);
		db.close();
		final File f = getCacheFile(cacheTag);
		f.delete();
	}
	
	public static void setCacheDirectory(final File cacheDir) {
		// Cache files and the database live in a subdirectory of the given directory.
		CachedFileLoader.cacheDir = new File(cacheDir, CACHE_SUB_DIR);
	}
	
	public static void setMaxCacheSize(final long size) {
		maxCacheSize = size;
	}
	
	/** Does the same as {@link System#currentTimeMillis()} */
	public static final long unixtime() {
		return System.currentTimeMillis();
	}
	
	/**
	 * forceReload bypasses the cached file and also disables every fallback in canFallback.
	 */
	private boolean forceReload;
	/**
	 * forceAttemptToRefresh makes load() download even while the entry is fresh, still falling
	 * back to the file on errors other than 401.
	 */
	private boolean forceAttemptToRefresh;

	// when set, these take precedence over the expiry/refresh headers of the response
	// (maxage only if > 0L, refreshage only if != Long.MIN_VALUE)
	private long maxage;
	private long refreshage;
	
	/**
	 * Null until a load or pre-load has set it, which is what loadedFromCache() checks for.
	 */
	private Boolean loadedFromCache;
	
	private String cacheTag;
	
	private long responseExpires;
	private long responseNextRefresh;
	/**
	 * Set by loadPreResult so the following load() does not reset the state the pre-result
	 * reported.
	 */
	private boolean loadedAsPreResult;
	
	private String defaultResultString;
	private File defaultResultFile;

	/**
	 * The tag is computed from the request as it is at construction, so headers added later do not
	 * change which cache entry is used.
	 */
	public CachedFileLoader(final HttpUriRequest request) {
		super(request, null);
		forceReload = false;
		forceAttemptToRefresh = false;
		maxage = 0L;
		refreshage = Long.MIN_VALUE;
		loadedFromCache = null;
		loadedAsPreResult = false;
		cacheTag = computeCacheTag(request);
		setDestinationFile(getCacheFile(cacheTag));
	}
	
	/**
	 * A 304 with an existing file always allows serving the cached copy; other errors do so only
	 * when this load was a refresh attempt of an existing file.
	 */
	private boolean canFallback(final Exception e, final boolean wasAttemptToReload) {
		if (forceReload) {
			return false;
		}
		if (StatusCodeException.getStatusCode(e) == 401) {
			// never fall back to the cache on a 401 response
			return false;
		} else if (StatusCodeException.getStatusCode(e) == 304 && getDestinationFile().exists()) {
			return true;
		} else if (wasAttemptToReload && getDestinationFile().exists()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Expiry comes from the custom hook, then maxage plus now, then the HTTP headers, else 0,
	 * which makes the entry expired at once. For example maxage 60000 at now 1,000,000 gives
	 * 1,060,000, and a sum that overflows becomes Long.MAX_VALUE.
	 */
	private void computeCacheSpec(final HttpResponse resp, final CacheDatabase db) {
		final Long unixtime = unixtime();
		// generate refresh/expires data
		Long refresh = getCustomCacheExpiresSpec(resp);
		if (refresh == null && maxage > 0L) {
			refresh = maxage + unixtime.longValue();
			if (refresh < unixtime) {
				refresh = Long.MAX_VALUE;
			}
		}
		if (refresh == null) {
			refresh = getCacheExpiresByHttp(resp);
		}
		if (refresh == null) {
			refresh = Long.valueOf(0L);
		}
		responseExpires = refresh;
		// The refresh time follows the same chain with refreshage. The overflow guard applies only
		// to a positive refreshage, since a negative one legitimately lands in the past, and with
		// no source at all refresh equals expiry.
		Long refreshAt = getCustomCacheRefreshSpec(resp);
		if (refreshAt == null && refreshage != Long.MIN_VALUE) {
			refreshAt = refreshage + unixtime;
			if (refreshAt < unixtime && refreshage > 0L) {
				refreshAt = Long.MAX_VALUE;
			}
		}
		if (refreshAt == null) {
			refreshAt = getCacheRefreshByHttp(resp);
		}
		if (refreshAt == null) {
			refreshAt = refresh;
		}
		responseNextRefresh = refreshAt.longValue();
		// now run the sql statements
		db.setCacheData(cacheTag, refreshAt, refresh, getHttpETag(resp), getHttpLastModified(resp), getDestinationFile().length());
	}
	
	private String getHttpETag(final HttpResponse resp) {
		final Header h = resp.getFirstHeader(HEADER_ETAG);
		return (h != null) ? h.getValue() : null;
	}
	
	/**
	 * Returns null when the header is missing or not a parseable HTTP date.
	 */
	private Long getHttpLastModified(final HttpResponse resp) {
		Long res = null;
		final Header h = resp.getFirstHeader(HEADER_LAST_MODIFIED);
		if (h != null) {
			final Date d = DateUtils.parseDate(h.getValue());
			if (d != null) {
				res = Long.valueOf(d.getTime());
			}
		}
		return res;
	}
	
	private void handleLastAccessed(final CacheDatabase db) {
		// A missing row reads as -1, which never lies in the future, so it goes to updateAccessed.
		final long lastAccess = db.getLastAccessed(cacheTag);
		if (lastAccess > unixtime()) {
			// last access lies in the future, drop the cached resource
			removeCachedResource();
		} else {
			// update last-accessed (if no entry exists, nothing happens)
			db.updateAccessed(cacheTag);
		}
	}
	
	/**
	 * Clears everything a previous load reported, so the getters never mix results from two loads.
	 */
	private void resetResultState() {
		loadedFromCache = null;
		responseExpires = 0L;
		responseNextRefresh = 0L;
		loadedAsPreResult = false;
	}
	
	/**
	 * Precedence is Expires, then the best-before header, then Cache-Control max-age in seconds;
	 * for "no-cache, max-age=300" the result is now plus 300000 ms, and a malformed number is
	 * logged while the next entry is tried.
	 */
	public Long getCacheExpiresByHttp(final HttpResponse resp) {
		// Expires
		final Long http = getDateValueFromHeader(resp, HEADER_EXPIRES);
		if (http != null) {
			return http;
		}
		// best before header
		final Long best = getDateValueFromHeader(resp, HEADER_BEST_BEFORE_AMZ);
		if (best != null) {
			return best;
		}
		// Cache-Control: max-age=0(second)
		final Header h = resp.getFirstHeader(HEADER_CACHE_CONTROL);
		if (h != null) {
			for (String entry : h.getValue().split(",")) {
				entry = entry.trim();
				if (entry.startsWith(HEADER_PARAM_MAX_AGE)) {
					try {
						final long maxAge = Long.parseLong(entry.substring(HEADER_PARAM_MAX_AGE.length())) * 1000L;
						return unixtime() + maxAge;
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// give up
		return null;
	}
	
	/**
	 * X-Next-Refresh wins over the best-before-style refresh header when both are present.
	 */
	public Long getCacheRefreshByHttp(final HttpResponse resp) {
		Long res = getDateValueFromHeader(resp, HEADER_NEXT_REFRESH);
		if (res == null) {
			res = getDateValueFromHeader(resp, HEADER_NEXT_REFRESH_AMZ);
		}
		return res;
	}
	
	/**
	 * Hooks for subclasses; returning null lets maxage and the HTTP headers decide.
	 */
	public Long getCustomCacheExpiresSpec(final HttpResponse response) {
		return null;
	}
	
	public Long getCustomCacheRefreshSpec(final HttpResponse response) {
		return null;
	}
	
	public final long getResponseExpires() {
		return responseExpires;
	}
	
	public final long getResponseNextRefresh() {
		return responseNextRefresh;
	}
	
	/**
	 * Shifts the parsed date by the difference between the server's Date header and the local
	 * clock: with Expires 12:10, Date 12:00 and a device clock at 12:02 the result is 12:12,
	 * keeping the ten-minute lifetime in local time.
	 */
	public Long getDateValueFromHeader(final HttpResponse resp, final String headerName) {
		Long res = null;
		final Header h = resp.getFirstHeader(headerName);
		if (h != null) {
			final Date d = DateUtils.parseDate(h.getValue());
			if (d != null) {
				res = Long.valueOf(d.getTime());
				final Header serverDate = resp.getFirstHeader(HEADER_DATE);
				final Date dessiredDate = (serverDate != null) ? DateUtils.parseDate(serverDate.getValue()) : null;
				if (dessiredDate != null) {
					final long dessired = dessiredDate.getTime();
					res = Long.valueOf(res.longValue() - (dessired - unixtime()));
				}
			}
		}
		return res;
	}
	
	@Override
	public T load() throws IOException, CancelledException {
		// Keeps the state set by loadPreResult for exactly one load; clearing the flag makes the
		// next load reset again.
		if (!loadedAsPreResult) {
			resetResultState();
		}
		loadedAsPreResult = false;
		final CacheDatabase db = CacheDatabase.getHandle();
		boolean wasAttemptToRefresh = false;
		// Held across the cache decision, the download and the index update, so concurrent loads
		// of the same tag see a consistent file and row.
		final Lock lock = cachedFileAccessLock.getLock(cacheTag);
		lock.lock();
		try {
			handleLastAccessed(db);
			// Conditional headers from an earlier load of the same request object are dropped
			// before deciding afresh.
			getRequest().removeHeaders(HEADER_IF_NONE_MATCH);
			getRequest().removeHeaders(HEADER_IF_MODIFIED_SINCE);
			if (!forceReload && getDestinationFile().exists()) {
				// A due refresh or a forced attempt downloads even though the file is still valid,
				// relying on canFallback if the network fails.
				if (db.shouldBeRefreshedButIsNotExpired(cacheTag) || forceAttemptToRefresh) {
					wasAttemptToRefresh = true;
				} else if (!db.isExpired(cacheTag)) {
					loadedFromCache = true;
					responseExpires = db.getExpired(cacheTag);
					responseNextRefresh = db.getNextRefresh(cacheTag);
					// Cancellation is checked even for a pure cache hit.
					if (getCanceller() != null) {
						getCanceller().handleCancellation();
					}
					return null;
				} else {
					// An expired entry is revalidated: the ETag is preferred, and
					// If-Modified-Since is sent only when no ETag is stored.
					final String eTag = db.getETag(cacheTag);
					if (eTag != null) {
						getRequest().setHeader(HEADER_IF_NONE_MATCH, eTag);
					} else {
						final long lastMod = db.getLastModified(cacheTag);
						if (lastMod > 0L) {
							getRequest().setHeader(HEADER_IF_MODIFIED_SINCE, DateUtils.formatDate(new Date(lastMod)));
						}
					}
				}
			}
			
			try {
				// The parent writes the response into the destination file; a 304 reaches this
				// code as an IOException carrying the status code.
				super.load();
			} catch (IOException e) {
				if (canFallback(e, wasAttemptToRefresh)) {
					loadedFromCache = true;
					// A 304 renews expiry and refresh from the new response headers while keeping
					// the existing file; other fallbacks report the stored values.
					if (StatusCodeException.getStatusCode(e) == 304) {
						computeCacheSpec(getResponse(), db);
					} else {
						responseExpires = db.getExpired(cacheTag);
						responseNextRefresh = db.getNextRefresh(cacheTag);
					}
					if (getCanceller() != null) {
						getCanceller().handleCancellation();
					}
					return null;
				}
				throw e;
			}
			// After a successful download the index row is rewritten with the new file size, then
			// eviction runs while the lock is still held.
			computeCacheSpec(getResponse(), db);
			cleanupCache(db);
		} finally {
			// The lock is released and the handle closed on every path, including early returns
			// and exceptions.
			lock.unlock();
			db.close();
		}
		loadedFromCache = false;
		return null;
	}

	@Override
	public T loadPreResult() throws IOException {
		resetResultState();
		final CacheDatabase db = CacheDatabase.getHandle();
		final Lock lock = cachedFileAccessLock.getLock(cacheTag);
		lock.lock();
		try {
			handleLastAccessed(db);
			if (!getDestinationFile().exists()) {
				if (defaultResultString != null) {
					FileUtils.writeFile(defaultResultString, getDestinationFile());
				} else if (defaultResultFile != null) {
					FileUtils.copyFile(defaultResultFile, getDestinationFile());
				} else {
					throw new NoPreResultAvailableException();
				}
			} else if (db.isExpired(cacheTag)) {
				throw new NoPreResultAvailableException();
			}
			loadedFromCache = true;
			responseExpires = db.getExpired(cacheTag);
			responseNextRefresh = db.getNextRefresh(cacheTag);
			loadedAsPreResult = true;
			return null;
		} finally {
			lock.unlock();
			db.close();
		}
	}

	/**
	 * Throws until load() or loadPreResult() has completed at least once.
	 */
	public final boolean loadedFromCache() {
		if (loadedFromCache == null) {
			throw new IllegalStateException("You cannot call CachedFileLoader.loadedFromCache() before load()'ing the resource");
		}
		return loadedFromCache;
	}
	
	/**
	 * Replaces the computed tag so different requests can share one entry; the pattern allows only
	 * letters, digits and underscores, so the tag stays a plain file name inside the cache
	 * directory.
	 */
	public CachedFileLoader<T> setCacheTagAlias(final String cacheTag) {
		if (cacheTag == null || !cacheTag.matches("[a-zA-Z0-9_]{10,}")) {
			throw new IllegalArgumentException("Invalid cacheTag, needs to match [a-zA-Z0-9_]{10,}");
		}
		this.cacheTag = cacheTag;
		setDestinationFile(getCacheFile(cacheTag));
		return this;
	}

	public CachedFileLoader<T> setDefaultResult(final String defaultResult) {
		this.defaultResultString = defaultResult;
		return this;
	}

	public CachedFileLoader<T> setForceAttemptToRefresh(final boolean forceAttemptToRefresh) {
		this.forceAttemptToRefresh = forceAttemptToRefresh;
		return this;
	}

	public CachedFileLoader<T> setForceReload(final boolean forceReload) {
		this.forceReload = forceReload;
		return this;
	}

	/**
	 * Overrides the flag that loadedFromCache() reports, including the null state that makes it
	 * throw.
	 */
	public void setLoadedFromCache(final boolean value) {
		loadedFromCache = value;
	}

	/**
	 * Maxage is in milliseconds and takes effect only when above 0.
	 */
	public CachedFileLoader<T> setMaxAge(final long maxage) {
		this.maxage = maxage;
		return this;
	}

	/**
	 * Refreshage is in milliseconds; Long.MIN_VALUE means unset.
	 */
	public CachedFileLoader<T> setRefreshAge(final long refreshage) {
		this.refreshage = refreshage;
		return this;
	}

	public CachedFileLoader<T> setDefaultResult(final File file) {
		this.defaultResultFile = file;
		return this;
	}
	
	/**
	 * Drops the index row and the file for this loader's current tag, which an earlier
	 * setCacheTagAlias may have changed.
	 */
	public void removeCachedResource() {
		removeCachedResource(cacheTag);
	}

}
