/*
 * Hands out per-key locks so threads using the same string key run one at a time while other keys
 * proceed. Each key maps to a ReentrantLock plus a count of threads holding or waiting for it. The
 * entry is dropped when the count reaches zero.
 */
package ch.ubique.libs.net.util;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ResourceAccessSynchronization {

	private final Map<String, Pair<Lock, AtomicInteger>> locks = new HashMap<String, Pair<Lock, AtomicInteger>>();

	private void aquire(final String key) {
		Pair<Lock, AtomicInteger> lockpair;
		synchronized (locks) {
			if (!locks.containsKey(key)) {
				locks.put(key, new Pair<Lock, AtomicInteger>(new ReentrantLock(), new AtomicInteger(0)));
			}
			lockpair = locks.get(key);
			lockpair.second.getAndIncrement();
		}

		// Blocking outside the map monitor lets the holder still enter release; the count is
		// raised first so the entry survives while this thread waits.
		lockpair.first.lock();
	}

	private void release(final String key) {
		synchronized (locks) {
			if (!locks.containsKey(key)) {
				throw new IllegalArgumentException("Releasing lock for unknown resource or released multiple times");
			}
			final Pair<Lock, AtomicInteger> lockpair = locks.get(key);
			// Example: A holds x (count 1), B waits (count 2); A releases to 1, entry kept; B
			// releases to 0, entry removed.
			if (lockpair.second.decrementAndGet() <= 0) {
				locks.remove(key);
			}

			lockpair.first.unlock();
		}
	}

	public Lock getLock(final String key) {
		// Each call returns a new object, but objects for equal keys share one underlying lock
		// through the map.
		return new RasLock(key);
	}

	public class RasLock implements Lock {
		private final String resource;

		private RasLock(final String resource) {
			this.resource = resource;
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.concurrent.locks.Lock#lock()
		 */
		@Override
		public void lock() {
			aquire(resource);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.concurrent.locks.Lock#lockInterruptibly()
		 */
		@Override
		public void lockInterruptibly() {
			throw new UnsupportedOperationException();
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.concurrent.locks.Lock#newCondition()
		 */
		@Override
		public Condition newCondition() {
			throw new UnsupportedOperationException();
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.concurrent.locks.Lock#tryLock()
		 */
		@Override
		public boolean tryLock() {
			throw new UnsupportedOperationException();
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.concurrent.locks.Lock#tryLock(long, java.util.concurrent.TimeUnit)
		 */
		@Override
		public boolean tryLock(final long time, final TimeUnit unit) {
			throw new UnsupportedOperationException();
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.concurrent.locks.Lock#unlock()
		 */
		@Override
		public void unlock() {
			// Must be called by the thread that locked, since ReentrantLock.unlock rejects other
			// threads.
			release(resource);
		}

	}

}
