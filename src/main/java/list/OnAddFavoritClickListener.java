package list;

import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType;

/**
 * The favourites editor's "add" rows: a canton (KANTONAL) or a Gemeinde (GEMEINDE).
 */
public interface OnAddFavoritClickListener {
    void onAddClicked(GeoLevelType geoLevelType);
}
