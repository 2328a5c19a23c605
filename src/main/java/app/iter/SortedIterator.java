package app.iter;

import iterators.BufferedIterator;
import sequence.ElementComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public final class SortedIterator<T> extends BufferedIterator<T> {

	public final Comparator<? super T> comparator;
	public final Iterator<? extends T> source;
	public Iterator<T> sorted;

	public SortedIterator(Iterator<? extends T> source, ElementComparator<? super T> comparator) {
		this.source = source;
		this.comparator = comparator;
	}

	@Override
	public void computeNext() {
		// While not started, the whole source is drained and sorted first, so an unbounded source
		// never yields anything.
		if (!started) {
			var list = new ArrayList<T>();
			while (source.hasNext()) {
				list.add(source.next());
			}
			Collections.sort(list, comparator);
			sorted = list.iterator();
		}

		// Sets ready to false once the sorted list runs out.
		if (ready = sorted.hasNext()) {
			nextValue = sorted.next();
		}
	}
}
