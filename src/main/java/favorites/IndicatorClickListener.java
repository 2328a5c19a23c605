package favorites;

import android.view.View;

import ch.bk.voteinfo.meinevorlagen.FavoritesFragment;

/**
 * Click on the hint below the "no Vorlagen" text of the favourites screen: opens the favourites editor.
 */
public final class IndicatorClickListener implements View.OnClickListener {
    public final FavoritesFragment fragment;

    public IndicatorClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openFavoritesEditor();
    }
}
