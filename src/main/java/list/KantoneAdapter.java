/*
 * A recycler adapter that only keeps a KantonListener for its rows to use.
 */
package list;

import android.content.Context;

import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter;

public final class KantoneAdapter extends BasicRecyclerViewAdapter {
	public final KantonListener callback;

	public KantoneAdapter(Context context, KantonListener listener) {
		super(context);
		this.callback = listener;
	}
}
