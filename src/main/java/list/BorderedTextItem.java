package list;

import android.widget.TextView;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType;
import ch.ubique.libs.view.recycler.BasicItem;
import ch.ubique.libs.view.recycler.BasicViewHolder;

/**
 * The favourites editor's hint, in a bordered box, that there is no favourite canton (KANTONAL) or Gemeinde
 * (GEMEINDE) yet.
 */
public final class BorderedTextItem extends BasicItem {
    public final GeoLevelType geoLevelType;

    public BorderedTextItem(GeoLevelType geoLevelType) {
        this.geoLevelType = geoLevelType;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_favorit_hint;
    }

    @Override
    public final void bindView(BasicViewHolder viewHolder) {
        ((TextView) viewHolder.findViewById(R.id.favorit_hint_text)).setText(
                geoLevelType == GeoLevelType.GEMEINDE ? R.string.favoriten_no_gemeinde : R.string.favoriten_no_kanton);
    }
}
