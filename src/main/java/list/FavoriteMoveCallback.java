/*
 * Keeps favourite cantons and favourite lists apart while the user drags them. ItemTouchHelper
 * calls onMove, which takes the dragged item out of the adapter, clamps the drop position into the
 * row band for its kind, puts it back there and reports the old and new positions to the adapter's
 * moveListener. Cantons (ValueCallbackHolder) stay in rows 0 to count-1 and lists (FavoriteList)
 * in the band after them. Both counts are read from the adapter's stores on every move. Swiping
 * does nothing.
 */
package list;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ch.bk.voteinfo.favoriten.FavoriteKantoneAdapter;
import ch.ubique.libs.view.recycler.BasicItem;

import androidx.core.math.MathUtils;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteMoveCallback extends ItemTouchHelper.Callback {
    public final FavoriteKantoneAdapter favoriten;

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int coefficient2 = viewHolder.getAdapterPosition();
        int coefficient3 = target.getAdapterPosition();
        // Reading the store sizes on each call keeps the clamp bounds in step with what is
        // currently saved.
        int cntGhostKantonViews = favoriten.kantoneStore.loadFavoriteKantone().size();
        int cntFavoriteLists = favoriten.listStore.loadFavoriteIds().size();
        BasicItem blueprint = favoriten.getItem(coefficient2);
        Intrinsics.checkNotNullExpressionValue(blueprint, "getItem(...)");
        FavoriteKantoneAdapter favoriteKantoneAdapter;
        if (blueprint instanceof ValueCallbackHolder) {
            favoriteKantoneAdapter = favoriten;
            // Removing first means the clamped index counts rows without the dragged item, which
            // is where addItem inserts it.
            favoriteKantoneAdapter.removeItem(coefficient2);
            // With 3 cantons a drop at 5 becomes 2 and a drop at -1 becomes 0, so a canton never
            // lands among the lists.
            int calculatedTargetIndex = MathUtils.clamp(coefficient3, 0, cntGhostKantonViews - 1);
            favoriteKantoneAdapter.addItem(blueprint, calculatedTargetIndex);
            // The listener gets the original position and the clamped one, not the raw target.
            favoriteKantoneAdapter.moveListener.onKantonMoved(coefficient2, calculatedTargetIndex);
        } else if (blueprint instanceof FavoriteList) {
            favoriteKantoneAdapter = favoriten;
            favoriteKantoneAdapter.removeItem(coefficient2);
            // Lists stay in positions count+1 to count+lists; with 3 cantons and 2 lists a drop at
            // 1 lands at 4. Without cantons the "no canton" row stands before the canton add row.
            int firstListRow = cntGhostKantonViews == 0 ? 2 : cntGhostKantonViews + 1;
            int calculatedTargetIndex2 = MathUtils.clamp(coefficient3, firstListRow, firstListRow + cntFavoriteLists - 1);
            favoriteKantoneAdapter.addItem(blueprint, calculatedTargetIndex2);
            favoriteKantoneAdapter.moveListener.onListMoved(coefficient2, calculatedTargetIndex2);
        }
        // True is returned for every item, including items that are neither kind and so were left
        // where they were.
        return true;
    }


    public FavoriteMoveCallback(FavoriteKantoneAdapter favoriteKantoneAdapter) {
        this.favoriten = favoriteKantoneAdapter;
    }


    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The same flag value is returned for every holder, so both kinds of item can be dragged
        // and swiped alike.
        return 196611;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

}
