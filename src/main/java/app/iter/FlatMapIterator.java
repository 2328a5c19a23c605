package app.iter;

import iterators.BufferedIterator;
import operators.ElementMapper;
import sequence.ListAggregator;

import java.util.Iterator;

/**
 * Flattens each mapped ListAggregator into one stream, keeping the source's order.
 */
public final class FlatMapIterator<T, R> extends BufferedIterator<R> {

	public final Iterator<? extends T> source;
	public final ElementMapper<? super T, ? extends ListAggregator<? extends R>> mapper;
	public Iterator<? extends R> innerIterator;
	public ListAggregator<? extends R> innerSequence;

	public FlatMapIterator(
			Iterator<? extends T> source,
			ElementMapper<? super T, ? extends ListAggregator<? extends R>> mapper
	) {
		this.source = source;
		this.mapper = mapper;
	}

	@Override
	public void computeNext() {
		// Keep draining the current inner sequence before advancing the source.
		if (innerIterator != null && innerIterator.hasNext()) {
			nextValue = innerIterator.next();
			ready = true;
			return;
		}

		// Loops so that empty inner sequences are skipped instead of ending the iteration.
		while (source.hasNext()) {
			//clear the current item if we are done with it
			if (innerIterator == null || !innerIterator.hasNext()) {
				if (innerSequence != null) {
					innerSequence = null;
				}
				var item = mapper.apply(source.next());
				// A null mapping leaves the exhausted iterator in place, so the loop simply moves
				// on to the next source element.
				if (item != null) {
					innerIterator = item.iterator;
					innerSequence = item;
				}
			}

			if (innerIterator != null && innerIterator.hasNext()) {
				nextValue = innerIterator.next();
				ready = true;
				return;
			}
		}

		// Reached only when both the source and the last inner iterator are exhausted.
		ready = false;
		if (innerSequence != null) {
			innerSequence = null;
		}
	}
}
