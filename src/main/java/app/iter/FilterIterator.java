/*
 * Yields only the source elements that pass the predicate, using one element of lookahead. hasNext
 * pulls from the source until it finds a match or reaches the end, then caches the result. next
 * hands out the cached element and clears nextFetched, so the following hasNext fetches again.
 */
package app.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

public final class FilterIterator<T> implements Iterator<T> {

	public final Iterator<? extends T> source;
	public final Predicate<? super T> predicate;
	public boolean nextFetched;
	public boolean hasNextValue;
	public T nextValue;

	public FilterIterator(Iterator<? extends T> source, Predicate<? super T> predicate) {
		this.source = source;
		this.predicate = predicate;
	}

	@Override
	public boolean hasNext() {
		if (!nextFetched) {
			do {
				// The assignment records when the source runs out, and next relies on it to throw.
				// Repeated hasNext calls do not advance the source.
				if (hasNextValue = source.hasNext()) {
					nextValue = source.next();
				} else {
					break;
				}
			} while (!predicate.test(nextValue));
			nextFetched = true;
		}

		return hasNextValue;
	}

	@Override
	public T next() {
		if (!nextFetched) {
			hasNextValue = hasNext();
		}
		if (!hasNextValue) {
			throw new NoSuchElementException();
		}
		nextFetched = false;
		return nextValue;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException("remove not supported");
	}
}
