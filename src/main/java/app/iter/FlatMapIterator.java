/*
 * Lazily walks the Stream returned by mapper for each source element, driven by nextIteration,
 * which fills next and hasNext. Only one inner iterator is live at a time; it is drained before
 * the next source element is mapped.
 */
package app.iter;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.iterator.LsaExtIterator;

import java.util.Iterator;

/**
 * Flattens each mapped Stream into one stream, keeping the source's order.
 */
public final class FlatMapIterator<T, R> extends LsaExtIterator<R> {

	public final Iterator<? extends T> source;
	public final Function<? super T, ? extends Stream<? extends R>> mapper;
	public Iterator<? extends R> innerIterator;
	public Stream<? extends R> innerSequence;

	public FlatMapIterator(
			Iterator<? extends T> source,
			Function<? super T, ? extends Stream<? extends R>> mapper
	) {
		this.source = source;
		this.mapper = mapper;
	}

	@Override
	public void nextIteration() {
		// Drain the current inner stream first, without touching the source.
		if (innerIterator != null && innerIterator.hasNext()) {
			next = innerIterator.next();
			hasNext = true;
			return;
		}

		while (source.hasNext()) {
			//clear the current item if we are done with it
			if (innerIterator == null || !innerIterator.hasNext()) {
				if (innerSequence != null) {
					innerSequence = null;
				}
				// A null result from mapper is skipped and the exhausted iterator is kept. An
				// empty stream yields nothing, so the loop moves on to the next source element.
				var item = mapper.apply(source.next());
				if (item != null) {
					innerIterator = item.iterator();
					innerSequence = item;
				}
			}

			if (innerIterator != null && innerIterator.hasNext()) {
				next = innerIterator.next();
				hasNext = true;
				return;
			}
		}

		// Both source and inner stream are exhausted; dropping innerSequence releases the last
		// stream.
		hasNext = false;
		if (innerSequence != null) {
			innerSequence = null;
		}
	}
}
