package list;

import android.content.Context;

import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter;

/**
 * Adapter for Gemeinde rows; the click listener is kept for the items it shows.
 */
public final class GemeindeAdapter extends BasicRecyclerViewAdapter {
    public final GemeindeClickListener clickListener;

    public GemeindeAdapter(Context context, GemeindeClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }
}
