/*
 * Binds a favourite Gemeinde into a row of the shared favourites layout: the name is shown and one
 * view is hidden. A tap on remove reports the Gemeinde's BFS number, and a touch listener that
 * gets this item and its holder is set on the handle.
 */
package list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;

import ch.bk.voteinfo.shared.gemeinden.Gemeinde;
import ch.ubique.libs.view.recycler.BasicItem;
import ch.ubique.libs.view.recycler.BasicViewHolder;

/**
 * A favourite Gemeinde row of the favourites editor: its name, a remove button and a drag handle (the canton row's
 * layout without the image).
 */
public final class FavoriteList extends BasicItem {
    public final ItemTouchHelper itemTouchHelper;
    public final Gemeinde gemeinde;
    public final OnFavoritRemovedListener listener;

    public FavoriteList(ItemTouchHelper itemTouchHelper, Gemeinde gemeinde, OnFavoritRemovedListener listener) {
        this.itemTouchHelper = itemTouchHelper;
        this.gemeinde = gemeinde;
        this.listener = listener;
    }

    @Override
    public final int getLayoutId() {
        return 2131492969;
    }

    @Override
    public final void bindView(final BasicViewHolder viewHolder) {
        ((TextView) viewHolder.findViewById(2131296632)).setText(gemeinde.getName());
        viewHolder.findViewById(2131296631).setVisibility(View.GONE);
        // Removal is reported by BFS number rather than by the Gemeinde object or its list
        // position.
        viewHolder.findViewById(2131296628).setOnClickListener(v -> listener.onGemeindeRemoved(gemeinde.getBfsNumber()));
        viewHolder.findViewById(2131296630).setOnTouchListener(new TouchStartListener(this, viewHolder));
    }
}
