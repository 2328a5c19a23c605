package list;

import ch.bk.voteinfo.kantone.AreaInformation;

/**
 * The favourites editor's removal of a favourite canton or Gemeinde.
 */
public interface OnFavoritRemovedListener {
    void onKantonRemoved(AreaInformation kanton);

    void onGemeindeRemoved(int bfsNumber);
}
