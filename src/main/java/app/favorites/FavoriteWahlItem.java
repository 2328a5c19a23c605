/*
 * A recycler list item that keeps a MultiCallback and, when bound, attaches a ViewClickHandler of
 * kind 5 carrying this item to one child view of the holder.
 */
package app.favorites;

import app.archive.ui.MultiCallback;

import app.vote.overview.ViewClickHandler;

import ch.ubique.libs.view.recycler.BasicItem;
import ch.ubique.libs.view.recycler.BasicViewHolder;

public final class FavoriteWahlItem extends BasicItem {
    public final MultiCallback listener;

    @Override
    public final int getLayoutId() {
        return 2131492982;
    }

    public FavoriteWahlItem(MultiCallback multiCallbackAdapter) {
        this.listener = multiCallbackAdapter;
    }

    @Override
    public final void bindView(BasicViewHolder basicViewHolder) {
        // A new handler is made on every bind and replaces any earlier click listener, so a
        // recycled view holder always refers to the item it currently shows.
        basicViewHolder.findViewById(2131296674).setOnClickListener(new ViewClickHandler(5, this));
    }
}
