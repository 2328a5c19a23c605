/*
 * Sorts lazily. The first nextIteration call drains the entire source into a list, sorts it, and
 * then serves elements from that list one per call. An infinite source never returns.
 */
package app.iter;

import com.annimon.stream.iterator.LsaExtIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public final class SortedIterator<T> extends LsaExtIterator<T> {

	public final Comparator<? super T> comparator;
	public final Iterator<? extends T> source;
	public Iterator<T> sorted;

	public SortedIterator(Iterator<? extends T> source, Comparator<? super T> comparator) {
		this.source = source;
		this.comparator = comparator;
	}

	@Override
	public void nextIteration() {
		if (!isInit) {
			var list = new ArrayList<T>();
			while (source.hasNext()) {
				list.add(source.next());
			}
			// Collections.sort is stable, so elements that compare equal keep their source order.
			Collections.sort(list, comparator);
			sorted = list.iterator();
		}

		// Sets hasNext to false once the sorted list runs out.
		if (hasNext = sorted.hasNext()) {
			next = sorted.next();
		}
	}
}
