/*
 * A favourites-editor row whose text and tap depend on one geo level. GEMEINDE shows the Gemeinden
 * text, and every other level shows the canton text.
 */
package list;

import android.widget.TextView;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType;
import ch.ubique.libs.view.recycler.BasicItem;
import ch.ubique.libs.view.recycler.BasicViewHolder;

/**
 * The favourites editor's row that adds a canton (KANTONAL) or a Gemeinde (GEMEINDE).
 */
public final class AddFavoritItem extends BasicItem {
    public final GeoLevelType geoLevelType;
    public final OnAddFavoritClickListener listener;

    public AddFavoritItem(GeoLevelType geoLevelType, OnAddFavoritClickListener listener) {
        this.geoLevelType = geoLevelType;
        this.listener = listener;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_add_favorit;
    }

    @Override
    public final void bindView(BasicViewHolder viewHolder) {
        TextView text = viewHolder.findViewById(R.id.add_favorit_text);
        text.setText(geoLevelType == GeoLevelType.GEMEINDE ? R.string.screen_add_favorits : R.string.app_add_kanton);
        // The listener receives the level this row was built with, so one listener can serve both
        // add rows.
        text.setOnClickListener(v -> listener.onAddClicked(geoLevelType));
    }
}
