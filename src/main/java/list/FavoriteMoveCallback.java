package list;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ch.bk.voteinfo.favoriten.FavoriteKantoneAdapter;
import ch.ubique.libs.view.recycler.BasicItem;

import mathutil.MathUtils;

import runtime.Intrinsics;

/**
 * Lets canton rows and list rows be reordered, each only within its own block.
 */
public final class FavoriteMoveCallback extends ItemTouchHelper.Callback {
    public final FavoriteKantoneAdapter favoriten;

    @Override
    public final void g(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int coefficient2 = viewHolder.getAdapterPosition();
        int coefficient3 = target.getAdapterPosition();
        int cntGhostKantonViews = favoriten.kantoneStore.getKantone().size();
        int cntFavoriteLists = favoriten.listStore.getLists().size();
        BasicItem blueprint = favoriten.getItem(coefficient2);
        Intrinsics.checkNotNullExpressionValue(blueprint, "getItem(...)");
        FavoriteKantoneAdapter favoriteKantoneAdapter;
        if (blueprint instanceof ValueCallbackHolder) {
            favoriteKantoneAdapter = favoriten;
            // The item is removed before being reinserted, so the target index refers to the
            // shortened list.
            favoriteKantoneAdapter.removeItem(coefficient2);
            // Cantons stay in positions 0 to count minus 1; with 3 cantons a drop at 6 lands at 2.
            int calculatedTargetIndex = MathUtils.clamp(coefficient3, 0, cntGhostKantonViews - 1);
            favoriteKantoneAdapter.addItem(blueprint, calculatedTargetIndex);
            favoriteKantoneAdapter.moveListener.onKantonMoved(coefficient2, calculatedTargetIndex);
        } else if (blueprint instanceof FavoriteList) {
            favoriteKantoneAdapter = favoriten;
            favoriteKantoneAdapter.removeItem(coefficient2);
            // Lists stay in positions count+1 to count+lists; with 3 cantons and 2 lists a drop at
            // 1 lands at 4.
            int calculatedTargetIndex2 = MathUtils.clamp(coefficient3, cntGhostKantonViews + 1, cntGhostKantonViews + cntFavoriteLists);
            favoriteKantoneAdapter.addItem(blueprint, calculatedTargetIndex2);
            favoriteKantoneAdapter.moveListener.onListMoved(coefficient2, calculatedTargetIndex2);
        }
    }


    public FavoriteMoveCallback(FavoriteKantoneAdapter favoriteKantoneAdapter) {
        a = -1;
        this.favoriten = favoriteKantoneAdapter;
    }


    @Override
    public final int d() {
        return 196611;
    }

}
